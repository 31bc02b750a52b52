package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.igaworks.ssp.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public class ActvPremiumWebBindingImpl extends ActvPremiumWebBinding {

  public static final j.d_2 sIncludedViews;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized 6 to match the slot count passed to j.o; the included "layout_error" binding goes in
    // slot 1, which the constructor casts to LayoutErrorBinding.
    sIncludedViews = new j.d_2(6);
    sIncludedViews.a(0
        , new int[] {1}
        , new int[] {2131558969}
        , new String[] {"layout_error"});
    // Slot numbers here must match the casts below: 2 Toolbar, 3 ImageView, 4 QandaWebView, 5
    // ProgressBar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 2);
    sViewsWithIds.put(2131362113, 3);
    sViewsWithIds.put(R.id.webview, 4);
    sViewsWithIds.put(2131363760, 5);
  }

  /**
   * Starts with every bit set, so k() reports pending work until e() clears it.
   */
  public long mDirtyFlags = -1L;

  public ActvPremiumWebBindingImpl(
      c5.f_2 bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        j.o(
            bindingComponent,
            root,
            6,
            sIncludedViews,
            sViewsWithIds));
  }
  private ActvPremiumWebBindingImpl(c5.f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (LayoutErrorBinding) bindings[1]
        , (ProgressBar) bindings[5]
        , (Toolbar) bindings[2]
        , (QandaWebView) bindings[4]
        );
    ImageView imageView = (ImageView) bindings[3];
    // Links the included layout's binding back to this one.
    j layoutErrorBinding = this.layoutError;
    if (layoutErrorBinding != null) {
        layoutErrorBinding.j_3 = this;
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Uses the constructor parameter root, the same view that j.o was given.
    root.setTag(
        2131362512,
        this);
    m();
  }

  @Override
  public final void e() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
    layoutError.f();
  }

  @Override
  public final boolean k() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutError.k()) {
        return true;
    }
    return false;
  }

  @Override
  public final void m() {
    synchronized(this) {
        // Sets only bit 0x2; bit 0x1 is set only when the included error layout reports a change.
        mDirtyFlags = 0x2L;
    }

    layoutError.m();
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
        case 0: {
            return onChangeLayoutError((LayoutErrorBinding) object, fieldId);
        }
    }
    return false;
  }
  private boolean onChangeLayoutError(LayoutErrorBinding layoutError, int fieldId) {
    // Only field id 0 marks bit 0x1 and returns true; other ids leave the flags unchanged.
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  public final void u(r5.j lifecycleOwner) {
    super.u(lifecycleOwner);
    layoutError.u(lifecycleOwner);
  }

  @Override
  public final boolean v(int variableId, Object variable) {
    return true;
  }

}
