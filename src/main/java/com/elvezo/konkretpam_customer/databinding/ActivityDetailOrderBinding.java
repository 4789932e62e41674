/*
 * Holds typed references to the views of the activity_detail_order layout and provides static
 * factories that either inflate that layout or bind an existing view tree to it. Every public
 * field is final and is set once in the protected constructor, so a subclass must pass every view
 * up when it is built. The inflate and bind overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the overloads that take one. Those overloads
 * hand R.layout.activity_detail_order to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * The toolbar field holds a LayoutToolbarBinding rather than a plain View.
 */
package com.elvezo.konkretpam_customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvezo.konkretpam_customer.R;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Exposes the views as fields and provides the static entry points; the concrete subclass looks up
 * the views and passes them in.
 */
public abstract class ActivityDetailOrderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final CardView cardDitinjauAdmin;

  @NonNull
  public final CardView cardMap;

  @NonNull
  public final CardView cardStatus;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView ivBtnWa;

  @NonNull
  public final ImageView ivBuktiPembayaran;

  @NonNull
  public final ImageView ivGambarProyek;

  @NonNull
  public final ImageView ivKonkret;

  @NonNull
  public final LinearLayout layoutBuktiPembayaran;

  @NonNull
  public final LinearLayout layoutCrew;

  @NonNull
  public final LinearLayout layoutOtherCost;

  @NonNull
  public final LinearLayout layoutPembayaran;

  @NonNull
  public final LinearLayout layoutReview;

  @NonNull
  public final ScaleRatingBar rbReview;

  @NonNull
  public final RecyclerView rvCrew;

  @NonNull
  public final RecyclerView rvTagihan;

  @NonNull
  public final NestedScrollView scrollMain;

  @NonNull
  public final LinearLayout shimmer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A nested binding rather than a View, so the toolbar's own views are reached through its
   * fields; the subclass forwards invalidation, lifecycle owner and execution to it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddOn;

  @NonNull
  public final TextView tvAlamat;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvBeton;

  @NonNull
  public final TextView tvCatatanKonkret;

  @NonNull
  public final TextView tvCatatanLokasi;

  @NonNull
  public final TextView tvCatatanPenanggungJawab;

  @NonNull
  public final TextView tvCatatanReject;

  @NonNull
  public final TextView tvHarga;

  @NonNull
  public final TextView tvHargaSewa;

  @NonNull
  public final TextView tvJamKerja;

  @NonNull
  public final TextView tvNamaKonkret;

  @NonNull
  public final TextView tvNamaPenanggungJawab;

  @NonNull
  public final TextView tvNamaPerusahaan;

  @NonNull
  public final TextView tvNamaProyek;

  @NonNull
  public final TextView tvNomerOrder;

  @NonNull
  public final TextView tvNomorInvoice;

  @NonNull
  public final TextView tvPipa;

  @NonNull
  public final TextView tvPriceAddOn;

  @NonNull
  public final TextView tvReadyMix;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusPembayaran;

  @NonNull
  public final TextView tvTanggal;

  @NonNull
  public final TextView tvTanggalKerja;

  @NonNull
  public final TextView tvTotalPembayaran;

  @NonNull
  public final TextView tvVolume;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track, and the subclass
   * passes 1. The parameters follow the alphabetical order of the fields, so adding a view means
   * changing this signature and the subclass call together. Many neighbouring parameters share a
   * type, such as the long run of TextViews, so two swapped arguments would still compile but wire
   * the wrong view to a field.
   */
  protected ActivityDetailOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAction, CardView cardDitinjauAdmin, CardView cardMap, CardView cardStatus,
      LinearLayout footer, ImageView ivBtnWa, ImageView ivBuktiPembayaran, ImageView ivGambarProyek,
      ImageView ivKonkret, LinearLayout layoutBuktiPembayaran, LinearLayout layoutCrew,
      LinearLayout layoutOtherCost, LinearLayout layoutPembayaran, LinearLayout layoutReview,
      ScaleRatingBar rbReview, RecyclerView rvCrew, RecyclerView rvTagihan,
      NestedScrollView scrollMain, LinearLayout shimmer, SwipeRefreshLayout swipeRefresh,
      LayoutToolbarBinding toolbar, TextView tvAddOn, TextView tvAlamat, TextView tvBank,
      TextView tvBeton, TextView tvCatatanKonkret, TextView tvCatatanLokasi,
      TextView tvCatatanPenanggungJawab, TextView tvCatatanReject, TextView tvHarga,
      TextView tvHargaSewa, TextView tvJamKerja, TextView tvNamaKonkret,
      TextView tvNamaPenanggungJawab, TextView tvNamaPerusahaan, TextView tvNamaProyek,
      TextView tvNomerOrder, TextView tvNomorInvoice, TextView tvPipa, TextView tvPriceAddOn,
      TextView tvReadyMix, TextView tvReview, TextView tvStatus, TextView tvStatusPembayaran,
      TextView tvTanggal, TextView tvTanggalKerja, TextView tvTotalPembayaran, TextView tvVolume) {
    // Java requires the superclass constructor to run first, so the root and component are stored
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.cardDitinjauAdmin = cardDitinjauAdmin;
    this.cardMap = cardMap;
    this.cardStatus = cardStatus;
    this.footer = footer;
    this.ivBtnWa = ivBtnWa;
    this.ivBuktiPembayaran = ivBuktiPembayaran;
    this.ivGambarProyek = ivGambarProyek;
    this.ivKonkret = ivKonkret;
    this.layoutBuktiPembayaran = layoutBuktiPembayaran;
    this.layoutCrew = layoutCrew;
    this.layoutOtherCost = layoutOtherCost;
    this.layoutPembayaran = layoutPembayaran;
    this.layoutReview = layoutReview;
    this.rbReview = rbReview;
    this.rvCrew = rvCrew;
    this.rvTagihan = rvTagihan;
    this.scrollMain = scrollMain;
    this.shimmer = shimmer;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvAddOn = tvAddOn;
    this.tvAlamat = tvAlamat;
    this.tvBank = tvBank;
    this.tvBeton = tvBeton;
    this.tvCatatanKonkret = tvCatatanKonkret;
    this.tvCatatanLokasi = tvCatatanLokasi;
    this.tvCatatanPenanggungJawab = tvCatatanPenanggungJawab;
    this.tvCatatanReject = tvCatatanReject;
    this.tvHarga = tvHarga;
    this.tvHargaSewa = tvHargaSewa;
    this.tvJamKerja = tvJamKerja;
    this.tvNamaKonkret = tvNamaKonkret;
    this.tvNamaPenanggungJawab = tvNamaPenanggungJawab;
    this.tvNamaPerusahaan = tvNamaPerusahaan;
    this.tvNamaProyek = tvNamaProyek;
    this.tvNomerOrder = tvNomerOrder;
    this.tvNomorInvoice = tvNomorInvoice;
    this.tvPipa = tvPipa;
    this.tvPriceAddOn = tvPriceAddOn;
    this.tvReadyMix = tvReadyMix;
    this.tvReview = tvReview;
    this.tvStatus = tvStatus;
    this.tvStatusPembayaran = tvStatusPembayaran;
    this.tvTanggal = tvTanggal;
    this.tvTanggalKerja = tvTanggalKerja;
    this.tvTotalPembayaran = tvTotalPembayaran;
    this.tvVolume = tvVolume;
  }

  /**
   * Passes DataBindingUtil's process-wide default component to the four-argument overload.
   */
  @NonNull
  public static ActivityDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_detail_order under root. When attachToRoot is false, root only
    // supplies layout params and the new tree is not added to it.
    return ViewDataBinding.<ActivityDetailOrderBinding>inflateInternal(inflater, R.layout.activity_detail_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated tree detached, with no parent to
    // resolve its root layout params against.
    return ViewDataBinding.<ActivityDetailOrderBinding>inflateInternal(inflater, R.layout.activity_detail_order, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_detail_order, using the default component.
   */
  public static ActivityDetailOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for this view, and the result is
    // cast down to this type.
    return (ActivityDetailOrderBinding)bind(component, view, R.layout.activity_detail_order);
  }
}
