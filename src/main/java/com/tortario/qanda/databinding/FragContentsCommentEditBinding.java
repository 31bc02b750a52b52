/*
 * Binds a page whose LinearLayout root holds one EditText, exposed as btSend. inflate inflates
 * detached, attaches on request, and calls bind, which looks the view up and throws naming its id
 * if it is absent.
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
import android.widget.LinearLayout;

/** View binding of frag_contents_comment_edit.xml: the comment edit page's text field. */
public final class FragContentsCommentEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText btSend;

    private FragContentsCommentEditBinding(@NonNull LinearLayout rootView, @NonNull EditText btSend) {
        this.rootView = rootView;
        this.btSend = btSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragContentsCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragContentsCommentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_contents_comment_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragContentsCommentEditBinding bind(@NonNull View rootView) {
        // views[k] matches ids[k], so the constructor reads the EditText from index 0. Adding a
        // view means extending both this array and the constructor call.
        int[] ids = {R.id.btSend};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                // Stops at the first missing id and reports its full resource name.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // The cast throws ClassCastException if the view found for btSend is not an EditText.
        return new FragContentsCommentEditBinding((LinearLayout) rootView, (EditText) views[0]);
    }
}
