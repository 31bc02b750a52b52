/*
 * Shows a loading message built from the view model's tag input and keeps it current by observing
 * that LiveData. setViewModel marks bit 0x2 and asks for a rebind. executeBindings fetches the
 * input, registers it in observable slot 0 and formats a string resource with its current value.
 * When the LiveData changes, the slot-0 callback sets bit 0x1, and the pass that follows rewrites
 * the text.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel;

public class ViewholderHashtagLoadingBindingImpl extends ViewholderHashtagLoadingBinding  {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131363758, 2);
  }

  // Bits: 0x1 tag input, 0x2 view model, 0x4 full rebind
  public long mDirtyFlags = -1L;

  public ViewholderHashtagLoadingBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root at 0, the loading text at 1, and index 2 from the table above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ViewholderHashtagLoadingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
            , (TextView) bindings[1]
            );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.loadingText.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pass writes the message even before a view model is
    // set.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The same id setViewModel passes to notifyPropertyChanged; any other id returns false.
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
    notifyPropertyChanged(44);
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the tag input registered during executeBindings(). Any other slot reports no
            // change.
            return onChangeViewModelTagInput(object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTagInput(Object ViewModelTagInput, int fieldId) {
    // LiveData changes arrive with field id 0; any other id returns false, so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WriteCommunityViewModel viewModel = this.viewModel;
    String loadingMessage = null;
    // The mask 0x7 covers all three bits, so any change (tag input, view model or full rebind)
    // recomputes and rewrites the text.
    long changedFlags = dirtyFlags & 0x7L;

    if (changedFlags != 0) {
        LiveData<String> viewModelTagInput = null;
        if (viewModel != null) {
            viewModelTagInput = viewModel.getTagInput();
        }

        // Replaces whatever slot 0 observed before, and a null input clears it, so switching view
        // models stops observing the old input. The LiveData is observed only while a lifecycle
        // owner is set on the binding.
        updateLiveDataRegistration(0, viewModelTagInput);

        String viewModelTagInputGetValue = null;
        if (viewModelTagInput != null) {
            // read viewModel.tagInput.getValue()
            viewModelTagInputGetValue = viewModelTagInput.getValue();
        }

        // The current value is passed as the format argument; it is null when there is no view
        // model, no tag input or no value yet.
        loadingMessage = this.loadingText.getResources().getString(2132018233, viewModelTagInputGetValue);
    }
    if (changedFlags != 0) {
        TextViewBindingAdapter.setText(this.loadingText, loadingMessage);
    }
  }
}
