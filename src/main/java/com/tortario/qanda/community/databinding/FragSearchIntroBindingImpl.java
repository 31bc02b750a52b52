/*
 * Maps the search intro layout's views through mapBindings() and passes four of them to the
 * superclass: the hashtag chip group, the recent group, the recent chip group and the recent
 * switch. The private constructor casts the remaining views and clears the root's tag. It then
 * links the root to this binding and marks it dirty with invalidateAll().
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.community.R;

/**
 * No variables and no observed fields; executeBindings() only clears the flags.
 */
public class FragSearchIntroBindingImpl extends FragSearchIntroBinding  {

    /**
     * Keys are R.id values. The root in slot 0 needs no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 makes hasPendingBindings() return true until the first executeBindings().
     */
    public long mDirtyFlags = -1L;

    static {
        // Values 1 to 7 are slots in the bindings array; with the root at 0, the size passed to
        // mapBindings is 8.
        sViewsWithIds.put(R.id.headerText, 1);
        sViewsWithIds.put(R.id.recentSwitch, 2);
        sViewsWithIds.put(R.id.chipScrollView, 3);
        sViewsWithIds.put(R.id.recentChipGroup, 4);
        sViewsWithIds.put(R.id.recentGroup, 5);
        sViewsWithIds.put(R.id.sectionTitle, 6);
        sViewsWithIds.put(R.id.hashtagChipGroup, 7);
    }

    public FragSearchIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragSearchIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ChipGroup) bindings[7]
            , (Group) bindings[5]
            , (ChipGroup) bindings[4]
            , (TextView) bindings[2]
            );
        // The section title, chip scroll view and header text are kept in no field. Their casts
        // still throw at construction if the views have other types.
        TextView sectionTitle = (TextView) bindings[6];
        HorizontalScrollView chipScrollView = (HorizontalScrollView) bindings[3];
        TextView headerText = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Sets bit 1 and requests a rebind, and that rebind only clears the flag.
        invalidateAll();
    }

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
            // No bit is ever tested, so any nonzero value marks the binding pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the caller that no rebind is needed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
