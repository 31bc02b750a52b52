/*
 * Wires the coin-info dialog layout, a root frame around one web view, to its base binding with no
 * variables and no observation. The lone dirty bit is set by m() and cleared by f().
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogQandaPremiumOnboardingCoinInfoBindingImpl extends DialogQandaPremiumOnboardingCoinInfoBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The single id entry places the web view in slot 1; slot 0 is the root frame.
        sViewsWithIds.put(2131364586, 1);
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public DialogQandaPremiumOnboardingCoinInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots in all, and no include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private DialogQandaPremiumOnboardingCoinInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.tortario.qanda.baseapp.ui.webview.QandaWebView) bindings[1]
            );
        // Keeps the root frame in a field and clears its tag before attaching this binding to the
        // root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(2131362422, this);
        m();
    }
    @Override
    public final void m() {
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Declines every change notice, since nothing is observed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing it.
        return true;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
