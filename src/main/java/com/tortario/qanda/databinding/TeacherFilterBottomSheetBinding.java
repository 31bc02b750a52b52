/*
 * Binds the teacher filter sheet: four order tabs, the university list, and the reset and result
 * buttons. inflate creates the tree and passes it to bind. bind checks every id in a fixed array
 * inside a loop before anything is cast. The constructor then takes the found views back by
 * position.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of teacher_filter_bottom_sheet.xml, the teacher feed's filter sheet: the four order tabs, the
 * universities, reset and show results. Written from its caller, TeacherFilterBottomSheetDialog.
 */
public final class TeacherFilterBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRecommend;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvPopular;

    @NonNull
    public final TextView tvLast;

    @NonNull
    public final RecyclerView rvUniversities;

    @NonNull
    public final TextView btnReset;

    @NonNull
    public final TextView btnResult;

    private TeacherFilterBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRecommend,
            @NonNull TextView tvRank, @NonNull TextView tvPopular, @NonNull TextView tvLast,
            @NonNull RecyclerView rvUniversities, @NonNull TextView btnReset, @NonNull TextView btnResult) {
        this.rootView = rootView;
        this.tvRecommend = tvRecommend;
        this.tvRank = tvRank;
        this.tvPopular = tvPopular;
        this.tvLast = tvLast;
        this.rvUniversities = rvUniversities;
        this.btnReset = btnReset;
        this.btnResult = btnResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeacherFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // R is fully qualified because it is not imported. Attach false gives the root the
        // parent's layout params; addView attaches it when requested.
        View root = inflater.inflate(com.tortario.qanda.R.layout.teacher_filter_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeacherFilterBottomSheetBinding bind(@NonNull View rootView) {
        // The array order is the contract with the casts below. Indexes 0 to 3 are the four tabs,
        // 4 is the university list, 5 is reset and 6 is result. Adding or reordering an id means
        // changing the matching index and cast.
        int[] ids = {com.tortario.qanda.R.id.tv_recommend, com.tortario.qanda.R.id.tv_rank, com.tortario.qanda.R.id.tv_popular,
                com.tortario.qanda.R.id.tv_last, com.tortario.qanda.R.id.rv_universities, com.tortario.qanda.R.id.btn_reset,
                com.tortario.qanda.R.id.btn_result};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Throws at the first missing id, so later ids go unchecked. For example, with
            // tv_popular absent, i is 2 and the message names tv_popular.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts happen only after all seven views were found. A view of the wrong class, or a root
        // that is not a LinearLayout, throws ClassCastException here.
        return new TeacherFilterBottomSheetBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (RecyclerView) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
