/*
 * Concrete settings binding. mapBindings gathers five slots; the two helper methods turn slots 1
 * and 2 into nested shimmer bindings, and slot 3 is the toolbar. Each helper returns null when its
 * slot is empty, but throws NullPointerException naming the resource when the slot exists and a
 * required child is missing, so an incomplete include fails during construction rather than later.
 * After construction the root's tag is cleared and invalidateAll marks the binding dirty.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.igaworks.ssp.R;

import views.ViewFinder;

public class ActivityReviewNoteSettingBindingImpl extends ActivityReviewNoteSettingBinding  {

    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131363993, 1);
        sViewsWithIds.put(2131363994, 2);
        sViewsWithIds.put(2131364245, 3);
        sViewsWithIds.put(2131363485, 4);
    }

    public ActivityReviewNoteSettingBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: the root at 0 and the four ids of sViewsWithIds at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityReviewNoteSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , bindShimmerNoteList((java.lang.Object) bindings[1])
            , bindShimmerReviewNoteAdd((java.lang.Object) bindings[2])
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362510, this);
        invalidateAll();
    }
    // The included layout needs both its container and its shimmer view
    private static ShimmerNoteListBinding bindShimmerNoteList(java.lang.Object componentRootView) {
        if (componentRootView == null) {
            return null;
        }
        View rootView = (View) componentRootView;
        // missingId starts as the shimmer id and switches to the container id only when the
        // container lookup fails, so the message names the first view found missing: with a
        // container but no shimmer it names the shimmer, and with no container it names the
        // container without looking for the shimmer.
        int missingId = 2131363993;
        // The container is only checked for presence; the binding built below keeps just the root
        // and the shimmer view.
        if ((LinearLayout) ViewFinder.findChildViewById(R.id.container, rootView) != null) {
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewFinder.findChildViewById(2131363993, rootView);
            if (shimmer != null) {
                // Casting the root to FrameLayout throws ClassCastException if the included
                // layout's root is of another type.
                return new ShimmerNoteListBinding((FrameLayout) rootView, shimmer);
            }
        } else {
            missingId = R.id.container;
        }
        // getResourceName throws Resources.NotFoundException for an id the resources do not know,
        // instead of reaching the NullPointerException below.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    private static ShimmerReviewNoteAddBinding bindShimmerReviewNoteAdd(java.lang.Object componentRootView) {
        if (componentRootView == null) {
            return null;
        }
        View rootView = (View) componentRootView;
        // Unlike bindShimmerNoteList, this helper requires only the shimmer child.
        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewFinder.findChildViewById(2131363993, rootView);
        if (shimmer == null) {
            String resourceName = rootView.getResources().getResourceName(2131363993);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ShimmerReviewNoteAddBinding((FrameLayout) rootView, shimmer);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
            return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
