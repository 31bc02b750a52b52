package com.tortario.qanda.databinding;

import android.view.View;

public class ActvZoomableImageBindingImpl extends ActvZoomableImageBinding  {

    /**
     * Slots 1 to 7 come from this map and slot 0 is the root frame. The 8 in the constructor is
     * that count.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363768, 1);
        sViewsWithIds.put(2131363603, 2);
        sViewsWithIds.put(2131364318, 3);
        sViewsWithIds.put(2131362368, 4);
        sViewsWithIds.put(2131364283, 5);
        sViewsWithIds.put(2131365057, 6);
        sViewsWithIds.put(2131363606, 7);
    }

    public long mDirtyFlags = -1L;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootFrame;

    public ActvZoomableImageBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, c5.j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActvZoomableImageBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so each cast index must stay paired with its
        // map entry.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.tortario.qanda.baseapp.ui.PullDismissLayout) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Slot 0 is kept here because it is not passed to the superclass. Slot 4 is a different
        // FrameLayout.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        root.setTag(com.tortario.qanda.R.id.dataBinding, this);
        m();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public final void m() {
        synchronized(this) {
                // 0x1 is the only bit used. e() clears all bits without testing any.
                mDirtyFlags = 0x1L;
        }
        s();
    }

    // true while changes wait to be applied
    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    // field-change callback for observed local fields
    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    // applies pending changes to the views
    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
