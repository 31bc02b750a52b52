package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemMainHomeWidgetContentCardsItemBindingImpl extends ItemMainHomeWidgetContentCardsItemBinding {

    /**
     * Seven view ids mapped to slots 1 to 7. Every slot except 5 feeds a cast passed to the base
     * class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362433, 1);
        sViewsWithIds.put(2131362438, 2);
        sViewsWithIds.put(2131362439, 3);
        sViewsWithIds.put(2131362437, 4);
        sViewsWithIds.put(2131362434, 5);
        sViewsWithIds.put(2131362435, 6);
        sViewsWithIds.put(2131362436, 7);
    }

    public long mDirtyFlags = -1L;

    public ItemMainHomeWidgetContentCardsItemBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Size 8 is root slot 0 plus the seven mapped views.
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetContentCardsItemBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slot order here is 0, 1, 6, 7, 4, 2, 3. It must match the base class parameter order,
        // not the slot numbers.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ShapeableImageView) bindings[1]
            , (ShapeableImageView) bindings[6]
            , (TextView) bindings[7]
            , (ChipGroup) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        LinearLayout container = (LinearLayout) bindings[5];
        // The root's tag is cleared first, then replaced by this binding under its own key.
        this.rootLayout.setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            // Any nonzero bit means a bind pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Always false: no field changes are observed.
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
