/*
 * Concrete binding for the qanda editor layout: it maps four slots, the root LinearLayout, the
 * toolbar, a toolbar title text view and the editor view. It passes the toolbar and editor to the
 * parent class, then marks itself dirty. With no variables or observed fields, rebinding only
 * clears dirtyFlags.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;

import com.tortario.search.R;

import com.tortario.qalculator.editor.QalculatorEditorView;

public class LayoutQandaEditorBindingImpl extends LayoutQandaEditorBinding {

    /**
     * Slots 1 to 3 come from these ids and slot 0 is the root, hence 4 slots in mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.qanda_editor_toolbar, 1);
        viewIds.put(R.id.textview_toolbar_title, 2);
        viewIds.put(R.id.qalculator_editor_view, 3);
    }

    public LayoutQandaEditorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    // bindings holds the views mapped once for this layout
    private LayoutQandaEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the editor view and slot 1 the toolbar, in the order the parent constructor
        // takes them.
        super(bindingComponent, root, (QalculatorEditorView) bindings[3], (Toolbar) bindings[1]);
        TextView TextviewtoolbarTitle = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under data binding's own tag key.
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
            // Bit 1 is the only flag, and executeBindings() only clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

        @Override
  public final boolean setVariable(int variableId, Object variable) {
        // Every variable id and value gives true; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }
    }
