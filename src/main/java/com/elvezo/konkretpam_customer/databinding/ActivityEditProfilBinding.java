/*
 * Gives typed access to the views of activity_edit_profil and provides static factories that
 * inflate or bind that layout. Its views are two EditTexts, a button, an avatar image with its
 * edit icon and container, and a nested toolbar binding. Fields are final and set once by the
 * protected constructor, from a subclass. Overloads without a component take DataBindingUtil's
 * default component and delegate, so every path ends in inflateInternal or bind with
 * R.layout.activity_edit_profil.
 */
package com.elvezo.konkretpam_customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvezo.konkretpam_customer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityEditProfilBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEditProfil;

  @NonNull
  public final EditText edtAlamat;

  @NonNull
  public final EditText edtNama;

  /**
   * Typed as CircleImageView rather than ImageView, so callers can use that class's own API
   * without a cast.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final RelativeLayout relAvatar;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The arguments follow field order. The two EditTexts share a type, so swapping edtAlamat and
   * edtNama would still compile.
   */
  protected ActivityEditProfilBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEditProfil, EditText edtAlamat, EditText edtNama, CircleImageView ivAvatar,
      ImageView ivEditAvatar, RelativeLayout relAvatar, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditProfil = btnEditProfil;
    this.edtAlamat = edtAlamat;
    this.edtNama = edtNama;
    this.ivAvatar = ivAvatar;
    this.ivEditAvatar = ivEditAvatar;
    this.relAvatar = relAvatar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEditProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditProfilBinding>inflateInternal(inflater, R.layout.activity_edit_profil, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated tree detached.
    return ViewDataBinding.<ActivityEditProfilBinding>inflateInternal(inflater, R.layout.activity_edit_profil, null, false, component);
  }

  public static ActivityEditProfilBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfilBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for the view, and the result is cast to this type.
    return (ActivityEditProfilBinding)bind(component, view, R.layout.activity_edit_profil);
  }
}
