/*
 * Tablet variant of the shimmer binding. It uses the same dirty bits, variable id and LiveData
 * observation as the phone one, but the shimmer shows while loading only when the search is
 * active. The root ShimmerFrameLayout is bound in slot 0, and five placeholder images fill the
 * other slots.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;

import androidx.lifecycle.MutableLiveData;

public class PlaceholderShimmerTabletBindingImpl extends PlaceholderShimmerTabletBinding  {

    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // The five keys map to slots 1 to 5 in order; slot 0 is left for the root.
        viewIdMap.put(2131363111, 1);
        viewIdMap.put(2131363112, 2);
        viewIdMap.put(2131363113, 3);
        viewIdMap.put(2131363114, 4);
        viewIdMap.put(2131363115, 5);
    }
    public long dirtyFlags = -1;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public PlaceholderShimmerTabletBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    // Views are mapped before the base constructor runs
    private PlaceholderShimmerTabletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ShapeableImageView placeholderImage1 = (ShapeableImageView) bindings[1];
        ShapeableImageView placeholderImage2 = (ShapeableImageView) bindings[2];
        ShapeableImageView placeholderImage3 = (ShapeableImageView) bindings[3];
        ShapeableImageView placeholderImage4 = (ShapeableImageView) bindings[4];
        ShapeableImageView placeholderImage5 = (ShapeableImageView) bindings[5];
        this.shimmerLayout = (ShimmerFrameLayout) bindings[0];
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 44 is the viewModel variable; other ids return false.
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
            // Bit 0x2 records a new view model; requestRebind then schedules executeBindings.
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
            // 0x4 is the full-invalidate bit, which on its own passes the 0x7 check in
            // executeBindings.
            dirtyFlags = 4;
        }
        requestRebind();
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loadingState LiveData; its change sets bit 0x1.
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
            // The flags are taken and cleared under the lock, so a change during this pass sets
            // fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecentSearchViewModel viewModel = this.viewModel;
        LiveData viewModelLoadingState = null;
        Boolean viewModelLoadingStateGetValue = null;
        boolean viewModelLoadingStateGetValueBoolean = false;
        boolean shimmerVisible = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.getLoadingState();
                }
            // Slot 0 is re-pointed at the current view model's LiveData on every pass, so swapping
            // view models moves the observation.
            updateLiveDataRegistration(0, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = (Boolean) viewModelLoadingState.getValue();
                }


                // A null view model, LiveData or value all unbox to false, which keeps
                // shimmerVisible false.
                viewModelLoadingStateGetValueBoolean = safeUnbox(viewModelLoadingStateGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                // 0x10 marks the loading case, the only one in which getSearchActive is called.
                if(viewModelLoadingStateGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // visible while loading and the search is active
        boolean viewModelSearchActive = (dirtyFlags & 0x10L) != 0 && viewModel != null
                ? viewModel.getSearchActive()
                : false;
        // For example, loading true with searchActive true shows the shimmer. Loading true with
        // searchActive false, or loading false, passes false.
        if ((dirtyFlags & 0x7L) != 0 && viewModelLoadingStateGetValueBoolean) {
            shimmerVisible = viewModelSearchActive;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter is called on every dirty pass, with false as well, so the value follows
            // the end of loading.
            BindingAdaptersKt.setShimmerVisible(this.shimmerLayout, shimmerVisible);
        }
    }
}
