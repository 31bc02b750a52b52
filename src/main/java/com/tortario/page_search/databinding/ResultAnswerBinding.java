/*
 * Binding for a solution row that also serves as the target of its setters. Each setter stores its
 * value and pushes it to a view at once: the writer text, the selected state, the message text,
 * the picture through loadImage or the root's click listener. Each getter returns the value last
 * stored, which is null or false until set. inflate is the only factory.
 */
package com.tortario.page_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.page_search.R;
import com.tortario.qanda.baseapp.ui.image.ImageLoadExtKtKt;

/** The binding of result_answer (a solution row of the page search's result list, ResultAnswerModel): writer, picture or text. */
public final class ResultAnswerBinding implements ViewBinding {
    private final View rootView;
    public final TextView writer;
    public final ImageView image;
    public final TextView msg;

    private ResultAnswerBinding(View rootView) {
        this.rootView = rootView;
        this.writer = rootView.findViewById(R.id.writer);
        this.image = rootView.findViewById(R.id.image);
        this.msg = rootView.findViewById(R.id.msg);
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
        this.imageUrl = imageUrl;
        ImageLoadExtKtKt.loadImage(image, imageUrl);
    }

    private String message;
    private String type;
    private boolean student;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        // Each call replaces the message view's text.
        msg.setText(message);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        // The type string is shown as the writer label's text.
        writer.setText(type);
    }

    /** A student's solution is marked by its writer label's colour. */
    public boolean isStudent() {
        return student;
    }

    public void setStudent(boolean isStudent) {
        student = isStudent;
        // Sets the selected state on the writer label; isStudent returns this flag, false until
        // set.
        writer.setSelected(isStudent);
    }

    private View.OnClickListener layoutClickListener;

    public View.OnClickListener getLayoutClickListener() {
        return layoutClickListener;
    }

    public void setLayoutClickListener(View.OnClickListener listener) {
        layoutClickListener = listener;
        // Set on the whole row, so a tap anywhere on it fires the listener; a new listener
        // replaces the old one.
        rootView.setOnClickListener(listener);
    }

    public static ResultAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ResultAnswerBinding(inflater.inflate(R.layout.result_answer, parent, attachToParent));
    }
}
