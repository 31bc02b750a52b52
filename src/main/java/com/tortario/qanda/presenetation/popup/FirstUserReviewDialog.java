/*
 * Builds the first-user review popup, a BaseDialog whose whole view is set up in the constructor.
 * It loads an event image through Glide, then wires buttons to open the store listing, ask the
 * listener to open the contact screen, or close. Each close goes through the overridden dismiss,
 * which tells the listener to record a discard time before the base dismissal. The optional hide
 * link appears only when the caller asks for it.
 */
package com.tortario.qanda.presenetation.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.DialogAnalyticHelper;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;

public class FirstUserReviewDialog extends BaseDialog{
    final String TAG = "FirstUserReviewDialog";

    /**
     * Callbacks the host implements; a null listener is tolerated, but then the contact button
     * does nothing.
     */
    public interface FirstUserReviewDialogListener {
        void setFirstUserReviewDiscardTime();
        void moveToContactActivity();
        void hideReviewDialog();
    }

    @BindView(R.id.btn_review)
    CButton btnReview;
    @BindView(R.id.btn_contact)
    CButton btnContact;
    @BindView(R.id.txtv_next)
    TextView txtvNext;
    @BindView(R.id.txtv_hide)
    TextView txtvHide;
    @BindView(R.id.img_review_event)
    ImageView imageReviewEvent;

    GlideRequests mGlideRequest;
    FirstUserReviewDialogListener listener;
    /**
     * Unboxed in initView, so a null value throws NullPointerException.
     */
    Boolean isShowHideButton;

    public FirstUserReviewDialog(@NonNull Context context, DialogAnalyticHelper analyticHelper, GlideRequests glideRequest, FirstUserReviewDialogListener listener, Boolean isShowHideButton, String imgUrl) {
        super(context, analyticHelper);
        // mContext is inherited, and the review button uses it to start the store activity.
        this.mContext = context;
        this.mGlideRequest = glideRequest;
        this.listener = listener;
        this.isShowHideButton = isShowHideButton;

        initView(context, imgUrl);
    }

    private void initView(Context context, String imgUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_firstuser_review, null);
        ButterKnife.bind(this, view);
        // Called before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // createUrl rewrites imgUrl before Glide loads it into the header image.
        mGlideRequest.load(RedirectImageUrlHelperKt.createUrl(imgUrl)).into(imageReviewEvent);

        btnReview.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the app's store page; the dialog stays open.
            intent.setData(Uri.parse("market://details?id=com.tortario.qanda"));
            mContext.startActivity(intent);
        });

        btnContact.setOnClickListener(v -> {
            // Dismisses only when a listener exists, so with none the dialog stays open.
            if(listener != null) {
                listener.moveToContactActivity();
                dismiss();
            }
        });

        txtvNext.setOnClickListener(v -> {
           dismiss();
        });

        // When false, the link keeps its layout visibility and gets no click handler.
        if(isShowHideButton) {
            txtvHide.setVisibility(View.VISIBLE);
            txtvHide.setOnClickListener(v -> {
                // hideReviewDialog runs first, then dismiss calls setFirstUserReviewDiscardTime,
                // so hiding triggers both callbacks in that order.
                if(listener != null)
                    listener.hideReviewDialog();
                dismiss();
            });
        }

        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Runs for each dismissal routed through this method, including the next, contact and hide
        // actions.
        if(listener != null)
            this.listener.setFirstUserReviewDiscardTime();
        super.dismiss();
    }
}
