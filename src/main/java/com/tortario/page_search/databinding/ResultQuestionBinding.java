/*
 * Binding for a picture row, used as the target of its setters. setImageUrl stores the URL and
 * loads it into the image view through loadImage. setLayoutClickListener stores the listener and
 * sets it on the row's root. Each getter returns what was last stored.
 */
package com.tortario.page_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.tortario.page_search.R;
import com.tortario.qanda.baseapp.ui.image.ImageLoadExtKtKt;

/** The binding of result_question (a picture row of the page search's result list, ResultQuestionModel). */
public final class ResultQuestionBinding implements ViewBinding {
    private final View rootView;
    public final ImageView image;

    private ResultQuestionBinding(View rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // getImageUrl returns this value, which is null until the first call.
        this.imageUrl = imageUrl;
        ImageLoadExtKtKt.loadImage(image, imageUrl);
    }

    private View.OnClickListener layoutClickListener;

    public View.OnClickListener getLayoutClickListener() {
        return layoutClickListener;
    }

    public void setLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
        // Set on the root view, so a tap anywhere on the row fires it; a later call replaces it.
        rootView.setOnClickListener(listener);
    }

    public static ResultQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ResultQuestionBinding(inflater.inflate(R.layout.result_question, parent, attachToParent));
    }
}
