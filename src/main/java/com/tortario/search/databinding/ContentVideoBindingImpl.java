/*
 * Wires the video dialog's layout into its base binding. A static id-to-slot table lets
 * mapBindings collect the root and five views in one pass, and the private constructor casts them
 * into the base fields. No expressions are bound, so the dirty flag is the only state:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.tortario.search.R;

public class ContentVideoBindingImpl extends ContentVideoBinding {

    /**
     * Maps a view id to slots 1 to 5. Slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 leaves the binding pending until the first executeBindings; any nonzero value makes
     * hasPendingBindings true.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.ivThumbnail, 1);
        viewIds.put(R.id.tvTitle, 2);
        viewIds.put(R.id.tvSubtitle, 3);
        viewIds.put(R.id.btnAction, 4);
        viewIds.put(R.id.btnClose, 5);
    }

    public ContentVideoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: index 0 for the root and 1 to 5 from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private ContentVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This layout binds no expressions: executeBindings() only clears the flag.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }
}
