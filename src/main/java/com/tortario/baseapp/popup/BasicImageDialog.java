/*
 * Image, title, message and two-button dialog with chainable setters, where the image sits either
 * above or below the text. The constructor stores the ImagePosition before initView. initView
 * keeps one of the two layout ImageViews, hides the other and points imageView at the kept one.
 * The image, title and message setters show their view for a value and hide it for null or -1. The
 * one-argument button setters make the button dismiss, while the two-argument ones wrap the given
 * listener in OnSingleClickListener.
 */
package com.tortario.baseapp.popup;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tortario.baseapp.R;
import com.tortario.baseapp.view.OnSingleClickListener;

public class BasicImageDialog extends BaseDialog {
    ImageView imageView;
    TextView txtvTitle;
    TextView txtvContent;
    TextView btnPositive;
    TextView btnNegative;

    /**
     * initView reads this to choose the image slot; it is UPPER unless the constructor is given
     * another value.
     */
    ImagePosition imagePosition;

    public enum ImagePosition {
        UPPER, LOWER
    }

    public BasicImageDialog(Context context, DialogAnalyticHelper baseAnalyticHelper) {
        super(context, baseAnalyticHelper);
        this.mContext = context;
        // This is set before initView, which reads it; swapping the two lines would make initView
        // see null.
        imagePosition = ImagePosition.UPPER;
        initView(mContext);
    }

    /**
     * position must be non-null, since initView calls equals on it.
     */
    public BasicImageDialog(Context context, DialogAnalyticHelper baseAnalyticHelper, ImagePosition position) {
        super(context, baseAnalyticHelper);
        this.mContext = context;
        imagePosition = position;
        initView(mContext);
    }

    public BasicImageDialog setTitle(String text) {
        if (text != null) {
            txtvTitle.setVisibility(View.VISIBLE);
            txtvTitle.setText(text);
        } else {
            txtvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Glide loads the URL into whichever ImageView initView chose, so the position picked at
     * construction decides where the image shows.
     */
    public BasicImageDialog setImageUrl(RequestManager glide, String url) {
        if (url != null) {
            imageView.setVisibility(View.VISIBLE);
            glide.load(url).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicImageDialog setImageResId(@DrawableRes int res) {
        // -1 is the value meaning no image and hides the slot, so 0 or any other id is passed to
        // setImageResource.
        if (res != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicImageDialog setMessage(String text) {
        if (text != null) {
            txtvContent.setVisibility(View.VISIBLE);
            txtvContent.setText(text);
        } else {
            txtvContent.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicImageDialog setPositiveButton(CharSequence text) {
        if (text != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(text);
            // The dismiss here is wrapped in OnSingleClickListener, while the one-argument
            // negative setter sets its dismiss directly.
            btnPositive.setOnClickListener(new OnSingleClickListener(v -> dismiss()));
        } else {
            btnPositive.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicImageDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(text);
            btnPositive.setOnClickListener(new OnSingleClickListener(listener));
        } else {
            btnPositive.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicImageDialog setNegativeButton(CharSequence text) {
        if (text != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(text);
            btnNegative.setOnClickListener(v -> dismiss());
        } else {
            btnNegative.setVisibility(View.GONE);
        }
        return this;
    }

    public BasicImageDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (text != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(text);
            btnNegative.setOnClickListener(new OnSingleClickListener(listener));
        } else {
            btnNegative.setVisibility(View.GONE);
        }
        return this;
    }

    private void initView(Context context) {
        View vDialog = LayoutInflater.from(context).inflate(R.layout.dialog_image_popup, null);

        ImageView imageViewUpper = (ImageView) vDialog.findViewById(R.id.imageViewUpper);
        ImageView imageViewLower = (ImageView) vDialog.findViewById(R.id.imageViewLower);

        // Example: with LOWER, imageView becomes imageViewLower and imageViewUpper is hidden, so
        // every image setter acts on the lower slot.
        if (imagePosition.equals(ImagePosition.UPPER)) {
            imageView = imageViewUpper;
            imageViewLower.setVisibility(View.GONE);
        } else {
            imageView = imageViewLower;
            imageViewUpper.setVisibility(View.GONE);
        }

        txtvTitle = (TextView) vDialog.findViewById(R.id.txtv_title);
        btnPositive = (TextView) vDialog.findViewById(R.id.btn_positive);
        btnNegative = (TextView) vDialog.findViewById(R.id.btn_negative);
        txtvContent = (TextView) vDialog.findViewById(R.id.txtv_content);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(vDialog);
    }
}
