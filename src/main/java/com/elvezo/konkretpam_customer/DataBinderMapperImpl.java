/*
 * Maps the app's 54 bound layouts between layout resource ids, root view tag strings and binding
 * objects, following the androidx DataBinderMapper contract. A layout resource id is first turned
 * into a local number from 1 to 54 through a static SparseIntArray. The single-view getDataBinder
 * then switches on that number, checks the root view's tag string and builds the matching binding
 * class. getLayoutId works in the other direction, from a tag string back to the layout resource
 * id, through a HashMap held in a nested class. convertBrIdToString knows only id 0, and
 * collectDependencies returns one further mapper, the data binding library's base adapters mapper.
 * All tables are static, filled once during class initialization and only read afterwards.
 */
package com.elvezo.konkretpam_customer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvezo.konkretpam_customer.databinding.ActivityAboutUsBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityBookingBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityDetailConcretePumpBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityDetailNotifikasiBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityDetailOrderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityDetailSliderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityEditProfilBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityFaqBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityGuideBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityHelpBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityKonfirmasiOrderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityLoginBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityMapTrackingBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityMetodePembayaranBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityNotifikasiBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityPhotoViewBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityPrivacyPolicyBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityRegisterBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityReviewConcretePumpBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivitySearchBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivitySearchFavoritBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivitySplashScreenBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityTermsConditionBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityUploadBuktiBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityVerifikasiOtpBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ActivityWebViewBindingImpl;
import com.elvezo.konkretpam_customer.databinding.DialogKonfirmasiOrderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.FragmentBerandaBindingImpl;
import com.elvezo.konkretpam_customer.databinding.FragmentProfilBindingImpl;
import com.elvezo.konkretpam_customer.databinding.FragmentRiwayatBindingImpl;
import com.elvezo.konkretpam_customer.databinding.FragmentWishlistBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemBankBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemConcretePumpBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemConcretePumpGridBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemContactAdminBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemCrewBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemFaqBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemHelpBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemNotificationBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemPilihBankBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemReadyMixBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemReviewBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemRiwayatOrderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemSliderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.ItemTagihanAddOnBindingImpl;
import com.elvezo.konkretpam_customer.databinding.LayoutToolbarBindingImpl;
import com.elvezo.konkretpam_customer.databinding.PlaceholderMetodePembayaranBindingImpl;
import com.elvezo.konkretpam_customer.databinding.PlaceholderRiwayatOrderBindingImpl;
import com.elvezo.konkretpam_customer.databinding.SheetBankBindingImpl;
import com.elvezo.konkretpam_customer.databinding.SheetContactAdminBindingImpl;
import com.elvezo.konkretpam_customer.databinding.SheetInputAngkaBindingImpl;
import com.elvezo.konkretpam_customer.databinding.SheetKonfirmasiBookingBindingImpl;
import com.elvezo.konkretpam_customer.databinding.SheetRatingBindingImpl;
import com.elvezo.konkretpam_customer.databinding.SheetSelectRvBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only layouts listed in its own tables are resolved: any other layout id gives null from
 * getDataBinder, and any other tag gives 0 from getLayoutId. No instance fields exist, so every
 * instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 54 with no gaps and no repeats. Zero is never used, and that
   * matters because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder
   * reads 0 as an unknown layout. Adding a layout takes four matching edits: a constant here, a
   * put in the static block, a case in the switch and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYBOOKING = 2;

  private static final int LAYOUT_ACTIVITYDETAILCONCRETEPUMP = 3;

  private static final int LAYOUT_ACTIVITYDETAILNOTIFIKASI = 4;

  private static final int LAYOUT_ACTIVITYDETAILORDER = 5;

  private static final int LAYOUT_ACTIVITYDETAILSLIDER = 6;

  private static final int LAYOUT_ACTIVITYEDITPROFIL = 7;

  private static final int LAYOUT_ACTIVITYFAQ = 8;

  private static final int LAYOUT_ACTIVITYGUIDE = 9;

  private static final int LAYOUT_ACTIVITYHELP = 10;

  private static final int LAYOUT_ACTIVITYKONFIRMASIORDER = 11;

  private static final int LAYOUT_ACTIVITYLOGIN = 12;

  private static final int LAYOUT_ACTIVITYMAPTRACKING = 13;

  private static final int LAYOUT_ACTIVITYMETODEPEMBAYARAN = 14;

  private static final int LAYOUT_ACTIVITYNOTIFIKASI = 15;

  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 16;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 17;

  private static final int LAYOUT_ACTIVITYREGISTER = 18;

  private static final int LAYOUT_ACTIVITYREVIEWCONCRETEPUMP = 19;

  private static final int LAYOUT_ACTIVITYSEARCH = 20;

  private static final int LAYOUT_ACTIVITYSEARCHFAVORIT = 21;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 22;

  private static final int LAYOUT_ACTIVITYTERMSCONDITION = 23;

  private static final int LAYOUT_ACTIVITYUPLOADBUKTI = 24;

  private static final int LAYOUT_ACTIVITYVERIFIKASIOTP = 25;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 26;

  /**
   * The table holds more than activity screens: dialog, fragment, list item, toolbar, placeholder
   * and sheet layouts all get numbers from the same sequence and go through the same single-view
   * path.
   */
  private static final int LAYOUT_DIALOGKONFIRMASIORDER = 27;

  private static final int LAYOUT_FRAGMENTBERANDA = 28;

  private static final int LAYOUT_FRAGMENTPROFIL = 29;

  private static final int LAYOUT_FRAGMENTRIWAYAT = 30;

  private static final int LAYOUT_FRAGMENTWISHLIST = 31;

  private static final int LAYOUT_ITEMBANK = 32;

  private static final int LAYOUT_ITEMCONCRETEPUMP = 33;

  private static final int LAYOUT_ITEMCONCRETEPUMPGRID = 34;

  private static final int LAYOUT_ITEMCONTACTADMIN = 35;

  private static final int LAYOUT_ITEMCREW = 36;

  private static final int LAYOUT_ITEMFAQ = 37;

  private static final int LAYOUT_ITEMHELP = 38;

  private static final int LAYOUT_ITEMNOTIFICATION = 39;

  private static final int LAYOUT_ITEMPILIHBANK = 40;

  private static final int LAYOUT_ITEMREADYMIX = 41;

  private static final int LAYOUT_ITEMREVIEW = 42;

  private static final int LAYOUT_ITEMRIWAYATORDER = 43;

  private static final int LAYOUT_ITEMSLIDER = 44;

  private static final int LAYOUT_ITEMTAGIHANADDON = 45;

  private static final int LAYOUT_LAYOUTTOOLBAR = 46;

  private static final int LAYOUT_PLACEHOLDERMETODEPEMBAYARAN = 47;

  private static final int LAYOUT_PLACEHOLDERRIWAYATORDER = 48;

  private static final int LAYOUT_SHEETBANK = 49;

  private static final int LAYOUT_SHEETCONTACTADMIN = 50;

  private static final int LAYOUT_SHEETINPUTANGKA = 51;

  private static final int LAYOUT_SHEETKONFIRMASIBOOKING = 52;

  private static final int LAYOUT_SHEETRATING = 53;

  /**
   * This is the last local number, and it equals the count of bound layouts and the capacity given
   * to both lookup tables. Those capacities are only initial sizes, so they do not cap how many
   * entries fit.
   */
  private static final int LAYOUT_SHEETSELECTRV = 54;

  /**
   * Translates an R.layout id to a local number. The keys are resource ids, which are large and
   * far apart, so a SparseIntArray keyed by id is used rather than an array indexed by id. The
   * table is written only in the static block below and is read only by the two getDataBinder
   * methods.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // Each put pairs one layout resource with its local number. Every R.layout value must be
    // distinct, because a repeated key would overwrite the earlier pair and leave that local
    // number unreachable. The order of the puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_booking, LAYOUT_ACTIVITYBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_concrete_pump, LAYOUT_ACTIVITYDETAILCONCRETEPUMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_notifikasi, LAYOUT_ACTIVITYDETAILNOTIFIKASI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_order, LAYOUT_ACTIVITYDETAILORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_slider, LAYOUT_ACTIVITYDETAILSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profil, LAYOUT_ACTIVITYEDITPROFIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_konfirmasi_order, LAYOUT_ACTIVITYKONFIRMASIORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_tracking, LAYOUT_ACTIVITYMAPTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_metode_pembayaran, LAYOUT_ACTIVITYMETODEPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifikasi, LAYOUT_ACTIVITYNOTIFIKASI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_concrete_pump, LAYOUT_ACTIVITYREVIEWCONCRETEPUMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_favorit, LAYOUT_ACTIVITYSEARCHFAVORIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_condition, LAYOUT_ACTIVITYTERMSCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_bukti, LAYOUT_ACTIVITYUPLOADBUKTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verifikasi_otp, LAYOUT_ACTIVITYVERIFIKASIOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_konfirmasi_order, LAYOUT_DIALOGKONFIRMASIORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beranda, LAYOUT_FRAGMENTBERANDA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profil, LAYOUT_FRAGMENTPROFIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_riwayat, LAYOUT_FRAGMENTRIWAYAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wishlist, LAYOUT_FRAGMENTWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank, LAYOUT_ITEMBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concrete_pump, LAYOUT_ITEMCONCRETEPUMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concrete_pump_grid, LAYOUT_ITEMCONCRETEPUMPGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_admin, LAYOUT_ITEMCONTACTADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_crew, LAYOUT_ITEMCREW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq, LAYOUT_ITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help, LAYOUT_ITEMHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pilih_bank, LAYOUT_ITEMPILIHBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ready_mix, LAYOUT_ITEMREADYMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review, LAYOUT_ITEMREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_riwayat_order, LAYOUT_ITEMRIWAYATORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_slider, LAYOUT_ITEMSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tagihan_add_on, LAYOUT_ITEMTAGIHANADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placeholder_metode_pembayaran, LAYOUT_PLACEHOLDERMETODEPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placeholder_riwayat_order, LAYOUT_PLACEHOLDERRIWAYATORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_bank, LAYOUT_SHEETBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_contact_admin, LAYOUT_SHEETCONTACTADMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_input_angka, LAYOUT_SHEETINPUTANGKA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_konfirmasi_booking, LAYOUT_SHEETKONFIRMASIBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_rating, LAYOUT_SHEETRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_select_rv, LAYOUT_SHEETSELECTRV);
  }

  /**
   * Builds the binding for one inflated root view. The id is turned into a local number, the root
   * tag must be non-null, and the matching case compares the tag to the exact string for that
   * layout before constructing the binding with the given component and view. Example:
   * R.layout.item_bank maps to 32, so case LAYOUT_ITEMBANK runs, and a root tag equal to
   * "layout/item_bank_0" yields a new ItemBankBindingImpl. A layout id missing from the table
   * yields null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id missing from the table, so an unknown layout ends up
    // with 0 here rather than causing an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local numbers belong to this mapper. The guard keeps the tag read and the
    // switch from running for unknown layouts, which go straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is compared with equals in every case below, so it must be a String whose text
      // exactly matches the one expected for the layout that was passed in.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding, so it fails here
      // with an exception. Returning null instead would make it look the same as an unknown
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each local number from 1 to 54 has its own case, and each case either returns or throws.
      // So no case falls through into the next one, and a positive number never reaches the return
      // null at the end.
      switch(localizedLayoutId) {
        // Every case follows this pattern: the tag must equal "layout/" plus the layout name plus
        // "_0". The literal is the receiver of equals, so a tag of any other type simply fails the
        // test and leads to the throw.
        case  LAYOUT_ACTIVITYABOUTUS: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // A tag with the wrong text reaches this throw. For example, a view tagged
          // "layout/activity_booking_0" passed with R.layout.activity_about_us ends up here, and
          // the message names the expected layout and the tag actually received.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKING: {
          if ("layout/activity_booking_0".equals(tag)) {
            return new ActivityBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILCONCRETEPUMP: {
          if ("layout/activity_detail_concrete_pump_0".equals(tag)) {
            return new ActivityDetailConcretePumpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_concrete_pump is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILNOTIFIKASI: {
          if ("layout/activity_detail_notifikasi_0".equals(tag)) {
            return new ActivityDetailNotifikasiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_notifikasi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILORDER: {
          if ("layout/activity_detail_order_0".equals(tag)) {
            return new ActivityDetailOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILSLIDER: {
          if ("layout/activity_detail_slider_0".equals(tag)) {
            return new ActivityDetailSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFIL: {
          if ("layout/activity_edit_profil_0".equals(tag)) {
            return new ActivityEditProfilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profil is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKONFIRMASIORDER: {
          if ("layout/activity_konfirmasi_order_0".equals(tag)) {
            return new ActivityKonfirmasiOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_konfirmasi_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAPTRACKING: {
          if ("layout/activity_map_tracking_0".equals(tag)) {
            return new ActivityMapTrackingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_tracking is invalid. Received: " + tag);
        }
        // The layout names in the literals, the error texts and the R.layout references match the
        // resource file names exactly, words and underscores included. Renaming a layout file
        // means updating its put, this literal, the error text and the InnerLayoutIdLookup key
        // together.
        case  LAYOUT_ACTIVITYMETODEPEMBAYARAN: {
          if ("layout/activity_metode_pembayaran_0".equals(tag)) {
            return new ActivityMetodePembayaranBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_metode_pembayaran is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFIKASI: {
          if ("layout/activity_notifikasi_0".equals(tag)) {
            return new ActivityNotifikasiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifikasi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photo_view_0".equals(tag)) {
            return new ActivityPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWCONCRETEPUMP: {
          if ("layout/activity_review_concrete_pump_0".equals(tag)) {
            return new ActivityReviewConcretePumpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_concrete_pump is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHFAVORIT: {
          if ("layout/activity_search_favorit_0".equals(tag)) {
            return new ActivitySearchFavoritBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_favorit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHSCREEN: {
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new ActivitySplashScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSCONDITION: {
          if ("layout/activity_terms_condition_0".equals(tag)) {
            return new ActivityTermsConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADBUKTI: {
          if ("layout/activity_upload_bukti_0".equals(tag)) {
            return new ActivityUploadBuktiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_bukti is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFIKASIOTP: {
          if ("layout/activity_verifikasi_otp_0".equals(tag)) {
            return new ActivityVerifikasiOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verifikasi_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // Dialog layouts take the same path as screens. The binding is built from whatever root
        // view the caller inflated, as long as that view's tag matches this literal.
        case  LAYOUT_DIALOGKONFIRMASIORDER: {
          if ("layout/dialog_konfirmasi_order_0".equals(tag)) {
            return new DialogKonfirmasiOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_konfirmasi_order is invalid. Received: " + tag);
        }
        // Fragment layouts are matched the same way. The returned binding is always a fresh
        // object, so calling this twice for the same view produces two separate bindings.
        case  LAYOUT_FRAGMENTBERANDA: {
          if ("layout/fragment_beranda_0".equals(tag)) {
            return new FragmentBerandaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beranda is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFIL: {
          if ("layout/fragment_profil_0".equals(tag)) {
            return new FragmentProfilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profil is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRIWAYAT: {
          if ("layout/fragment_riwayat_0".equals(tag)) {
            return new FragmentRiwayatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_riwayat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWISHLIST: {
          if ("layout/fragment_wishlist_0".equals(tag)) {
            return new FragmentWishlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wishlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANK: {
          if ("layout/item_bank_0".equals(tag)) {
            return new ItemBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONCRETEPUMP: {
          if ("layout/item_concrete_pump_0".equals(tag)) {
            return new ItemConcretePumpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concrete_pump is invalid. Received: " + tag);
        }
        // item_concrete_pump and item_concrete_pump_grid are separate layouts with separate tags.
        // A view inflated from one and passed with the other's id fails the tag check and throws,
        // rather than being bound as the wrong class.
        case  LAYOUT_ITEMCONCRETEPUMPGRID: {
          if ("layout/item_concrete_pump_grid_0".equals(tag)) {
            return new ItemConcretePumpGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_concrete_pump_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTADMIN: {
          if ("layout/item_contact_admin_0".equals(tag)) {
            return new ItemContactAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREW: {
          if ("layout/item_crew_0".equals(tag)) {
            return new ItemCrewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_crew is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQ: {
          if ("layout/item_faq_0".equals(tag)) {
            return new ItemFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHELP: {
          if ("layout/item_help_0".equals(tag)) {
            return new ItemHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPILIHBANK: {
          if ("layout/item_pilih_bank_0".equals(tag)) {
            return new ItemPilihBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pilih_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADYMIX: {
          if ("layout/item_ready_mix_0".equals(tag)) {
            return new ItemReadyMixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ready_mix is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREVIEW: {
          if ("layout/item_review_0".equals(tag)) {
            return new ItemReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
        }
        // The lookup cost is the same for every layout: one binary search in the SparseIntArray on
        // the id, then one string comparison in the chosen case.
        case  LAYOUT_ITEMRIWAYATORDER: {
          if ("layout/item_riwayat_order_0".equals(tag)) {
            return new ItemRiwayatOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_riwayat_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSLIDER: {
          if ("layout/item_slider_0".equals(tag)) {
            return new ItemSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGIHANADDON: {
          if ("layout/item_tagihan_add_on_0".equals(tag)) {
            return new ItemTagihanAddOnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tagihan_add_on is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        // Placeholder layouts are registered like any other bound layout, so they need a tagged
        // root view too, or they hit the RuntimeException above.
        case  LAYOUT_PLACEHOLDERMETODEPEMBAYARAN: {
          if ("layout/placeholder_metode_pembayaran_0".equals(tag)) {
            return new PlaceholderMetodePembayaranBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for placeholder_metode_pembayaran is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACEHOLDERRIWAYATORDER: {
          if ("layout/placeholder_riwayat_order_0".equals(tag)) {
            return new PlaceholderRiwayatOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for placeholder_riwayat_order is invalid. Received: " + tag);
        }
        // Sheet layouts begin the last group of cases. Each one's tag literal has a twin key in
        // InnerLayoutIdLookup.
        case  LAYOUT_SHEETBANK: {
          if ("layout/sheet_bank_0".equals(tag)) {
            return new SheetBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETCONTACTADMIN: {
          if ("layout/sheet_contact_admin_0".equals(tag)) {
            return new SheetContactAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_contact_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETINPUTANGKA: {
          if ("layout/sheet_input_angka_0".equals(tag)) {
            return new SheetInputAngkaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_input_angka is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETKONFIRMASIBOOKING: {
          if ("layout/sheet_konfirmasi_booking_0".equals(tag)) {
            return new SheetKonfirmasiBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_konfirmasi_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETRATING: {
          if ("layout/sheet_rating_0".equals(tag)) {
            return new SheetRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_rating is invalid. Received: " + tag);
        }
        // This is the last case. Its literal must stay identical to the key for sheet_select_rv in
        // InnerLayoutIdLookup, because getLayoutId turns that same string back into the layout id.
        case  LAYOUT_SHEETSELECTRV: {
          if ("layout/sheet_select_rv_0".equals(tag)) {
            return new SheetSelectRvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_select_rv is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was missing from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case above either returns or throws.
    return null;
  }

  /**
   * Variant that takes several root views for one layout. Its checks mirror the single-view
   * method, but only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 for an id missing from the table, otherwise a
    // number from 1 to 54.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The remaining views in the array are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch lists no cases, so every layout, including those in the table, reaches return
      // null after the tag check. The only visible effect of a known layout id here is the
      // RuntimeException when the first view has no tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id, using the same tag texts that
   * getDataBinder checks. Example: "layout/sheet_rating_0" returns R.layout.sheet_rating, while
   * "layout/sheet_rating_1" or any other unknown string returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reading the map. If the map has not been used yet, this also
    // leaves InnerLayoutIdLookup uninitialized.
    if (tag == null) {
      return 0;
    }
    // The first access here runs the static initializer of InnerLayoutIdLookup, so the 54-entry
    // map is built only when a tag lookup is first needed. The JVM runs that initializer once,
    // even with concurrent callers.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag. The conditional turns that into 0 rather than
    // unboxing null, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR field id to its name. Only id 0, named "_all", is known here; SparseArray.get
   * returns null for any other id, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding one newly created mapper. Nothing is cached, so two calls
   * never return the same list or the same mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the androidx data binding library is the only dependency
    // listed. Any mapper not in this list is not reached through it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id-to-name table. As a nested class, its static initializer runs when
   * convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString(0) returns "_all" and every other id
      // returns null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout-id table used only by getLayoutId. Keeping it in a nested class delays
   * building the HashMap until that method first reads sKeys; getDataBinder never touches it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that the getDataBinder cases compare against. Both lists must
     * contain the same 54 names for a layout to go from tag to id and from id to binding.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Values use the fully qualified R class of this package, the same R.layout ids that key
      // INTERNAL_LAYOUT_ID_LOOKUP. A duplicated tag string would let the later put replace the
      // earlier one, so each key must appear only once.
      sKeys.put("layout/activity_about_us_0", com.elvezo.konkretpam_customer.R.layout.activity_about_us);
      sKeys.put("layout/activity_booking_0", com.elvezo.konkretpam_customer.R.layout.activity_booking);
      sKeys.put("layout/activity_detail_concrete_pump_0", com.elvezo.konkretpam_customer.R.layout.activity_detail_concrete_pump);
      sKeys.put("layout/activity_detail_notifikasi_0", com.elvezo.konkretpam_customer.R.layout.activity_detail_notifikasi);
      sKeys.put("layout/activity_detail_order_0", com.elvezo.konkretpam_customer.R.layout.activity_detail_order);
      sKeys.put("layout/activity_detail_slider_0", com.elvezo.konkretpam_customer.R.layout.activity_detail_slider);
      sKeys.put("layout/activity_edit_profil_0", com.elvezo.konkretpam_customer.R.layout.activity_edit_profil);
      sKeys.put("layout/activity_faq_0", com.elvezo.konkretpam_customer.R.layout.activity_faq);
      sKeys.put("layout/activity_guide_0", com.elvezo.konkretpam_customer.R.layout.activity_guide);
      sKeys.put("layout/activity_help_0", com.elvezo.konkretpam_customer.R.layout.activity_help);
      sKeys.put("layout/activity_konfirmasi_order_0", com.elvezo.konkretpam_customer.R.layout.activity_konfirmasi_order);
      sKeys.put("layout/activity_login_0", com.elvezo.konkretpam_customer.R.layout.activity_login);
      sKeys.put("layout/activity_map_tracking_0", com.elvezo.konkretpam_customer.R.layout.activity_map_tracking);
      sKeys.put("layout/activity_metode_pembayaran_0", com.elvezo.konkretpam_customer.R.layout.activity_metode_pembayaran);
      sKeys.put("layout/activity_notifikasi_0", com.elvezo.konkretpam_customer.R.layout.activity_notifikasi);
      sKeys.put("layout/activity_photo_view_0", com.elvezo.konkretpam_customer.R.layout.activity_photo_view);
      sKeys.put("layout/activity_privacy_policy_0", com.elvezo.konkretpam_customer.R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_register_0", com.elvezo.konkretpam_customer.R.layout.activity_register);
      sKeys.put("layout/activity_review_concrete_pump_0", com.elvezo.konkretpam_customer.R.layout.activity_review_concrete_pump);
      sKeys.put("layout/activity_search_0", com.elvezo.konkretpam_customer.R.layout.activity_search);
      sKeys.put("layout/activity_search_favorit_0", com.elvezo.konkretpam_customer.R.layout.activity_search_favorit);
      sKeys.put("layout/activity_splash_screen_0", com.elvezo.konkretpam_customer.R.layout.activity_splash_screen);
      sKeys.put("layout/activity_terms_condition_0", com.elvezo.konkretpam_customer.R.layout.activity_terms_condition);
      sKeys.put("layout/activity_upload_bukti_0", com.elvezo.konkretpam_customer.R.layout.activity_upload_bukti);
      sKeys.put("layout/activity_verifikasi_otp_0", com.elvezo.konkretpam_customer.R.layout.activity_verifikasi_otp);
      sKeys.put("layout/activity_web_view_0", com.elvezo.konkretpam_customer.R.layout.activity_web_view);
      sKeys.put("layout/dialog_konfirmasi_order_0", com.elvezo.konkretpam_customer.R.layout.dialog_konfirmasi_order);
      sKeys.put("layout/fragment_beranda_0", com.elvezo.konkretpam_customer.R.layout.fragment_beranda);
      sKeys.put("layout/fragment_profil_0", com.elvezo.konkretpam_customer.R.layout.fragment_profil);
      sKeys.put("layout/fragment_riwayat_0", com.elvezo.konkretpam_customer.R.layout.fragment_riwayat);
      sKeys.put("layout/fragment_wishlist_0", com.elvezo.konkretpam_customer.R.layout.fragment_wishlist);
      sKeys.put("layout/item_bank_0", com.elvezo.konkretpam_customer.R.layout.item_bank);
      sKeys.put("layout/item_concrete_pump_0", com.elvezo.konkretpam_customer.R.layout.item_concrete_pump);
      sKeys.put("layout/item_concrete_pump_grid_0", com.elvezo.konkretpam_customer.R.layout.item_concrete_pump_grid);
      sKeys.put("layout/item_contact_admin_0", com.elvezo.konkretpam_customer.R.layout.item_contact_admin);
      sKeys.put("layout/item_crew_0", com.elvezo.konkretpam_customer.R.layout.item_crew);
      sKeys.put("layout/item_faq_0", com.elvezo.konkretpam_customer.R.layout.item_faq);
      sKeys.put("layout/item_help_0", com.elvezo.konkretpam_customer.R.layout.item_help);
      sKeys.put("layout/item_notification_0", com.elvezo.konkretpam_customer.R.layout.item_notification);
      sKeys.put("layout/item_pilih_bank_0", com.elvezo.konkretpam_customer.R.layout.item_pilih_bank);
      sKeys.put("layout/item_ready_mix_0", com.elvezo.konkretpam_customer.R.layout.item_ready_mix);
      sKeys.put("layout/item_review_0", com.elvezo.konkretpam_customer.R.layout.item_review);
      sKeys.put("layout/item_riwayat_order_0", com.elvezo.konkretpam_customer.R.layout.item_riwayat_order);
      sKeys.put("layout/item_slider_0", com.elvezo.konkretpam_customer.R.layout.item_slider);
      sKeys.put("layout/item_tagihan_add_on_0", com.elvezo.konkretpam_customer.R.layout.item_tagihan_add_on);
      sKeys.put("layout/layout_toolbar_0", com.elvezo.konkretpam_customer.R.layout.layout_toolbar);
      sKeys.put("layout/placeholder_metode_pembayaran_0", com.elvezo.konkretpam_customer.R.layout.placeholder_metode_pembayaran);
      sKeys.put("layout/placeholder_riwayat_order_0", com.elvezo.konkretpam_customer.R.layout.placeholder_riwayat_order);
      sKeys.put("layout/sheet_bank_0", com.elvezo.konkretpam_customer.R.layout.sheet_bank);
      sKeys.put("layout/sheet_contact_admin_0", com.elvezo.konkretpam_customer.R.layout.sheet_contact_admin);
      sKeys.put("layout/sheet_input_angka_0", com.elvezo.konkretpam_customer.R.layout.sheet_input_angka);
      sKeys.put("layout/sheet_konfirmasi_booking_0", com.elvezo.konkretpam_customer.R.layout.sheet_konfirmasi_booking);
      sKeys.put("layout/sheet_rating_0", com.elvezo.konkretpam_customer.R.layout.sheet_rating);
      sKeys.put("layout/sheet_select_rv_0", com.elvezo.konkretpam_customer.R.layout.sheet_select_rv);
    }
  }
}
