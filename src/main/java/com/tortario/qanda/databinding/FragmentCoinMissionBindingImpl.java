/*
 * Builds the coin-mission screen's data binding, whose root FrameLayout wraps an included error
 * layout. The static block fills the two tables mapBindings reads: the include goes into slot 1
 * under the root in slot 0, and twelve view ids go into fixed slots of an 18-slot array. The
 * private constructor casts that array for the base class. Dirty bits live in mDirtyFlags under
 * this object's lock. Invalidation, pending checks, the lifecycle owner and execution are all
 * forwarded to the included binding, so it stays in step with this one.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;


import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Binds a root FrameLayout that holds one included error layout and the twelve views the base class holds, found by id.
 * Nothing from a view model is written into the views here.
 */
public class FragmentCoinMissionBindingImpl extends FragmentCoinMissionBinding {

    /**
     * 18 is also the count passed to mapBindings, so every slot index used below, 0 to 17, must
     * stay under it.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    public static final SparseIntArray sViewsWithIds;
    // bit 0: the included error layout changed, bit 2: everything must be rebound
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        String[] includedLayouts = {"layout_error"};
        // The include sits inside the view in slot 0, its binding lands in slot 1, and it is
        // inflated from the base app's layout_error.
        sIncludes.setIncludes(0, includedLayouts, new int[]{1}, new int[]{com.tortario.qanda.baseapp.R.layout.layout_error});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to the slot the private constructor casts, so moving a slot
        // here without changing the matching cast hands the base class the wrong view or throws
        // ClassCastException.
        sViewsWithIds.put(com.tortario.qanda.R.id.headerLayout, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.imageView, 5);
        sViewsWithIds.put(com.tortario.qanda.R.id.contentLayout, 6);
        sViewsWithIds.put(com.tortario.qanda.R.id.iconImage, 7);
        sViewsWithIds.put(com.tortario.qanda.R.id.countText, 8);
        sViewsWithIds.put(com.tortario.qanda.R.id.descriptionText, 9);
        sViewsWithIds.put(com.tortario.qanda.R.id.backButton, 10);
        sViewsWithIds.put(com.tortario.qanda.R.id.actionText, 11);
        sViewsWithIds.put(com.tortario.qanda.R.id.coinText, 12);
        sViewsWithIds.put(com.tortario.qanda.R.id.subtitleText, 15);
        sViewsWithIds.put(com.tortario.qanda.R.id.titleText, 16);
        sViewsWithIds.put(android.R.id.progress, 17);
    }

    public FragmentCoinMissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCoinMissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageButton) bindings[10]
            , (LayoutErrorBinding) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[16]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[15]
            , (ProgressBar) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            );
        // The include's binding reports its changes to this one.
        setContainedBinding(this.layoutError);
        // Slot 0 is the root itself, so rootFrame and root are the same view.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Starts fully dirty, so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with bit 2 alone, the full-rebind bit.
                mDirtyFlags = 4L;
        }
        // The include is invalidated as well, so its own views rebind on the same pass.
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit, otherwise if the include still has work;
            // flags 0 with a dirty include still return true.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId 0 sets bit 0 and returns true, which lets the base class
        // request a rebind; any other pair returns false and leaves the flags alone.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Observers inside the include then follow the same lifecycle as this screen.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Nothing from this layout is written to views, so a pass only runs the include's pending
        // bindings, inside this pass rather than on its own frame.
        executeBindingsOn(layoutError);
    }
}
