package com.tortario.premium.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * The single slot 0 is the root, and it is the web view itself.
 */
public class ActvPremiumPromotionBindingImpl extends ActvPremiumPromotionBinding  {

    public long mDirtyFlags = -1L;

    public ActvPremiumPromotionBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // One slot, with no includes and no views looked up by id.
        this(bindingComponent, root, j.o(bindingComponent, root, 1, null, null));
    }
    private ActvPremiumPromotionBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (QandaWebView) bindings[0]
            );
        this.webView.setTag(null);
        // Stores this binding on the root view under a tag, so it can be looked up from the view.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no includes or observed fields.
                mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // With no observed fields, no change is ever reported.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
