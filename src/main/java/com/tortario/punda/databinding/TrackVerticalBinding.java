/*
 * Exposes a vertical track row's profile image, title, two tag texts, problem and user counts, and
 * solve time. inflate creates the row and passes it to bind, which only calls the private
 * constructor. All seven lookups run there once and are unchecked, so a missing id gives a null
 * field.
 */
package com.tortario.punda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.tortario.punda.R;

/** The view binding of track_vertical (a track row in a column (TrackListAdapter)). */
public final class TrackVerticalBinding implements ViewBinding {
    private final View rootView;

    public final ImageView ivProfile;
    public final TextView tvTitle;
    public final TextView tvTag1;
    public final TextView tvTag2;
    public final TextView tvProblemCount;
    public final TextView tvUserCount;
    public final TextView tvSolveTime;

    private TrackVerticalBinding(View rootView) {
        this.rootView = rootView;
        this.ivProfile = rootView.findViewById(R.id.ivProfile);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        // Only two tag slots exist here, tvTag1 and tvTag2, against three on the horizontal card,
        // so code filling tags for both layouts must stop at two for this one.
        this.tvTag1 = rootView.findViewById(R.id.tvTag1);
        this.tvTag2 = rootView.findViewById(R.id.tvTag2);
        this.tvProblemCount = rootView.findViewById(R.id.tvProblemCount);
        this.tvUserCount = rootView.findViewById(R.id.tvUserCount);
        this.tvSolveTime = rootView.findViewById(R.id.tvSolveTime);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TrackVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.track_vertical, parent, attachToParent));
    }

    public static TrackVerticalBinding bind(View view) {
        return new TrackVerticalBinding(view);
    }
}
