/*
 * Wraps the layout_coin_mission_bottom_sheet view tree, whose root is a LinearLayout, with typed
 * fields for its text and its button. Callers either inflate through this class or bind a view
 * they already have. Either way, bind must find both children or it throws before any binding
 * exists.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of layout_coin_mission_bottom_sheet.xml: the coin mission warning text and its confirm button.
 */
public final class LayoutCoinMissionBottomSheetBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final Button positive;

    private LayoutCoinMissionBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
            @NonNull Button positive) {
        this.rootView = rootView;
        this.content = content;
        this.positive = positive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoinMissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCoinMissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams for the root without attaching it. The actual attach is
        // the explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_coin_mission_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCoinMissionBottomSheetBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup. A break out of the labelled block carries it to the error
        // message, so content is reported if both children are missing.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.positive;
            Button positive = ViewBindings.findChildViewById(rootView, id);
            if (positive == null) {
                break missingId;
            }
            // Runs only after both lookups succeed. The cast fails if the root is not a
            // LinearLayout.
            return new LayoutCoinMissionBottomSheetBinding((LinearLayout) rootView, content, positive);
        }
        // Resolves the numeric id to its resource name, e.g. package:id/positive when only the
        // button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
