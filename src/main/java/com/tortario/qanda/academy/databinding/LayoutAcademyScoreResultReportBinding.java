/*
 * Gives checked access to the score result report: a LinearLayout root and seventeen children.
 * These are a next Button, an info MaterialCardView and ImageView, a sprint pointer score
 * LinearLayout, a RecyclerView for detail rows and twelve TextViews for titles, counts, rank and
 * scores. Both inflate overloads load layout_academy_score_result_report and hand the root to
 * bind. bind resolves the children in a fixed order and throws naming the first missing id, so a
 * returned binding never holds a null field. bind also serves a root inflated elsewhere.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tortario.qanda.academy.R;

/**
 * View binding of layout_academy_score_result_report.xml, the report card
 * AcademyScoreResultActivity includes as "layout_report". Written from its caller.
 */
public final class LayoutAcademyScoreResultReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final MaterialCardView cardAcademyScoreInfo;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final LinearLayout layoutSprintPointerScore;

    /**
     * Only the view is bound; its adapter and layout manager are not set here. A RecyclerView
     * shows no rows until the caller supplies both.
     */
    @NonNull
    public final RecyclerView rvDetails;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvAggregation;

    @NonNull
    public final TextView tvCorrectCount;

    @NonNull
    public final TextView tvRank;

    @NonNull
    public final TextView tvRankTotal;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvScoreTotal;

    @NonNull
    public final TextView tvScoreValue;

    @NonNull
    public final TextView tvTestScore;

    @NonNull
    public final TextView tvUnmarkedCount;

    @NonNull
    public final TextView tvWrongCount;

    /**
     * Private; the seventeen arguments arrive from bind in the same order as the lookups, after
     * each was checked.
     */
    private LayoutAcademyScoreResultReportBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnNext,
            @NonNull MaterialCardView cardAcademyScoreInfo,
            @NonNull TextView header,
            @NonNull ImageView ivInfo,
            @NonNull LinearLayout layoutSprintPointerScore,
            @NonNull RecyclerView rvDetails,
            @NonNull TextView title,
            @NonNull TextView tvAggregation,
            @NonNull TextView tvCorrectCount,
            @NonNull TextView tvRank,
            @NonNull TextView tvRankTotal,
            @NonNull TextView tvReport,
            @NonNull TextView tvScoreTotal,
            @NonNull TextView tvScoreValue,
            @NonNull TextView tvTestScore,
            @NonNull TextView tvUnmarkedCount,
            @NonNull TextView tvWrongCount) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.cardAcademyScoreInfo = cardAcademyScoreInfo;
        this.header = header;
        this.ivInfo = ivInfo;
        this.layoutSprintPointerScore = layoutSprintPointerScore;
        this.rvDetails = rvDetails;
        this.title = title;
        this.tvAggregation = tvAggregation;
        this.tvCorrectCount = tvCorrectCount;
        this.tvRank = tvRank;
        this.tvRankTotal = tvRankTotal;
        this.tvReport = tvReport;
        this.tvScoreTotal = tvScoreTotal;
        this.tvScoreValue = tvScoreValue;
        this.tvTestScore = tvTestScore;
        this.tvUnmarkedCount = tvUnmarkedCount;
        this.tvWrongCount = tvWrongCount;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAcademyScoreResultReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached report whose root layout_ attributes were not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAcademyScoreResultReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches by hand only if asked; parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_academy_score_result_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAcademyScoreResultReportBinding bind(@NonNull View rootView) {
        // Carries the id of the lookup in progress out of the labelled block, since the view
        // variables declared inside it are out of scope at the failure path.
        int id;
        missingId: {
            // Lookups run alphabetically by id name, from btn_next to tv_wrong_count, and stop at
            // the first null.
            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }
            id = R.id.card_academy_score_info;
            MaterialCardView cardAcademyScoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (cardAcademyScoreInfo == null) {
                break missingId;
            }
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }
            // Checked as strictly as the rest: a layout that leaves out this block makes bind
            // throw rather than return a binding with this field unset.
            id = R.id.layout_sprint_pointer_score;
            LinearLayout layoutSprintPointerScore = ViewBindings.findChildViewById(rootView, id);
            if (layoutSprintPointerScore == null) {
                break missingId;
            }
            // rv_details is required, so a report layout without the detail list cannot be bound
            // at all.
            id = R.id.rv_details;
            RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvDetails == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_aggregation;
            TextView tvAggregation = ViewBindings.findChildViewById(rootView, id);
            if (tvAggregation == null) {
                break missingId;
            }
            id = R.id.tv_correct_count;
            TextView tvCorrectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCorrectCount == null) {
                break missingId;
            }
            id = R.id.tv_rank;
            TextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }
            id = R.id.tv_rank_total;
            TextView tvRankTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvRankTotal == null) {
                break missingId;
            }
            id = R.id.tv_report;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }
            id = R.id.tv_score_total;
            TextView tvScoreTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreTotal == null) {
                break missingId;
            }
            id = R.id.tv_score_value;
            TextView tvScoreValue = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreValue == null) {
                break missingId;
            }
            id = R.id.tv_test_score;
            TextView tvTestScore = ViewBindings.findChildViewById(rootView, id);
            if (tvTestScore == null) {
                break missingId;
            }
            id = R.id.tv_unmarked_count;
            TextView tvUnmarkedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnmarkedCount == null) {
                break missingId;
            }
            id = R.id.tv_wrong_count;
            TextView tvWrongCount = ViewBindings.findChildViewById(rootView, id);
            if (tvWrongCount == null) {
                break missingId;
            }
            // Reached only when all seventeen lookups succeeded; the cast requires the layout root
            // to be a LinearLayout.
            return new LayoutAcademyScoreResultReportBinding((LinearLayout) rootView,
                    btnNext, cardAcademyScoreInfo, header, ivInfo, layoutSprintPointerScore,
                    rvDetails, title, tvAggregation, tvCorrectCount, tvRank, tvRankTotal, tvReport,
                    tvScoreTotal, tvScoreValue, tvTestScore, tvUnmarkedCount, tvWrongCount);
        }
        // Example: suppose every view up to tv_test_score exists but tv_unmarked_count does not.
        // Then id holds R.id.tv_unmarked_count at the break, the message ends with its
        // package:id/tv_unmarked_count resource name, and tv_wrong_count is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
