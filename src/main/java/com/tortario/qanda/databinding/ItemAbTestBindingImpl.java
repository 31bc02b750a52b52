/*
 * Binds one AbEntity to the two TextViews of an A/B-test row. setAbEntity, or setVariable with id
 * 11, stores the entity, sets bit 0 and requests a rebind. executeBindings then takes a snapshot
 * of the flags and clears them under the lock, and writes the entity's current value into
 * firstText and its key into secondText. Slot 0 of the mapped array is the ConstraintLayout root,
 * and slots 1 and 2 are the two texts.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tortario.qanda.domain.abtest.model.AbEntity;

public class ItemAbTestBindingImpl extends ItemAbTestBinding {

    // bit 0: the entity changed, bit 1: everything must be rebound
    public long mDirtyFlags = -1L;

    public ItemAbTestBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots and no include or id tables, so only the root and the two tagged texts are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemAbTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone marks a full rebind and replaces the initial -1.
                mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // Only id 11 is accepted. Any other id returns false and leaves the entity as it was,
        // while a value that is not an AbEntity under id 11 throws ClassCastException.
        if (11 == variableId) {
            setAbEntity((AbEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setAbEntity(AbEntity AbEntity) {
        this.mAbEntity = AbEntity;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Notifies property 11, the same id that setVariable accepts.
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String abEntityB = null;
        // Read once, so the whole pass works on one entity even if setAbEntity runs meanwhile.
        AbEntity abEntity = mAbEntity;
        String abEntityA = null;

        // Mask 3 covers bits 0 and 1. For example, flags 2 after invalidateAll() give 2 & 3 = 2, so both texts
        // are written.
        if ((dirtyFlags & 3L) != 0L && abEntity != null) {
            // Each branch gets the subtype's value function and invokes it, so the text shows the
            // value at bind time; a BooleanEntity whose function returns true shows "true". Any
            // entity that is neither a Boolean nor a String entity is cast to LongEntity.
            abEntityB = String.valueOf(abEntity instanceof AbEntity.BooleanEntity ? ((AbEntity.BooleanEntity) abEntity).getValue().invoke()
                : abEntity instanceof AbEntity.StringEntity ? ((AbEntity.StringEntity) abEntity).getValue().invoke()
                : ((AbEntity.LongEntity) abEntity).getValue().invoke());
            abEntityA = abEntity.getKey();
        }
        // With a null entity both strings stay null, so both TextViews are set to null text.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.firstText, abEntityB);
            TextViewBindingAdapter.setText(this.secondText, abEntityA);
        }
    }
}
