/*
 * Binds and releases FirstUserReviewDialog's five views; the dialog's ButterKnife.bind(this, view)
 * uses the two-argument constructor with the inflated layout as the source.
 */
package com.tortario.qanda.presenetation.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class FirstUserReviewDialog_ViewBinding implements Unbinder {
    private FirstUserReviewDialog target;

    @UiThread
    public FirstUserReviewDialog_ViewBinding(FirstUserReviewDialog target) {
        // Looks views up in the window's decor view, which only finds them once content has been
        // set on the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstUserReviewDialog_ViewBinding(FirstUserReviewDialog target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type; txtvHide is bound even when it stays hidden.
        target.btnReview = Utils.findRequiredViewAsType(source, R.id.btn_review, "field 'btnReview'", CButton.class);
        target.btnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btnContact'", CButton.class);
        target.txtvNext = Utils.findRequiredViewAsType(source, R.id.txtv_next, "field 'txtvNext'", TextView.class);
        target.txtvHide = Utils.findRequiredViewAsType(source, R.id.txtv_hide, "field 'txtvHide'", TextView.class);
        target.imageReviewEvent = Utils.findRequiredViewAsType(source, R.id.img_review_event, "field 'imageReviewEvent'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstUserReviewDialog target = this.target;
        // Guards against a second unbind; the target is detached before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnReview = null;
        target.btnContact = null;
        target.txtvNext = null;
        target.txtvHide = null;
        target.imageReviewEvent = null;
    }
}
