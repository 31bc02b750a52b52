package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

/**
 * Layout with no bound variables or observed fields. Its only dirty bit is 0x1, which m() sets and
 * e() clears.
 */
public class ItemRecentSearchDividerBindingImpl extends ItemRecentSearchDividerBinding  {

    public long dirtyFlags = -1;
    @NonNull
    public final FrameLayout rootLayout;

    public ItemRecentSearchDividerBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 1, null, null));
    }

    // Views are mapped before the base constructor runs
    private ItemRecentSearchDividerBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(2131362512, this);
        m();
    }


    /**
     * Accepts every variable id without storing anything.
     */
    @Override
    public final boolean v(int variableId, Object value) {
        return true;
    }



    /**
     * Returns true from construction until the first e(), because the constructor ends with m().
     */
    @Override
    public final boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void m() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        s();
    }


    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }


    @Override
    public final void e() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
