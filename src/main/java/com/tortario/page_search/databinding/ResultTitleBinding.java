/*
 * Binding for a header row: setTitleText keeps the text and writes it into the title view,
 * getTitleText returns the kept text (null until set), and inflate builds the binding from
 * result_title.
 */
package com.tortario.page_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.page_search.R;

/** The binding of result_title (a header row of the page search's result list, ResultTitleModel). */
public final class ResultTitleBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;

    private ResultTitleBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    private String titleText;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // Each call overwrites the shown text, so a rebound recycled row shows only its latest
        // title.
        title.setText(titleText);
    }

    public static ResultTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ResultTitleBinding(inflater.inflate(R.layout.result_title, parent, attachToParent));
    }
}
