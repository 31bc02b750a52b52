/*
 * Concrete binding for the section screen. mapBindings fills an eight-slot array; six slots are
 * cast to their view types, and bindShimmerCardList wraps slot 1 in a nested
 * ShimmerCardListBinding before everything goes to the parent constructor. After that the root's
 * tag is cleared and the binding marks itself dirty; with no variables, executeBindings only
 * resets mDirtyFlags.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

public class ActivityReviewNoteSectionBindingImpl extends ActivityReviewNoteSectionBinding  {

    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131363993, 1);
        sViewsWithIds.put(2131364245, 2);
        sViewsWithIds.put(com.applovin.sdk.R.id.title, 3);
        sViewsWithIds.put(2131363786, 4);
        sViewsWithIds.put(2131362013, 5);
        sViewsWithIds.put(2131363817, 6);
        sViewsWithIds.put(2131363515, 7);
    }

    public ActivityReviewNoteSectionBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: the root at 0 and the seven entries of sViewsWithIds at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityReviewNoteSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slot numbers; for example, slot 5
        // comes first as the ScrollingBackgroundView, and slot 3 is passed sixth as a TextView.
        super(bindingComponent, root
            , (ru.noties.sbv.ScrollingBackgroundView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , bindShimmerCardList((java.lang.Object) bindings[1])
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362510, this);
        invalidateAll();
    }
    private static ShimmerCardListBinding bindShimmerCardList(java.lang.Object componentRootView) {
        // A missing view gives a null nested binding instead of an exception, so the parent
        // receives null for that argument.
        if (componentRootView == null) {
            return null;
        } else {
            return ShimmerCardListBinding.bind((View)componentRootView);
        }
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
