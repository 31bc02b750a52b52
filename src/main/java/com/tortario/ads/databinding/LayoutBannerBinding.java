package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

public abstract class LayoutBannerBinding extends j {
    public static final int defaultIndex = 0;

   @NonNull
   public final ItemBannerAdfitBinding adfitBinding;

   @NonNull
   public final ItemBannerAdmobBinding admobBinding;

   @NonNull
   public final ItemBannerInhouseBinding inhouseBinding;

   @NonNull
   public final ItemBannerNamBinding namBinding;

   @NonNull
   public final ItemBannerPowerlinkBinding powerlinkBinding;

  /**
   * The Impl passes null for adfit, nam and powerlink when their binding slots hold no view.
   */
  public LayoutBannerBinding(Object _bindingComponent, View _root, ItemBannerAdfitBinding adfitBinding, ItemBannerAdmobBinding admobBinding,
      ItemBannerInhouseBinding inhouseBinding, ItemBannerNamBinding namBinding,
      ItemBannerPowerlinkBinding powerlinkBinding) {
    // Passes 2, matching the two localFieldId cases (0 and 1) that the Impl's q() handles.
    super(2, _root, _bindingComponent);
    this.adfitBinding = adfitBinding;
    this.admobBinding = admobBinding;
    this.inhouseBinding = inhouseBinding;
    this.namBinding = namBinding;
    this.powerlinkBinding = powerlinkBinding;
  }

}
