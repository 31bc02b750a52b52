/*
 * Bottom sheet that offers sharing one piece of content to Facebook or KakaoTalk. init builds the
 * dialog, inflates its layout and binds the two buttons. A click logs an analytics event,
 * dismisses the sheet and sends the stored parameters, title, description and image URL to the
 * chosen target. The Facebook share wraps the parameters in the fb.me URL that
 * CustomDeepLinkHandler strips again.
 */
package com.tortario.qanda.core.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.qanda.R;

public class DeepLinkDialog extends BottomSheetDialog implements View.OnClickListener {


    String mUrlParams;
    String mTitle;
    String mDescription;
    String mImageUrl;


    /**
     * Used for inflation, analytics and both shares. The Facebook path casts it to Activity, so it
     * must be one there.
     */
    Context mContext;

    @BindView(R.id.btnDeepLinkFacebook)
    ImageView btnDeepLinkFacebook;

    @BindView(R.id.btnDeepLinkKakaotalk)
    ImageView btnDeepLinkKakao;

    public DeepLinkDialog(Context context, String urlParams, String title, String description, String imageUrl) {

       super(context);

       mContext = context;

       mUrlParams = urlParams;

       mTitle = title;

       mDescription = description;

       mImageUrl = imageUrl;
    }


    /**
     * Use this rather than the bare constructor. The constructor alone sets no content view and
     * leaves the button fields unbound.
     */
    public static DeepLinkDialog init(Context context, String urlParams, String title, String description, String imageUrl) {

        DeepLinkDialog dialog =  new DeepLinkDialog(context, urlParams, title, description, imageUrl);

        dialog.setup(context);

        return dialog;
    }

    @Override
    public void show() {
        super.show();
    }

    private void setup(Context context) {
        // Inflated without a parent, because setContentView below supplies the dialog's container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_deeplink,null);

        // Fills the @BindView fields from the inflated view. This must run before the listeners
        // are attached.
        ButterKnife.bind(this,view);

        btnDeepLinkFacebook.setOnClickListener(this);
        btnDeepLinkKakao.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View view) {

        // Runs before the switch, so every click is logged, including ids the switch ignores.
        sendClickEvent(view);

        switch (view.getId()) {
            case R.id.btnDeepLinkFacebook:

                // The sheet is dismissed before the share UI opens, in both cases.
                dismiss();
                sendFacebookDeepLink(mUrlParams,mTitle,mDescription,mImageUrl);
                break;
            case R.id.btnDeepLinkKakaotalk:

                dismiss();
                KakaoDeepLink.sendKakaoDeepLink(mContext,mUrlParams,mTitle,mDescription,mImageUrl);
                break;
            default:
                break;
        }

    }

    private void sendClickEvent(View view) {
        Bundle bundle = new Bundle();
        // The item name is the clicked view's resource entry name, for example
        // "btnDeepLinkFacebook".
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mContext.getResources().getResourceEntryName(view.getId()));
        bundle.putString("DIALOG_NAME", DeepLinkDialog.class.getSimpleName());
        FirebaseAnalytics.getInstance(mContext).logEvent("ON_CLICK", bundle);
    }

    private void sendFacebookDeepLink(String urlParams, String title, String description, String imageUrl) {
        // Initialises the Facebook SDK before a ShareDialog is created.
        FacebookSdk.sdkInitialize(mContext);

        ShareDialog shareDialog = new ShareDialog((Activity) mContext);

        // If link content cannot be shown, the click ends here with no feedback.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = null;

            // An image is attached only when a URL is given. The content URL is the same in both
            // builds, e.g. params "a=1" give the fb.me link with "?a=1".
            if (imageUrl != null) {

                linkContent = new ShareLinkContent.Builder()
                        .setContentTitle(title)
                        .setContentDescription(description)
                        .setImageUrl(Uri.parse(imageUrl))
                        .setContentUrl(Uri.parse("https://fb.me/FACEBOOK_APP_LINK_ID?" + urlParams))
                        .build();

            } else {
                linkContent = new ShareLinkContent.Builder()
                        .setContentTitle(title)
                        .setContentDescription(description)
                        .setContentUrl(Uri.parse("https://fb.me/FACEBOOK_APP_LINK_ID?" + urlParams))
                        .build();

            }

            // Show the share dialog.
            shareDialog.show(linkContent);
        }
    }
}
