/*
 * Assigns FirstUserGiftDialog's two bound views from the inflated layout and clears them again;
 * the dialog's ButterKnife.bind(this, view) call reaches this class by its name.
 */
package com.tortario.qanda.presenetation.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class FirstUserGiftDialog_ViewBinding implements Unbinder {
    private FirstUserGiftDialog target;

    @UiThread
    public FirstUserGiftDialog_ViewBinding(FirstUserGiftDialog target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the field when the id is absent
        // from the layout; the typed variant also throws when the view is not a TextView.
        target.btnView = Utils.findRequiredView(source, R.id.btn_view, "field 'btnView'");
        target.btn_negative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btn_negative'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstUserGiftDialog target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnView = null;
        target.btn_negative = null;
    }
}
