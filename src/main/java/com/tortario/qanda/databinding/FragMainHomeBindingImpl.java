package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c5.j;

import com.google.android.material.appbar.AppBarLayout;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

// A class to describe variables for the binding expressions.
public class FragMainHomeBindingImpl extends FragMainHomeBinding {

    /**
     * Ids map to slots 1 through 8. Slot 0 is the root, mainLayout, and it is read from the array
     * directly.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    // Maps view ids to their index in the bindings array.
    static {
        sViewsWithIds.put(2131361994, 1);
        sViewsWithIds.put(2131364283, 2);
        sViewsWithIds.put(2131362306, 3);
        sViewsWithIds.put(2131362305, 4);
        sViewsWithIds.put(2131363848, 5);
        sViewsWithIds.put(2131365067, 6);
        sViewsWithIds.put(2131362173, 7);
        sViewsWithIds.put(2131364877, 8);
    }

    public FragMainHomeBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // A size of 9 covers slots 0 through 8. It must grow together with the id map.
        this(bindingComponent, root, j.o(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragMainHomeBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppBarLayout) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (SwipeRefreshLayout) bindings[5]
            , (Toolbar) bindings[2]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[6]
            );
        // mainLayout is bindings[0], the root of the layout.
        this.mainLayout.setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x4 is the only flag ever set; no field changes are tracked.
                mDirtyFlags = 0x4L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // Both view models are accepted, but no binding expression reads them.
    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 44 are accepted and return true. Any other id returns false.
        if (2 == variableId) {
            MainActivityViewModel activityViewModel = (MainActivityViewModel) variable;
        }
        else if (44 == variableId) {
            MainHomeFragmentViewModel viewModel = (MainHomeFragmentViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No observed fields exist, so every change notice is ignored.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            // No view is written; a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
