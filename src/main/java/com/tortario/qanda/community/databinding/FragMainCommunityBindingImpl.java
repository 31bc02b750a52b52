/*
 * Binds the community feed layout by mapping 17 slots, two of them included data-binding layouts,
 * and drives the app bar, spacer and shimmer from the isLoading variable. setIsLoading() sets bit
 * 0x20 and requests a rebind. executeBindings() unboxes the flag, shows or hides the app bar and
 * spacer, passes the flag to the shimmer, and then runs the error and shimmer bindings.
 * invalidateAll(), hasPendingBindings() and setLifecycleOwner() each cover those two nested
 * bindings as well as this one. onFieldChange() sets bit 1 or 2 when one of them reports a change.
 */
package com.tortario.qanda.community.databinding;

import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.community.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.NestedScrollableHost;
import com.tortario.qanda.community.model.FeedEventListener;
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel;

public class FragMainCommunityBindingImpl extends FragMainCommunityBinding  {

    /**
     * 17 must equal the array size passed to mapBindings in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Slots 3 to 16 are views found by id. Slots 1 and 2 come from sIncludes, and slot 0 is the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 is layoutError, 2 is shimmer, 0x20 is isLoading, and 0x40 is the full rebind from
     * invalidateAll(). -1 marks them all.
     */
    public long mDirtyFlags = -1L;

    static {
        // The root (slot 0) holds the two included data-binding layouts, in layout order: the
        // shimmer in slot 1 and the error view in slot 2.
        String[] includedLayouts = {"community_shimmer", "layout_error"};
        // Slots 1 and 2 pair with the two layout resources in the same order. The error layout's
        // id comes from the baseapp module's R.
        sIncludes.setIncludes(0, includedLayouts, new int[]{1, 2},
                new int[]{R.layout.community_shimmer, com.tortario.qanda.baseapp.R.layout.layout_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.chipGroup, 6);
        sViewsWithIds.put(R.id.bottomLayout, 7);
        sViewsWithIds.put(R.id.tabButton1, 8);
        sViewsWithIds.put(R.id.tabButton2, 9);
        sViewsWithIds.put(R.id.spacer, 10);
        sViewsWithIds.put(R.id.sortButton, 11);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 12);
        sViewsWithIds.put(R.id.nestedScrollHost, 13);
        sViewsWithIds.put(R.id.feedRecyclerView, 14);
        sViewsWithIds.put(R.id.forbiddenView, 15);
        sViewsWithIds.put(R.id.writeButton, 16);
    }

    public FragMainCommunityBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Along with finding views, mapBindings() builds the nested bindings for the layouts that
        // sIncludes lists.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 15 holds a plain view that is wrapped with LayoutForbiddenViewBinding.bind(). If that
     * slot is null, the field stays null.
     */
    private FragMainCommunityBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local fields 0 and 1 are the error view and the shimmer (see onFieldChange).
        super(bindingComponent, view, 2
            , (AppBarLayout) bindings[3]
            , (LinearLayout) bindings[7]
            , (ChipGroup) bindings[6]
            , (RecyclerView) bindings[14]
            , bindings[15] != null ? LayoutForbiddenViewBinding.bind((View) bindings[15]) : null
            , (LinearLayout) bindings[4]
            , (LayoutErrorBinding) bindings[2]
            , (NestedScrollableHost) bindings[13]
            , (HorizontalScrollView) bindings[5]
            , (CommunityShimmerBinding) bindings[1]
            , (MaterialButton) bindings[11]
            , (Space) bindings[10]
            , (SwipeRefreshLayout) bindings[12]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[16]
            );
        // Tags are cleared on the views that mapping located by tag.
        this.appBarLayout.setTag(null);
        // Links the nested bindings back to this one.
        setContainedBinding(this.layoutError);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setContainedBinding(this.shimmer);
        this.spacer.setTag(null);
        // Links the root view back to this binding.
        setRootTag(view);
        // Sets bit 0x40, invalidates both nested bindings and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void setEventListener(FeedEventListener listener) {
        // Same as setVariable with id 28: no dirty bit is set and no rebind is requested.
        this.mEventListener = listener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so bits set while the views update wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The shimmer gets this Boolean as is, even when null. Only the visibility uses the
        // unboxed value.
        Boolean isLoading = mIsLoading;
        int visibility = 0;
        // 0x60 is bit 0x20 from setIsLoading() plus bit 0x40 from invalidateAll(). Bits 1 and 2
        // from the nested layouts never enter it.
        long isLoadingFlags = dirtyFlags & 0x60L;

        if (isLoadingFlags != 0L) {
            // safeUnbox turns null into false, so a null isLoading gives visibility 8, the same as
            // false.
            boolean isLoadingValue = ViewDataBinding.safeUnbox(isLoading);
            if (isLoadingFlags != 0L) {
                dirtyFlags |= isLoadingValue ? 256L : 128L;
            }
            if (!isLoadingValue) {
                // 8 is View.GONE. A true flag leaves 0, View.VISIBLE, for the app bar and spacer.
                visibility = 8;
            }
        }
        // Uses the same 0x60 mask, so these views change only with the flag or a full rebind.
        if ((dirtyFlags & 0x60L) != 0L) {
            this.appBarLayout.setVisibility(visibility);
            this.shimmer.setIsLoading(isLoading);
            this.spacer.setVisibility(visibility);
        }
        // Runs on every pass, whatever this binding's own bits are.
        executeBindingsOn(layoutError);
        executeBindingsOn(shimmer);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either nested binding also makes this binding report pending work.
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        if (shimmer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping other pending bits, since 0x40 alone enables the
            // isLoading branch.
            mDirtyFlags = 64L;
        }
        // A full rebind also resets both nested bindings before the rebind is requested.
        layoutError.invalidateAll();
        shimmer.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Other local ids return false, and only fieldId 0 sets a bit. Bits 1 and 2 lie outside
        // 0x60, so they mark the binding pending without changing its own views.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            CommunityShimmerBinding shimmerBinding = (CommunityShimmerBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LayoutErrorBinding errorBinding = (LayoutErrorBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // The same owner is passed to both nested bindings, so all three observe LiveData under
        // one lifecycle.
        super.setLifecycleOwner(owner);
        layoutError.setLifecycleOwner(owner);
        shimmer.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 22, 26, 28 and 30 return true, and any other id returns false. Only 22 goes through
        // a setter that requests a rebind.
        if (26 == variableId) {
            Boolean flag = (Boolean) variable;
        } else if (28 == variableId) {
            // Stored without a dirty bit, since executeBindings never reads the listener.
            mEventListener = (FeedEventListener) variable;
        } else if (30 == variableId) {
            MainCommunityViewModel viewModel = (MainCommunityViewModel) variable;
        } else {
            if (22 != variableId) {
                return false;
            }
            // The cast allows null, which later unboxes to false.
            setIsLoading((Boolean) variable);
        }
        return true;
    }

    @Override
    public final void setIsLoading(Boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized (this) {
            // 0x20 lies within the 0x60 mask that executeBindings reads.
            mDirtyFlags |= 0x20L;
        }
        // Id 22 is the one setVariable() routes to this method.
        notifyPropertyChanged(22);
        requestRebind();
    }
}
