/*
 * Holds typed references to the views of one screen layout, including a nested LayoutErrorBinding
 * for an included error layout, so callers reach each view through a public final field instead of
 * looking it up. The class is abstract and does no binding work itself;
 * ActivityCoinMissionBindingImpl adds the change tracking. Every field is set once in the
 * constructor and does not change afterward.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public abstract class ActivityCoinMissionBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final TextView coinCountText;
    public final ImageView coinImage;
    public final RelativeLayout contentLayout;
    public final ImageView headerImage;
    public final TextView headerTitle;
    public final LayoutErrorBinding layoutError;
    public final LinearLayout missionList;
    public final TextView missionDescText;
    public final TextView missionTitleText;
    public final ProgressBar loadingProgress;
    public final TextView progressText;
    public final TextView rewardText;
    public final TextView statusText;
    public final TextView actionText;
    public final Toolbar toolbar;

    @SuppressWarnings("unused")
    public static final int errorIncludeIndex = 0;

    /**
     * Parameters come in a different order from the field declarations, with layoutError second
     * and headerImage third, so a caller must follow this signature rather than the field list; no
     * argument is checked for null.
     */
    public ActivityCoinMissionBinding(DataBindingComponent component, View root, ImageButton backButton,
            LayoutErrorBinding layoutError, ImageView headerImage, TextView headerTitle,
            ImageView coinImage, LinearLayout missionList, RelativeLayout contentLayout,
            TextView coinCountText, ProgressBar loadingProgress, Toolbar toolbar,
            TextView missionTitleText, TextView missionDescText,
            TextView rewardText, TextView progressText,
            TextView statusText, TextView actionText) {
        // The 1 is ViewDataBinding's count of observed local fields, and it matches the single
        // local field id 0 that the subclass's o handles for layoutError.
        super(component, root, 1);
        this.backButton = backButton;
        this.layoutError = layoutError;
        this.headerImage = headerImage;
        this.headerTitle = headerTitle;
        this.coinImage = coinImage;
        this.missionList = missionList;
        this.contentLayout = contentLayout;
        this.coinCountText = coinCountText;
        this.loadingProgress = loadingProgress;
        this.toolbar = toolbar;
        this.missionTitleText = missionTitleText;
        this.missionDescText = missionDescText;
        this.rewardText = rewardText;
        this.progressText = progressText;
        this.statusText = statusText;
        this.actionText = actionText;
    }
}
