/*
 * Gives typed access to the NFC bottom sheet's views. These are a LinearLayout root with a close
 * ImageView, a LinearLayout group, a RecyclerView, a ProgressBar, a MaterialButton and a nested
 * network-error binding. The inflate overloads load nfc_bottom_dilalog and call bind. bind casts
 * the root and fetches each child by id once, wrapping the error view in its own binding.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * Binding of nfc_bottom_dilalog (the NFC attendance sheet: today's lessons to check in to, the confirm button, progress and error views), written from NfcDialogFragment.
 */
public final class NfcBottomDilalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ImageView close;

  public final LinearLayout selectGroup;

  public final RecyclerView recyclerView;

  public final ProgressBar progressBar;

  public final MaterialButton confirmButton;

  /**
   * A nested binding rather than a view, so callers reach the error layout's own children through
   * it and its root through getRoot.
   */
  public final LayoutNetworkErrorBinding error;

  private NfcBottomDilalogBinding(@NonNull LinearLayout rootView, ImageView close, LinearLayout selectGroup, RecyclerView recyclerView, ProgressBar progressBar, MaterialButton confirmButton, LayoutNetworkErrorBinding error) {
    this.rootView = rootView;
    this.close = close;
    this.selectGroup = selectGroup;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.confirmButton = confirmButton;
    this.error = error;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcBottomDilalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcBottomDilalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached, adding the root to parent by hand only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.nfc_bottom_dilalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcBottomDilalogBinding bind(@NonNull View rootView) {
    // Lookups carry no null checks, so a missing id leaves that field null. The error view is
    // passed straight to LayoutNetworkErrorBinding.bind, and a root that is not a LinearLayout
    // fails the cast.
    return new NfcBottomDilalogBinding((LinearLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.close),
        rootView.findViewById(com.tortario.qanda.academy.R.id.selectGroup),
        rootView.findViewById(com.tortario.qanda.academy.R.id.recyclerView),
        rootView.findViewById(com.tortario.qanda.academy.R.id.progressBar),
        rootView.findViewById(com.tortario.qanda.academy.R.id.confirmButton),
        LayoutNetworkErrorBinding.bind(rootView.findViewById(com.tortario.qanda.academy.R.id.error)));
  }
}
