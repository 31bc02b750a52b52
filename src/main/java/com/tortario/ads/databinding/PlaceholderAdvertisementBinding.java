/*
 * Abstract data-binding base for an ad placeholder layout. It holds the header, body, footer, left
 * and right views, plus a mediation key that subclasses store through setMediationKey.
 */
package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

public abstract class PlaceholderAdvertisementBinding extends ViewDataBinding {

   @NonNull
   public final View bodyView;

   @NonNull
   public final View footerView;

   @NonNull
   public final View headerView;

   public MediationKey mediationKey;

   @NonNull
   public final View leftView;

   @NonNull
   public final View rightView;

  public PlaceholderAdvertisementBinding(Object _bindingComponent, View _root, View headerView, View bodyView, View footerView,
      View leftView, View rightView) {
    // The count of zero means this binding observes no local fields of its own.
    super(_bindingComponent, _root, 0);
    this.headerView = headerView;
    this.bodyView = bodyView;
    this.footerView = footerView;
    this.leftView = leftView;
    this.rightView = rightView;
  }

  public abstract void setMediationKey(MediationKey mediationKey);
}
