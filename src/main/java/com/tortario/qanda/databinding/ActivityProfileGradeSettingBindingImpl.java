/*
 * Concrete binding with no variables or observed fields. The public constructor fills a ten-slot
 * array through mapBindings. The private one casts slots into the superclass views, clears the
 * root LinearLayout's tag, tags the root and calls invalidateAll. mDirtyFlags is one bit, set by
 * invalidateAll and cleared by executeBindings under synchronized(this).
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public class ActivityProfileGradeSettingBindingImpl extends ActivityProfileGradeSettingBinding {
    /**
     * Maps nine view ids to slots 1 through 9, with the root LinearLayout at slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero from construction, so hasPendingBindings stays true until the first executeBindings
     * zeroes it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Touches no views; resetting the flags is all a rebind does here.
     */
    @Override
    protected final void executeBindings() {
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observed fields exist, so every change returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    static {
        // Ids are raw resource numbers except R.id.title and R.id.sv; the view under each id must
        // fit the cast its slot gets.
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(2131362529, 3);
        sViewsWithIds.put(2131363614, 4);
        sViewsWithIds.put(2131362569, 5);
        sViewsWithIds.put(2131362262, 6);
        sViewsWithIds.put(2131362194, 7);
        sViewsWithIds.put(2131363948, 8);
        sViewsWithIds.put(R.id.sv, 9);
    }

    public ActivityProfileGradeSettingBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // 10 is the root plus the nine mapped ids, so slots 0 through 9 are valid.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private ActivityProfileGradeSettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot order: 5 divider, 1 toolbar, 2 title, 3 description, 4 and 6 the ChipGroups, 7
        // button bar, 8 save button, 9 ScrollView.
        super(bindingComponent, view, (View) objects[5], (MaterialToolbar) objects[1], (TextView) objects[2],
                (TextView) objects[3], (ChipGroup) objects[4], (ChipGroup) objects[6], (LinearLayout) objects[7],
                (MaterialButton) objects[8], (ScrollView) objects[9]);
        ((LinearLayout) objects[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
