/*
 * Fills in the player controller binding, which has no variables or expressions to apply. A static
 * table maps nine view ids to slot indexes 1 to 9. The public constructor has mapBindings fill a
 * ten-slot array, and the private one takes slot 0 as rootLayout. dirtyFlags tracks pending work:
 * invalidateAll sets it to 1 and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.tortario.qanda.baseapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.BindingComponent;

import com.applovin.sdk.R;

public class ViewPlayerControllerBindingImpl extends ViewPlayerControllerBinding {
    public static final SparseIntArray viewIdIndexes;
    /**
     * Read and written under synchronized(this) in invalidateAll, hasPendingBindings and
     * executeBindings; the -1 set in the constructor is replaced by 1 at once when invalidateAll
     * runs.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexes = sparseIntArray;
        sparseIntArray.put(R.id.exo_play_pause, 1);
        viewIdIndexes.put(com.appsflyer.R.id.progress_circular, 2);
        viewIdIndexes.put(R.id.exo_progress, 3);
        viewIdIndexes.put(R.id.exo_rew, 4);
        viewIdIndexes.put(R.id.exo_ffwd, 5);
        viewIdIndexes.put(R.id.exo_position, 6);
        viewIdIndexes.put(R.id.exo_duration, 7);
        viewIdIndexes.put(com.tortario.qanda.baseapp.R.id.extra_button, 8);
        viewIdIndexes.put(com.tortario.qanda.baseapp.R.id.toolbar, 9);
    }

    public ViewPlayerControllerBindingImpl(BindingComponent component, @NonNull View root) {
        // Ten slots: index 0 becomes rootLayout, and indexes 1 to 9 are the ones put in
        // viewIdIndexes.
        this(component, root, mapBindings(component, root, 10, null, viewIdIndexes));
    }

    private ViewPlayerControllerBindingImpl(BindingComponent component, View root, Object[] objArr) {
        super(component, root, (ConstraintLayout) objArr[0]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // registers this binding on its root view
        root.setTag(2131362512, this);
        invalidateAll();
    }

    @Override // databinding.DataBindingUtils
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // databinding.DataBindingUtils
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // databinding.DataBindingUtils
    public final boolean setVariable(int localFieldId, Object variable) {
        // Accepts any id and value, reporting the variable as handled without storing it.
        return true;
    }

    @Override // databinding.DataBindingUtils
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Reports no change for any field.
        return false;
    }

    @Override // databinding.DataBindingUtils
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
