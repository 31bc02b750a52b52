package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.r_2;

import c5.f_2;
import c5.j;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchViewModel;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;

import r5.q_2;

public class PlaceholderShimmerBindingImpl extends PlaceholderShimmerBinding  {

    /**
     * Bit 0x1 means loadingState changed, 0x2 means viewModel was replaced, and 0x4 is a full
     * refresh from m(). e() adds 0x8 or 0x10 locally from the loading value.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public PlaceholderShimmerBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 1, null, null));
    }

    // Views are mapped before the base constructor runs
    private PlaceholderShimmerBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.shimmerLayout = (ShimmerFrameLayout) bindings[0];
        this.shimmerLayout.setTag(null);
        root.setTag(2131362512, this);
        m();
    }


    @Override
    public final boolean v(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 44 is accepted. Any other id returns false with no side effects.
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
        b(44);
        s();
    }


    @Override
    public final boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void m() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        s();
    }


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingState((q_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(q_2 ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }




    @Override
    public final void e() {
        // Flags are copied and cleared under the lock, so bits set while binding is in progress
        // are kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecentSearchViewModel viewModel = this.viewModel;
        r_2 viewModelLoadingState = null;
        Boolean viewModelLoadingStateGetValue = null;
        boolean viewModelLoadingStateGetValueBoolean = false;
        boolean shimmerVisible = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.loadingState;
                }
            // Slot 0 is the localFieldId that q() routes to onChangeViewModelLoadingState, so
            // later loadingState changes set bit 0x1.
            w(0, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = (Boolean) viewModelLoadingState.d();
                }


                viewModelLoadingStateGetValueBoolean = j.t(viewModelLoadingStateGetValue);
            // 0x10 means loading and 0x8 means not loading. Both exist only in the local copy and
            // never reach the field.
            if((dirtyFlags & 0x7L) != 0) {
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
                ? !(viewModel != null ? viewModel.searchActive : false)
                : false;
        // Example: loading true with searchActive false gives shimmerVisible true. Loading false
        // leaves it false whatever searchActive is.
        if ((dirtyFlags & 0x7L) != 0 && viewModelLoadingStateGetValueBoolean) {
            shimmerVisible = searchInactive;
        }
        // Any of bits 0x1, 0x2 or 0x4 reapplies visibility. With none set, the shimmer keeps its
        // previous state.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdaptersKt.setShimmerVisible(this.shimmerLayout, shimmerVisible);
        }
    }
}
