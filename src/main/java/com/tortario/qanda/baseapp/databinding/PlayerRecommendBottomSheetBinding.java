/*
 * Binds the player's recommendation sheet: one RecyclerView under a LinearLayout root. inflate
 * creates the sheet and hands the root to bind. bind requires recommend_list and throws naming it
 * if it is absent.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.R;

/**
 * View binding of the player's recommendation sheet (player_recommend_bottom_sheet): its horizontal list.
 */
public final class PlayerRecommendBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recommendList;

    /**
     * Private, so instances come only from bind, after the list was found.
     */
    private PlayerRecommendBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recommendList) {
        this.rootView = rootView;
        this.recommendList = recommendList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerRecommendBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the sheet root. A non-null parent still provides
        // layout params, and attaching is done by hand.
        View root = inflater.inflate(R.layout.player_recommend_bottom_sheet, parent, false);
        // attachToParent true needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerRecommendBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds a single lookup, so a break always leaves id at recommend_list.
        missingId: {
            id = R.id.recommend_list;
            RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
            if (recommendList == null) {
                break missingId;
            }
            // The cast requires the sheet root to be a LinearLayout.
            return new PlayerRecommendBottomSheetBinding((LinearLayout) rootView, recommendList);
        }
        // The message carries the resource name of recommend_list, not its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
