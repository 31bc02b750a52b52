/*
 * Binds one related post card by view binding. inflate creates the card from related_post_item and
 * passes its root to bind. bind looks up the six children in a fixed order, profile, nickname,
 * title, subtitle, thumbnail, count, and stops at the first one missing. The binding holds either
 * all views or none. The root is a public field as well as the value of getRoot.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.community.R;

/**
 * View binding of one related post card: author image and name, title, the reason it is
 * recommended, and a thumbnail with its image count.
 */
public final class RelatedPostItemBinding implements ViewBinding {
    /**
     * Public as well as returned by getRoot, so callers may read either; both give the same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Shapeable so the author image can be drawn with the shape its layout defines.
     */
    @NonNull
    public final ShapeableImageView recommendPostProfile;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView recommendPostThumbnail;
    @NonNull
    public final TextView recommendPostCount;

    /**
     * Private, so every instance passes the lookup chain in bind first.
     */
    private RelatedPostItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView recommendPostProfile, @NonNull TextView nickname,
            @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull ImageView recommendPostThumbnail, @NonNull TextView recommendPostCount) {
        this.rootView = rootView;
        this.recommendPostProfile = recommendPostProfile;
        this.nickname = nickname;
        this.title = title;
        this.subtitle = subtitle;
        this.recommendPostThumbnail = recommendPostThumbnail;
        this.recommendPostCount = recommendPostCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelatedPostItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the card's own root.
        View root = inflater.inflate(R.layout.related_post_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelatedPostItemBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on failure it holds the first missing id. If
        // subtitle is missing, for example, it is R.id.subtitle and the lookups after it never
        // run.
        int id = R.id.recommendPostProfile;
        ShapeableImageView profile = ViewBindings.findChildViewById(rootView, id);
        if (profile != null) {
            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = R.id.recommendPostThumbnail;
                        ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                        if (thumbnail != null) {
                            id = R.id.recommendPostCount;
                            TextView count = ViewBindings.findChildViewById(rootView, id);
                            if (count != null) {
                                // All six views found. The cast needs the card root to be a
                                // ConstraintLayout.
                                return new RelatedPostItemBinding((ConstraintLayout) rootView,
                                        profile, nickname, title, subtitle, thumbnail, count);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of id names that view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
