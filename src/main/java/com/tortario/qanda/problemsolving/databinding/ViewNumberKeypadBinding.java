/*
 * Wraps the inflated number keypad so callers hold direct references to its drag bar, close button
 * and key grid. There is no bind method, so inflate is the only way in: it inflates the layout and
 * passes the root to the private constructor, which finds each view once.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.problemsolving.R;

/** View binding of view_number_keypad.xml (NumberKeypadView): the drag bar with its close button and the key grid. */
public final class ViewNumberKeypadBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View llDrag;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final GridView gvButtons;

    private ViewNumberKeypadBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // requireViewById searches the root and its descendants and throws
        // IllegalArgumentException instead of returning null, so a built binding has no null view.
        this.llDrag = ViewCompat.requireViewById(rootView, R.id.ll_drag);
        this.ivClose = ViewCompat.requireViewById(rootView, R.id.iv_close);
        this.gvButtons = ViewCompat.requireViewById(rootView, R.id.gv_buttons);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNumberKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which the constructor
        // needs, instead of parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_number_keypad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewNumberKeypadBinding(root);
    }
}
