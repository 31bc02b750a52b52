/*
 * Exposes a horizontal track card's image, title, problem and user counts, and three tag texts as
 * typed fields. inflate creates the card from the layout and passes it to bind, which only calls
 * the private constructor. Every lookup happens there, once per binding, and bind also accepts a
 * view inflated elsewhere.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of track_horizontal (a track card in a row (TrackListAdapter)). */
public final class TrackHorizontalBinding implements ViewBinding {
    private final View rootView;

    public final ImageView ivImage;
    public final TextView tvTitle;
    public final TextView tvProblemCount;
    public final TextView tvUserCount;
    public final TextView tvTag1;
    public final TextView tvTag2;
    public final TextView tvTag3;

    private TrackHorizontalBinding(View rootView) {
        this.rootView = rootView;
        this.ivImage = rootView.findViewById(R.id.ivImage);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvProblemCount = rootView.findViewById(R.id.tvProblemCount);
        this.tvUserCount = rootView.findViewById(R.id.tvUserCount);
        // Tags get three fixed text slots, tvTag1 to tvTag3, rather than a list, so a card shows
        // at most three tags through these fields.
        this.tvTag1 = rootView.findViewById(R.id.tvTag1);
        this.tvTag2 = rootView.findViewById(R.id.tvTag2);
        this.tvTag3 = rootView.findViewById(R.id.tvTag3);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TrackHorizontalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.track_horizontal, parent, attachToParent));
    }

    public static TrackHorizontalBinding bind(View view) {
        return new TrackHorizontalBinding(view);
    }
}
