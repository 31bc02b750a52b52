/*
 * Shows OCR expressions in a RecyclerView, with each row rendering the problem and the answer as
 * PNG images fetched through Glide from a LaTeX-to-image web endpoint. onCreateViewHolder inflates
 * one row layout, and onBindViewHolder hands the item at that position to
 * ExpressionViewHolder.bind. bind builds both image URLs, starts the loads and wires the more and
 * edit buttons to the optional ExpressionListener. The canEdit flag, fixed at construction,
 * decides whether the edit button is shown.
 */
package com.tortario.qanda.presenetation.qandaSearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.domain.entity.qalculator.OcrExpression;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import java.util.List;

import javax.annotation.Nullable;

public class SolverPreviewAdapter extends BaseRecyclerViewAdapter<OcrExpression, RecyclerView.ViewHolder> {

    /**
     * May be null; both click handlers check it before calling.
     */
    ExpressionListener listener;
    GlideRequests mRequests;
    boolean canEdit;

    public SolverPreviewAdapter(Context context, List<OcrExpression> questionList, @Nullable ExpressionListener listener, GlideRequests glideRequests, boolean canEdit) {

        super(context, questionList);

        this.listener = listener;
        this.mRequests = glideRequests;
        this.canEdit = canEdit;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to itself later.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_searchchat_preview_item, parent,
                false);

        return new ExpressionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever builds an ExpressionViewHolder,
        // whatever the viewType.
        ExpressionViewHolder pholder = (ExpressionViewHolder) holder;

        pholder.bind(position, mItems.get(position));

    }


    public class ExpressionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgv_more)
        ImageView imgvMore;
        @BindView(R.id.image_problem)
        ImageView imageProblem;
        @BindView(R.id.image_answer)
        ImageView imageAnswer;
        @BindView(R.id.image_edit)
        ImageView imageEdit;


        public ExpressionViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }

        public String getDomain() {

            return "latex-renderer.example";

        }

        /**
         * Example: width 400 and latex "x^2" give
         * .../api/tex2img/x%5E2/?format=png&width=400&padding=0.
         */
        private String getImageLoadUrl(int width, String latex) {

            String url = "http://" + getDomain()
                    + "/api/tex2img/";

            // Uri.encode percent-encodes the LaTeX, so characters such as ^, / or spaces stay
            // inside a single path segment.
            url += Uri.encode(latex) + "/";


            url += "?format=png&width=" + width + "&padding=" + 0;

            return String.valueOf(url);
        }

        public void bind(int position, OcrExpression expression) {


            // Inside this lambda, listener still means the adapter's field, because the local
            // listener below is declared later in the method. position is captured as it was at
            // bind time.
            imgvMore.setOnClickListener(view -> {


                if (listener != null)

                    listener.showDetail(position, expression);
            });

            String url = getImageLoadUrl(mContext.getResources().getInteger(R.integer.solver_latex_width_problem), expression.getProblemForRender());

            // One Glide listener is shared by both image loads. It only logs failures, and it
            // returns false in both callbacks so Glide's normal handling of the target still runs.
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    QandaLoggerKt.log(e);
                    Crashlytics.logException(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            mRequests.load(url).listener(listener).into(imageProblem);

            // The answer reads its own width resource, so the problem and answer images can be
            // rendered at different widths.
            url = getImageLoadUrl(mContext.getResources().getInteger(R.integer.solver_latex_width_answer), expression.getAnswerForRender());

            mRequests.load(url).listener(listener).into(imageAnswer);

            // Both branches set visibility because rows are recycled and would otherwise keep the
            // state left by a previous item.
            if(canEdit) {
                imageEdit.setVisibility(View.VISIBLE);

                imageEdit.setOnClickListener(view -> {
                    // The field is reached through SolverPreviewAdapter.this because the local
                    // Glide listener now shadows the name listener.
                    if (SolverPreviewAdapter.this.listener != null && canEdit)
                        SolverPreviewAdapter.this.listener.editExpression(position, expression);
                });
            } else {
                imageEdit.setVisibility(View.GONE);
            }
        }
    }

    public interface ExpressionListener {
        void showDetail(int position, OcrExpression expression);
        void editExpression(int position, OcrExpression expression);

    }
}
