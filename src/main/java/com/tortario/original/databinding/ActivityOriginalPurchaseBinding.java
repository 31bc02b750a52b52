/*
 * Gives typed access to the purchase page's toolbar and web view, each found once by id in the
 * constructor; with no bound variables or observed fields, the data binding hooks do nothing.
 */
package com.tortario.original.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.tortario.original.R;
import com.tortario.original.purchase.webview.OriginalWebView;

/** The original purchase page (activity_original_purchase): its toolbar and web page. The screen fills the views itself, so the binding binds no expression. */
public class ActivityOriginalPurchaseBinding extends ViewDataBinding {
    @NonNull
    public final OriginalToolbarBinding toolbar;
    @NonNull
    public final OriginalWebView webView;

    public ActivityOriginalPurchaseBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The included toolbar is wrapped in its own binding, built from the included layout's
        // root view.
        this.toolbar = OriginalToolbarBinding.bind(root.findViewById(R.id.original_purchase_toolbar));
        this.webView = root.findViewById(R.id.original_purchase_web_view);
        // Clearing the tag and then calling setRootTag stores this binding on the root for later
        // lookup from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, as there is no bound state that could need rebinding.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
