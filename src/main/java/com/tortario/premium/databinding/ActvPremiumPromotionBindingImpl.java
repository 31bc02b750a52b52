/*
 * This concrete binding for the promotion layout covers a single web view, which is both the root
 * and slot 0 of a one-slot array. mapBindings builds that array with no include table or id table.
 * With no variables or observed fields, binding reduces to one dirty bit that invalidateAll() sets
 * and executeBindings() clears.
 */
package com.tortario.premium.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public class ActvPremiumPromotionBindingImpl extends ActvPremiumPromotionBinding  {

    public long mDirtyFlags = -1L;

    public ActvPremiumPromotionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot holds the root web view; no includes or id views need mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ActvPremiumPromotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (QandaWebView) bindings[0]
            );
        // Clears the tag that mapBindings read from the root web view before setRootTag stores
        // this binding.
        this.webview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The value 1 is the only flag this binding uses.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change can make the binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
