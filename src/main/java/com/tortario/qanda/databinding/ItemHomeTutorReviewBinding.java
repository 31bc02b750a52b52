/*
 * Gives a tutor-review card typed references to its inner layout, profile image, title, contents,
 * name, grade and period texts, and three hash-tag text views, all under a LinearLayout root. Both
 * inflate overloads finish in bind. bind searches the ten ids one after another and creates the
 * binding only when every one is found; otherwise it throws with the resource name of the first
 * missing id. Fields are final and assigned once in the private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of item_home_tutor_review.xml.
 */
public final class ItemHomeTutorReviewBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * A second LinearLayout distinct from rootView. bind finds it with findChildViewById, which
     * never matches the root, so it must be a descendant with the id layout.
     */
    @NonNull
    public final android.widget.LinearLayout layout;

    @NonNull
    public final android.widget.ImageView profileImage;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView contents;

    @NonNull
    public final android.widget.TextView name;

    @NonNull
    public final android.widget.TextView grade;

    @NonNull
    public final android.widget.TextView period;

    /**
     * The three hash-tag slots are fixed. bind requires all of hashTagView0, hashTagView1 and
     * hashTagView2, so a layout with fewer tag views cannot be bound.
     */
    @NonNull
    public final android.widget.TextView hashTagView0;

    @NonNull
    public final android.widget.TextView hashTagView1;

    @NonNull
    public final android.widget.TextView hashTagView2;

    /**
     * Private; only bind calls it, after every view has been found.
     */
    private ItemHomeTutorReviewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout layout, @NonNull android.widget.ImageView profileImage, @NonNull android.widget.TextView title, @NonNull android.widget.TextView contents, @NonNull android.widget.TextView name, @NonNull android.widget.TextView grade, @NonNull android.widget.TextView period, @NonNull android.widget.TextView hashTagView0, @NonNull android.widget.TextView hashTagView1, @NonNull android.widget.TextView hashTagView2) {
        this.rootView = rootView;
        this.layout = layout;
        this.profileImage = profileImage;
        this.title = title;
        this.contents = contents;
        this.name = name;
        this.grade = grade;
        this.period = period;
        this.hashTagView0 = hashTagView0;
        this.hashTagView1 = hashTagView1;
        this.hashTagView2 = hashTagView2;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeTutorReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeTutorReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is attached by hand when attachToParent is
        // true, so that case needs a non-null parent, else addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_home_tutor_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeTutorReviewBinding bind(@NonNull View rootView) {
        // Kept outside the block so that after a break it still holds the id of the lookup that
        // failed.
        int id;
        // A failed lookup breaks out at once. If grade is absent, layout through name have already
        // been found, period and the hash tags are never searched, and the message ends with
        // grade's resource name.
        missingId: {
            id = R.id.layout;
            android.widget.LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.profileImage;
            android.widget.ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.contents;
            android.widget.TextView contents = ViewBindings.findChildViewById(rootView, id);
            if (contents == null) {
                break missingId;
            }

            id = R.id.name;
            android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.grade;
            android.widget.TextView grade = ViewBindings.findChildViewById(rootView, id);
            if (grade == null) {
                break missingId;
            }

            id = R.id.period;
            android.widget.TextView period = ViewBindings.findChildViewById(rootView, id);
            if (period == null) {
                break missingId;
            }

            id = R.id.hashTagView0;
            android.widget.TextView hashTagView0 = ViewBindings.findChildViewById(rootView, id);
            if (hashTagView0 == null) {
                break missingId;
            }

            id = R.id.hashTagView1;
            android.widget.TextView hashTagView1 = ViewBindings.findChildViewById(rootView, id);
            if (hashTagView1 == null) {
                break missingId;
            }

            id = R.id.hashTagView2;
            android.widget.TextView hashTagView2 = ViewBindings.findChildViewById(rootView, id);
            if (hashTagView2 == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the top view of the layout is not a
            // LinearLayout.
            return new ItemHomeTutorReviewBinding((android.widget.LinearLayout) rootView, layout, profileImage, title, contents, name, grade, period, hashTagView0, hashTagView1, hashTagView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
