/*
 * Shows or hides a ShimmerFrameLayout based on the view model's loading state and search flag.
 * setViewModel, and changes in the observed loadingState LiveData, set dirty bits and request a
 * rebind. executeBindings then reads both values and passes the result to
 * BindingAdaptersKt.setShimmerVisible. Bits 0x1, 0x2 and 0x4 stand for a loading-state change, a
 * new view model and a full invalidate.
 */
package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;

import androidx.lifecycle.MutableLiveData;

public class PlaceholderShimmerBindingImpl extends PlaceholderShimmerBinding  {

    public long dirtyFlags = -1;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public PlaceholderShimmerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    // Views are mapped before the base constructor runs
    private PlaceholderShimmerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.shimmerLayout = (ShimmerFrameLayout) bindings[0];
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 44 is the viewModel; any other id is rejected with false.
        if (44 == variableId) {
            setViewModel((RecentSearchViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public final void setViewModel(RecentSearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loading-state LiveData registered in executeBindings; its
                // field id 0 sets bit 0x1.
                return onChangeViewModelLoadingState((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(LiveData ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }




    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive during
            // binding set new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecentSearchViewModel viewModel = this.viewModel;
        LiveData viewModelLoadingState = null;
        Boolean viewModelLoadingStateGetValue = null;
        boolean viewModelLoadingStateGetValueBoolean = false;
        boolean shimmerVisible = false;

        // Any of the three bits means the inputs may have changed, so the shimmer state is
        // recomputed and reapplied.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
            // Slot 0 is re-registered on each pass, so the binding follows whichever LiveData the
            // current view model returns; with no view model, null is passed.
            updateLiveDataRegistration(0, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = (Boolean) viewModelLoadingState.getValue();
                }


                // safeUnbox maps a null value to false, so a missing view model or an unset
                // LiveData counts as not loading.
                viewModelLoadingStateGetValueBoolean = safeUnbox(viewModelLoadingStateGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                // Bit 0x10 marks the loading branch, the only one that reads the search flag; 0x8
                // marks the other branch.
                if(viewModelLoadingStateGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // visible while loading and the search is not active
        boolean searchInactive = (dirtyFlags & 0x10L) != 0
                ? !(viewModel != null ? viewModel.getSearchActive() : false)
                : false;
        // For example, loading true with searchActive false gives searchInactive true, so the
        // shimmer shows. Loading false leaves shimmerVisible false whatever the search flag is.
        if ((dirtyFlags & 0x7L) != 0 && viewModelLoadingStateGetValueBoolean) {
            shimmerVisible = searchInactive;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdaptersKt.setShimmerVisible(this.shimmerLayout, shimmerVisible);
        }
    }
}
