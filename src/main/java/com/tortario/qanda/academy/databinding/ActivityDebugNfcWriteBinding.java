/*
 * Gives typed access to five views of a LinearLayout-rooted layout for writing NFC tags in debug.
 * Either inflate overload leads to bind. bind finds each id in turn and stops with a
 * NullPointerException naming the first one it cannot find. It then casts the found views and
 * passes them to the constructor.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;

/**
 * View references for activity_debug_nfc_write (DebugNfcWriteActivity, the NFC tag writing debug screen): written
 * from its caller, with the views it uses.
 */
public final class ActivityDebugNfcWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final RadioGroup modeRg;

  @NonNull
  public final LinearLayout writeMode;

  @NonNull
  public final Button writeDebugBtn;

  @NonNull
  public final TextView logTv;

  private ActivityDebugNfcWriteBinding(@NonNull LinearLayout rootView, @NonNull Button backBtn,
      @NonNull RadioGroup modeRg, @NonNull LinearLayout writeMode, @NonNull Button writeDebugBtn,
      @NonNull TextView logTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.modeRg = modeRg;
    this.writeMode = writeMode;
    this.writeDebugBtn = writeDebugBtn;
    this.logTv = logTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugNfcWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then calling addView applies the parent's layout params
   * while attaching only on request. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityDebugNfcWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug_nfc_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugNfcWriteBinding bind(@NonNull View rootView) {
    // The array order fixes the index each view is cast from below; for example R.id.log_tv at
    // position 4 becomes logTv.
    int[] ids = {R.id.back_btn, R.id.mode_rg, R.id.write_mode, R.id.write_debug_btn, R.id.log_tv};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // If mode_rg is absent, the loop stops with i equal to 1. In that case write_mode,
      // write_debug_btn and log_tv are never looked up.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast must match the widget type in the layout, and the root must be a LinearLayout;
    // otherwise a ClassCastException is thrown.
    return new ActivityDebugNfcWriteBinding((LinearLayout) rootView, (Button) views[0],
        (RadioGroup) views[1], (LinearLayout) views[2], (Button) views[3], (TextView) views[4]);
  }
}
