/*
 * Builds typed references to the report, speed and close rows of the settings sheet. bind finds
 * each row by ID in that order and throws a NullPointerException naming the first ID it can't
 * find. inflate inflates the layout unattached, adds the root to the parent only on request, and
 * binds it.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of the player's settings sheet (plyaer_setting_bottom_sheet): report, speed and close rows.
 */
public final class PlyaerSettingBottomSheetBinding implements ViewBinding {
    /**
     * Private, unlike the rows, so callers reach the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout playerReportContainer;
    @NonNull
    public final LinearLayout playerSpeedContainer;
    @NonNull
    public final LinearLayout playerCloseContainer;

    private PlyaerSettingBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout playerReportContainer, @NonNull LinearLayout playerSpeedContainer, @NonNull LinearLayout playerCloseContainer) {
        this.rootView = rootView;
        this.playerReportContainer = playerReportContainer;
        this.playerSpeedContainer = playerSpeedContainer;
        this.playerCloseContainer = playerCloseContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlyaerSettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false the parent still supplies layout params. Attaching here would make the
        // inflater return the parent, and bind would search that instead of the sheet's root.
        View root = inflater.inflate(R.layout.plyaer_setting_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlyaerSettingBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // A missing row breaks out with id set to that row's ID, which skips the constructor. For
        // example, if only player_close_container is absent, the report and speed rows are found
        // and the exception names the close row.
        missingId: {
            id = R.id.player_report_container;
            LinearLayout playerReportContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerReportContainer == null) {
                break missingId;
            }
            id = R.id.player_speed_container;
            LinearLayout playerSpeedContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerSpeedContainer == null) {
                break missingId;
            }
            id = R.id.player_close_container;
            LinearLayout playerCloseContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerCloseContainer == null) {
                break missingId;
            }
            // The cast assumes the inflated root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new PlyaerSettingBottomSheetBinding((LinearLayout) rootView, playerReportContainer, playerSpeedContainer, playerCloseContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
