package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

public class ItemStudyGroupRankingHeaderBindingImpl extends ItemStudyGroupRankingHeaderBinding {

    public static final  android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 are the two icons. Slot 1 is titleText and slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(2131362130, 2);
        sViewsWithIds.put(2131362133, 3);
    }

    public ItemStudyGroupRankingHeaderBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // The 4 covers slots 0 through 3.
        this(bindingComponent, root, j.o(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemStudyGroupRankingHeaderBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        // tag the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x2 is the "null" flag. Together with e's 0x3 mask, it forces one pass before
                // any title is set.
                mDirtyFlags = 0x2L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 34 is accepted, the same id setTitle passes to b. Any other id returns false.
        if (34 == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitle(java.lang.CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        b(34);
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence title = mTitle;

        if ((dirtyFlags & 0x3L) != 0) {

            // The title goes to d5.e_2.b on every dirty pass, including the first, even when it is
            // null.
            d5.e_2.b(this.titleText, title);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
