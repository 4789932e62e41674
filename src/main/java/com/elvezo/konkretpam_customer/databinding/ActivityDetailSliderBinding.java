/*
 * Exposes typed fields for the views of activity_detail_slider (an ImageView, three TextViews and
 * a nested toolbar binding) and static factories that inflate or bind that layout. The protected
 * constructor assigns each final field once, from the subclass. Overloads without a component
 * fetch DataBindingUtil's default component before delegating to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind.
 */
package com.elvezo.konkretpam_customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvezo.konkretpam_customer.R;

public abstract class ActivityDetailSliderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivThumb;

  /**
   * A nested binding rather than a View; the toolbar's views are reached through its fields.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvTanggal;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments follow field order. The three TextViews share a type, so swapping two of them
   * still compiles but wires the wrong view.
   */
  protected ActivityDetailSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivThumb, LayoutToolbarBinding toolbar, TextView tvCaption, TextView tvTanggal,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumb = ivThumb;
    this.toolbar = toolbar;
    this.tvCaption = tvCaption;
    this.tvTanggal = tvTanggal;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityDetailSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDetailSliderBinding>inflateInternal(inflater, R.layout.activity_detail_slider, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated tree detached.
    return ViewDataBinding.<ActivityDetailSliderBinding>inflateInternal(inflater, R.layout.activity_detail_slider, null, false, component);
  }

  public static ActivityDetailSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding ViewDataBinding builds for the view, and the result is
    // cast to this type.
    return (ActivityDetailSliderBinding)bind(component, view, R.layout.activity_detail_slider);
  }
}
