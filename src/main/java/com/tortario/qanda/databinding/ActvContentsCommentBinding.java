/*
 * Binds the comment screen: the outer and content layouts, an included toolbar wrapped in its own
 * binding, the list, the comment input, the send area and a container for an edit-comment
 * fragment. inflate builds the tree and passes it to bind. bind looks the seven views up from one
 * id array and casts each by position into the private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of actv_contents_comment.xml: the content comments screen (toolbar, list, input, send area, edit fragment container). */
public final class ActvContentsCommentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LayoutContentToolbarBinding toolbar;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final EditText etComment;

    @NonNull
    public final FrameLayout flSendArea;

    @NonNull
    public final FrameLayout flEditCommentFragmentContainer;

    private ActvContentsCommentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull LayoutContentToolbarBinding toolbar, @NonNull RecyclerView rvList, @NonNull EditText etComment, @NonNull FrameLayout flSendArea, @NonNull FrameLayout flEditCommentFragmentContainer) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.rvList = rvList;
        this.etComment = etComment;
        this.flSendArea = flSendArea;
        this.flEditCommentFragmentContainer = flEditCommentFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvContentsCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvContentsCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for LayoutParams without attaching. addView runs only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.actv_contents_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvContentsCommentBinding bind(@NonNull View rootView) {
        // The index of each id here is the index read back below, so the array and the casts must
        // change together; swapping two ids would cast a view to the wrong type.
        int[] ids = {R.id.rootLayout, R.id.contentLayout, R.id.toolbar, R.id.rvList, R.id.etComment, R.id.flSendArea, R.id.flEditCommentFragmentContainer};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // findViewById also checks rootView itself, and the first null result stops the loop
            // with that id's resource name in the message.
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // Casts by index: views[2] is the toolbar include, wrapped by
        // LayoutContentToolbarBinding.bind, and a view of the wrong class throws
        // ClassCastException here.
        return new ActvContentsCommentBinding((FrameLayout) rootView, (FrameLayout) views[0],
                (LinearLayout) views[1],
                LayoutContentToolbarBinding.bind(views[2]),
                (RecyclerView) views[3],
                (EditText) views[4],
                (FrameLayout) views[5],
                (FrameLayout) views[6]);
    }
}
