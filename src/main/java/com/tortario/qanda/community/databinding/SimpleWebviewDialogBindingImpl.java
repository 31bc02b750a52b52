/*
 * Binds the simple web view dialog's layout, which has no variables. The constructor maps the root
 * and seven ids into an eight-slot array, passes seven views to the superclass and casts the
 * toolbar layout into a local. The dirty flags go from -1L to 0x1L in invalidateAll() and to 0 in
 * executeBindings(), which sets no values. setVariable() accepts any id and onFieldChange() never
 * reports a change.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleWebviewDialogBindingImpl extends SimpleWebviewDialogBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        // Indices run from 1 to 7 and each is used once; index 0 is the root LinearLayout.
        VIEW_IDS.put(2131363905, 1);
        VIEW_IDS.put(2131365018, 2);
        VIEW_IDS.put(2131365026, 3);
        VIEW_IDS.put(2131364675, 4);
        VIEW_IDS.put(2131364676, 5);
        VIEW_IDS.put(2131365101, 6);
        VIEW_IDS.put(2131365099, 7);
    }


    public SimpleWebviewDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots hold the root plus the seven ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }
    private SimpleWebviewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match VIEW_IDS. For example, bindings[7] is cast to WebView and bindings[6]
        // to ProgressBar.
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[3]
            , (WebView) bindings[7]
            , (ProgressBar) bindings[6]
            );
        // The cast throws ClassCastException if the view at index 1 is not a ConstraintLayout.
        ConstraintLayout toolbarLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);

        // tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value would do here; 0x1 is the single bit this binding uses.
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts every variable id and stores nothing.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
