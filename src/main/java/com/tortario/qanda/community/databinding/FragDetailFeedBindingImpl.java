/*
 * Maps a layout holding a BannerView, a SwipeRefreshLayout and a RecyclerView into the typed
 * fields of its superclass, and binds no variables. The public constructor fills a four-slot array
 * through mapBindings() with the id table. The private constructor hands slots 1 to 3 to the
 * superclass and then marks the binding dirty. executeBindings() only clears that flag, so this
 * binding never updates a view itself.
 */
package com.tortario.qanda.community.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.utils.BannerView;

public class FragDetailFeedBindingImpl extends FragDetailFeedBinding  {

    /**
     * Keys are view ids and values are slots in the bindings array. Slots 1 to 3 match the casts
     * in the private constructor, and the root is slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362027, 1);
        sViewsWithIds.put(2131364144, 2);
        sViewsWithIds.put(2131363863, 3);
    }

    public FragDetailFeedBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 4 so that the root in slot 0 and the largest mapped slot, 3, both fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragDetailFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (BannerView) bindings[1]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Sets the single flag and requests a rebind, so the binding starts out pending until the
        // first pass clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // No bit is ever tested, so any nonzero value would mark the binding pending the same
            // way.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can dirty this binding.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
