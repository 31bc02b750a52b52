/*
 * Holds a track card tag's root and its one text view. inflate builds the view from the layout and
 * passes it to bind, which does the single id lookup; bind also accepts a view already inflated
 * elsewhere.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of item_track_card_tag (a track card's tag (QuestionTagAdapter)): the tag's text. */
public final class ItemTrackCardTagBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvTag;

    private ItemTrackCardTagBinding(View rootView, TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemTrackCardTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_track_card_tag, parent, attachToParent));
    }

    public static ItemTrackCardTagBinding bind(View view) {
        // The lookup is unchecked, so a view lacking tvTag leaves that field null.
        return new ItemTrackCardTagBinding(view, view.findViewById(R.id.tvTag));
    }
}
