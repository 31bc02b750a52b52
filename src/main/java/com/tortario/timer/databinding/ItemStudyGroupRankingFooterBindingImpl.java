package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.model.ResponseState;
import com.tortario.qanda.baseapp.util.BindingAdaptersKt;

/**
 * Footer row whose spinner is visible only while the bound state is ResponseState.Loading.
 */
public class ItemStudyGroupRankingFooterBindingImpl extends ItemStudyGroupRankingFooterBinding {

    public static final  android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 come from this table. Slot 0 is footerRoot and slot 1 is loadingSpinner,
        // and both get their tags cleared below.
        sViewsWithIds.put(2131362095, 2);
        sViewsWithIds.put(2131362083, 3);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout footerRoot;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar loadingSpinner;

    public ItemStudyGroupRankingFooterBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // The 4 covers slots 0 through 3.
        this(bindingComponent, root, j.o(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemStudyGroupRankingFooterBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[2]
            );
        this.footerRoot = (android.widget.FrameLayout) bindings[0];
        this.footerRoot.setTag(null);
        this.loadingSpinner = (android.widget.ProgressBar) bindings[1];
        this.loadingSpinner.setTag(null);
        // tag the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x2 is the "null" flag. Together with e's 0x3 mask, it forces the first pass
                // before any state is set.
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
        // Only id 37 sets mState. Any other id returns false.
        if (37 == variableId) {
            this.mState = (com.tortario.qanda.baseapp.model.ResponseState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            b(37);
            s();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // The state is a plain field and is not observed here. A new state takes effect only when
        // it is passed through v.
        return false;
    }

    @Override
    public final void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stateInstanceOfLoading = false;
        com.tortario.qanda.baseapp.model.ResponseState state = mState;

        // A null state is not an instance of Loading, so the spinner is hidden when no state is
        // set.
        if ((dirtyFlags & 0x3L) != 0) {
                // read state instanceof com.tortario.qanda.baseapp.model.ResponseState.Loading
                stateInstanceOfLoading = (state) instanceof com.tortario.qanda.baseapp.model.ResponseState.Loading;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.tortario.qanda.baseapp.util.BindingAdaptersKt.setVisible(this.loadingSpinner, stateInstanceOfLoading);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
