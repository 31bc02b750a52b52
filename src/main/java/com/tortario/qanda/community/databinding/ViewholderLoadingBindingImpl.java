/*
 * Implements the loading row. Setting the view state marks bit 0x1 and invalidateAll marks 0x2.
 * executeBindings then turns the state into visibilities for the progress bar and the retry
 * button. The state has no observable fields, so a rebind comes only from the setter or
 * invalidateAll.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

import androidx.paging.LoadState;

public class ViewholderLoadingBindingImpl extends ViewholderLoadingBinding {

    @NonNull
    public final FrameLayout mboundView0;

    public ViewholderLoadingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the FrameLayout root, the progress bar and the retry button. With no
        // include table or id map, all three are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ViewholderLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ProgressBar) bindings[1]
            , (ImageButton) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so even the initial null state gives both views a visibility
        // (both GONE).
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the view state id is known here; any other id returns false.
        if (29 == variableId) {
            setViewState((LoadState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewState(LoadState ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LoadState is not observed, so there is no field change to react to.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed under the lock, as in the setter, so a state set
            // during the pass is kept for the next one.
            mDirtyFlags = 0;
        }
        LoadState viewState = mViewState;
        // Progress starts VISIBLE and becomes GONE unless the state is Loading. Both defaults only
        // matter when neither bit is set, and in that case no view is written.
        int viewStateViewStateNullViewStateErrorViewStateLoadingVISIBLEGONE = View.VISIBLE;
        int viewStateViewStateNullViewStateErrorViewStateLoadingGONEVISIBLE;

        if ((dirtyFlags & 0x3L) != 0) {
                    // instanceof is false for null, so a null state hides both views. Example:
                    // Error gives retry VISIBLE and progress GONE, Loading gives progress VISIBLE
                    // and retry GONE, and NotLoading gives both GONE.
                    boolean viewStateViewStateNullViewStateError = viewState instanceof LoadState.Error;
                    boolean viewStateViewStateNullViewStateLoading = viewState instanceof LoadState.Loading;
            // Bits 0x4 to 0x20 only record which branch was taken; nothing later reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateViewStateNullViewStateError) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewStateViewStateNullViewStateLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                    // the retry button is shown on error, the progress bar while loading
                    viewStateViewStateNullViewStateErrorViewStateLoadingGONEVISIBLE = viewStateViewStateNullViewStateError ? View.VISIBLE : View.GONE;
                    if (!viewStateViewStateNullViewStateLoading) {
                        viewStateViewStateNullViewStateErrorViewStateLoadingVISIBLEGONE = View.GONE;
                    }
        } else {
            viewStateViewStateNullViewStateErrorViewStateLoadingGONEVISIBLE = View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar.setVisibility(viewStateViewStateNullViewStateErrorViewStateLoadingVISIBLEGONE);
            this.retryButton.setVisibility(viewStateViewStateNullViewStateErrorViewStateLoadingGONEVISIBLE);
        }
    }
    // dirty flag bits; -1 until the first invalidateAll()
    public long mDirtyFlags = 0xffffffffffffffffL;
}
