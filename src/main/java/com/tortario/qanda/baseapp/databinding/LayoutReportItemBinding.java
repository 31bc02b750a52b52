/*
 * Binds one report reason row: a check image and its text under a LinearLayout root. inflate
 * creates the row and passes the root to bind. bind finds check_image, then report_text, and
 * throws naming the first one absent, so a returned binding always carries both views.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of a report reason row (layout_report_item): its check mark and text.
 */
public final class LayoutReportItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView checkImage;
    @NonNull
    public final TextView reportText;

    /**
     * Private, so every instance comes out of bind with both views already verified.
     */
    private LayoutReportItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkImage, @NonNull TextView reportText) {
        this.rootView = rootView;
        this.checkImage = checkImage;
        this.reportText = reportText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReportItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the row root for bind. A non-null parent still lends layout
        // params.
        View root = inflater.inflate(R.layout.layout_report_item, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReportItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup. If check_image exists but report_text does not,
        // the exception names report_text.
        missingId: {
            id = R.id.check_image;
            ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }
            id = R.id.report_text;
            TextView reportText = ViewBindings.findChildViewById(rootView, id);
            if (reportText == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded. The cast requires a LinearLayout root.
            return new LayoutReportItemBinding((LinearLayout) rootView, checkImage, reportText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
