package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.r_2;

import c5.f_2;
import c5.j;

import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;

/**
 * Shows a loading message built from viewModel.tagInput and rebuilds it when that input changes.
 */
public class ViewholderHashtagLoadingBindingImpl extends ViewholderHashtagLoadingBinding  {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131363758, 2);
  }

  // Bits: 0x1 tag input, 0x2 view model, 0x4 full rebind
  public long mDirtyFlags = -1L;

  public ViewholderHashtagLoadingBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    // 3 is the bindings array size. Indices 0 and 1 are read below, and 2 comes from the table
    // above.
    this(bindingComponent, root, j.o(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ViewholderHashtagLoadingBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
            , (TextView) bindings[1]
            );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.loadingText.setTag(null);
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    s();
  }

  @Override
  public final boolean k() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean v(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (44 == variableId) {
      setViewModel((WriteCommunityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable WriteCommunityViewModel Prop) {
    this.viewModel = Prop;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    b(44);
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the tag input registered during e(). Any other slot reports no change.
            return onChangeViewModelTagInput((r_2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTagInput(r_2 ViewModelTagInput, int fieldId) {
    // Only field id 0 marks the text dirty. Other ids return false and leave the flags alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void e() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WriteCommunityViewModel viewModel = this.viewModel;
    String loadingMessage = null;
    // 0x7 covers tag input, view model and full rebind, so any pending change rebuilds the
    // message.
    long changedFlags = dirtyFlags & 0x7L;

    if (changedFlags != 0) {
        r_2 viewModelTagInput = null;
        if (viewModel != null) {
            viewModelTagInput = viewModel.tagInput;
        }

        w(0, viewModelTagInput);

        String viewModelTagInputGetValue = null;
        if (viewModelTagInput != null) {
            // read viewModel.tagInput.getValue()
            viewModelTagInputGetValue = (String) viewModelTagInput.d();
        }

        // When viewModel or its tagInput is null, the format argument passed here is null.
        loadingMessage = this.loadingText.getResources().getString(2132018233, viewModelTagInputGetValue);
    }
    if (changedFlags != 0) {
        d5.e_2.b(this.loadingText, loadingMessage);
    }
  }
}
