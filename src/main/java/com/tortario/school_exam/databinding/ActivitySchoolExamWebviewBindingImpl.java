/*
 * Concrete binding for the web view layout, whose root view is the web view itself, so mapBindings
 * needs one slot and no id table.
 */
package com.tortario.school_exam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public class ActivitySchoolExamWebviewBindingImpl extends ActivitySchoolExamWebviewBinding {

    public ActivitySchoolExamWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, which the private constructor casts straight to QandaWebView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ActivitySchoolExamWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (QandaWebView) bindings[0]
            );
        // Clears the layout tag that selected this class, then stores the binding on the root
        // under a fixed key.
        this.webView.setTag(null);
        // register this binding as the root view's tag
        root.setTag(2131362422, this);
        // mDirtyFlags starts with every bit set by its initializer, which runs before this
        // constructor body; m() then narrows it to 0x1.
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
