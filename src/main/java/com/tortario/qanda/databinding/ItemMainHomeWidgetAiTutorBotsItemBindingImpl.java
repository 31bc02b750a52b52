/*
 * Data binding for one AI tutor bot card on the home widget. mapBindings fills six slots from an
 * id table built from resource names: the MaterialCardView root goes in slot 0 and five child
 * views in slots 1 to 5. The private constructor passes them to the base class with 0 observed
 * fields. It has no variables, so a binding pass only resets the dirty flags.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

public class ItemMainHomeWidgetAiTutorBotsItemBindingImpl extends ItemMainHomeWidgetAiTutorBotsItemBinding {

    /**
     * Slots 1 and 3 are ImageViews, and slots 2, 4 and 5 are TextViews, matching the casts in the
     * private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 until the constructor's invalidateAll sets 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.tortario.qanda.R.id.botProfile, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.subTitle, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.badge, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.botName, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.botDescription, 5);
    }

    public ItemMainHomeWidgetAiTutorBotsItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemMainHomeWidgetAiTutorBotsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tells the base class that no local fields are observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // cardView comes from slot 0, so it is the root view.
        this.cardView.setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Schedules one pass, which only clears bit 0.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, and the value is ignored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never makes the binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The pass writes nothing and only leaves the flags at 0.
            mDirtyFlags = 0L;
            return;
        }
    }
}
