/*
 * Builds the placeholder layout's binding by mapping five views by id into slots 1 to 5 and
 * passing them to the superclass. Slot 0, the root, has its binding tag cleared. Dirty state is a
 * single bit: invalidateAll sets it and executeBindings clears it. setMediationKey stores the key
 * without touching that bit or scheduling a rebind.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortario.ads.R;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

/**
 * The shimmering outline shown while an ad loads: a header, a body, a footer and two side blocks. The mediation key
 * the dialog forwards is kept; the outline is the same for every key.
 */
public class PlaceholderAdvertisementBindingImpl extends PlaceholderAdvertisementBinding {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.body_view, 2);
        sViewsWithIds.put(R.id.footer_view, 3);
        sViewsWithIds.put(R.id.left_view, 4);
        sViewsWithIds.put(R.id.right_view, 5);
    }

    public PlaceholderAdvertisementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PlaceholderAdvertisementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4],
                (View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setMediationKey(MediationKey mediationKey) {
        // Sets no dirty bit and sends no notifyPropertyChanged, so nothing is rebound when the key
        // changes.
        this.mediationKey = mediationKey;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings reports true from here until the next executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, so the key can only arrive through setMediationKey.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clears the bit under the same lock, which turns hasPendingBindings false; there are
            // no views to update.
            mDirtyFlags = 0L;
        }
    }
}
