/*
 * Binds InsufficientGarnetDialog's five views from the inflated dialog layout and clears them on
 * unbind; ButterKnife uses it for the dialog's bind call.
 */
package com.tortario.qanda.presenetation.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.InkPageIndicator;
import com.tortario.baseapp.view.LazySetupViewPager;
import com.tortario.qanda.R;

public class InsufficientGarnetDialog_ViewBinding implements Unbinder {
    private InsufficientGarnetDialog target;

    @UiThread
    public InsufficientGarnetDialog_ViewBinding(InsufficientGarnetDialog target, View source) {
        this.target = target;

        // btn_view and btn_negative are taken as plain Views; the others must match their declared
        // types or the lookup throws IllegalStateException, as a missing id does.
        target.btnView = Utils.findRequiredView(source, R.id.btn_view, "field 'btnView'");
        target.btnNegative = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative'");
        target.txtvDescription = Utils.findRequiredViewAsType(source, R.id.txtvDescription, "field 'txtvDescription'", TextView.class);
        // Binding pager and indicator here lets onCreateView register the pager callback right
        // after bind.
        target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", LazySetupViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InkPageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsufficientGarnetDialog target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnView = null;
        target.btnNegative = null;
        target.txtvDescription = null;
        target.pager = null;
        target.indicator = null;
    }
}
