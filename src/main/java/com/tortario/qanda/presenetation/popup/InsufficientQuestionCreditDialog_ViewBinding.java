/*
 * Binds and releases InsufficientQuestionCreditDialog's four views; ButterKnife uses it for the
 * dialog's bind call in onCreateView.
 */
package com.tortario.qanda.presenetation.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.InkPageIndicator;
import com.tortario.baseapp.view.LazySetupViewPager;
import com.tortario.qanda.R;

public class InsufficientQuestionCreditDialog_ViewBinding implements Unbinder {
    private InsufficientQuestionCreditDialog target;

    @UiThread
    public InsufficientQuestionCreditDialog_ViewBinding(InsufficientQuestionCreditDialog target, View source) {
        this.target = target;

        // Plain View lookups throw IllegalStateException only when the id is absent; typed lookups
        // also throw on a type mismatch.
        target.btnView = Utils.findRequiredView(source, R.id.btn_view, "field 'btnView'");
        target.btnNegative = Utils.findRequiredView(source, R.id.btn_negative, "field 'btnNegative'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", LazySetupViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", InkPageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsufficientQuestionCreditDialog target = this.target;
        // A repeated unbind throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnView = null;
        target.btnNegative = null;
        target.pager = null;
        target.indicator = null;
    }
}
