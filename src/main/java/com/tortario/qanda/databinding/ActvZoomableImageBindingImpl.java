/*
 * Implements the zoomable image screen binding by mapping its layout into an eight-slot array and
 * passing slots 1 to 7, in a fixed order, to the superclass constructor, while slot 0 is kept as
 * rootFrame. It has no variables or observed fields, so a binding pass only resets mDirtyFlags
 * after construction or invalidateAll marks them.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.R;

public class ActvZoomableImageBindingImpl extends ActvZoomableImageBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot the constructor casts; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pullDismissLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.backgroundView, 3);
        sViewsWithIds.put(R.id.containerDismiss, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.videoExplanationContainer, 6);
        sViewsWithIds.put(R.id.pageIndicator, 7);
    }

    /**
     * Starts with every bit set, so the binding is pending from creation; invalidateAll then
     * narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootFrame;

    public ActvZoomableImageBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: the root plus the seven ids above; there are no included layouts, hence
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActvZoomableImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.tortario.qanda.baseapp.ui.PullDismissLayout) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The root FrameLayout is kept on this implementation as rootFrame and not passed to the
        // superclass.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // setRootTag stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used. executeBindings() clears all bits without testing any.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while changes wait to be applied
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Reports every id as set while storing nothing.
            return variableSet;
    }

    // field-change callback for observed local fields
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // applies pending changes to the views
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
