package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.f_2;
import c5.j;

import com.tortario.qalculator.editor.QalculatorEditorView;

public class LayoutQandaEditorBindingImpl extends LayoutQandaEditorBinding {

    /**
     * Maps a view id to slots 1 to 3. Slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(2131363774, 1);
        viewIds.put(2131364301, 2);
        viewIds.put(2131363772, 3);
    }

    public LayoutQandaEditorBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in viewIds.
        this(bindingComponent, root, j.o(bindingComponent, root, 4, null, viewIds));
    }

    // bindings holds the views mapped once for this layout
    private LayoutQandaEditorBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the editor view and slot 1 the toolbar. Slot 2 is cast to TextView but not
        // stored.
        super(bindingComponent, root, (QalculatorEditorView) bindings[3], (Toolbar) bindings[1]);
        TextView TextviewtoolbarTitle = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the tag key shared by every binding in this
        // module.
        root.setTag(2131362512, this);
        m();
    }


    @Override
    public final void e() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void m() {
        synchronized(this) {
            // Bit 1 is the only flag, and e() only clears it.
            dirtyFlags = 1;
        }
        s();
    }

        @Override
  public final boolean v(int variableId, Object variable) {
        // Returns true for any variable id, and no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
    }
