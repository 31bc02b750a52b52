/*
 * View binding for the tutorial dialog. inflate inflates the layout and hands it to bind, which
 * wraps the view and looks up the image and confirm views by id once. getRoot returns the view
 * that was passed in.
 */
package com.tortario.page_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.page_search.R;

/** The view binding of dialog_page_search_tuto (the page search's tutorial, PageSearchTutoDialog). */
public final class DialogPageSearchTutoBinding implements ViewBinding {
    private final View rootView;

    public final ImageView tutoImage;
    public final TextView tutoConfirm;

    private DialogPageSearchTutoBinding(View rootView) {
        this.rootView = rootView;
        // If the layout lacks either id, findViewById leaves that field null.
        this.tutoImage = rootView.findViewById(R.id.tutoImage);
        this.tutoConfirm = rootView.findViewById(R.id.tutoConfirm);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogPageSearchTutoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.dialog_page_search_tuto, parent, attachToParent));
    }

    public static DialogPageSearchTutoBinding bind(View view) {
        return new DialogPageSearchTutoBinding(view);
    }
}
