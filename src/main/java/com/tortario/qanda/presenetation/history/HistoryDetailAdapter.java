/*
 * Shows a history list in a RecyclerView that mixes date header rows, formula rows rendered as PNG
 * images from a tex2img URL, and question cards that show an image or text. Each
 * HistoryDetailViewModel's viewtype picks the holder, and for question cards the adapter's
 * orientation chooses the vertical or horizontal layout. In select mode the formula and vertical
 * holders toggle items in the shared selectedHistory list and report its size through
 * HistoryCallback.onItemChecked. A normal tap calls onSelect instead.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CircleImageView;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.baseapp.view.RatioRelativeLayout;
import com.tortario.domain.entity.history.History;
import com.tortario.domain.entity.question.Question;
import com.tortario.domain.entity.question.QuestionStatus;
import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryDetailAdapter extends BaseRecyclerViewAdapter<HistoryDetailViewModel, RecyclerView.ViewHolder> {
    /**
     * Glide request manager used for every image load and clear in the holders.
     */
    GlideRequests mRequests;

    /**
     * Receives taps and selection counts. Every use is null-checked, so a null callback just drops
     * those events.
     */
    protected HistoryCallback historyCallback;
    LocalStore localStore;
    /**
     * Items checked in select mode, shared by all holders. Membership relies on History equality
     * through contains and remove, and getSelectedHistory returns this same list, not a copy.
     */
    ArrayList<History> selectedHistory = new ArrayList<>();
    boolean selectMode;
    boolean deleteAllMode = false;
    /**
     * Bounds for the height-to-width ratio of the vertical card's image container, applied in
     * setQuestionImage.
     */
    final float MAX_RATIO = 0.625f;
    final float MIN_RATIO = 0.45f;
    /**
     * Chooses between the vertical and horizontal question-card holders and is set only in the
     * constructors.
     */
    Orientation orientation;

    /**
     * Entering select mode empties the selection first, so each session starts at zero; leaving it
     * keeps the list for the caller to read. notifyDataSetChanged rebinds every row, so
     * bindSelectMode starts or stops being applied.
     */
    public void setSelectMode(boolean selectMode) {
        if (selectMode) {
            selectedHistory.clear();
        }
        this.selectMode = selectMode;

        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    public ArrayList<History> getSelectedHistory() {
        return this.selectedHistory;
    }

    public void clearSelectedHistory() {
        this.selectedHistory.clear();
    }

    /**
     * Returns the creation date of the last row, or null when the list is empty or the last row
     * carries no History.
     */
    public Date getLastDate() {
        if (getItemCount() == 0) return null;
        if (getItem(getItemCount() - 1).history == null) return null;
        return getItem(getItemCount() - 1).history.getCreatedAt();
    }

    /**
     * Defaults to VERTICAL, so question rows use HistoryDetailViewHolder.
     */
    public HistoryDetailAdapter(Context context, GlideRequests mRequests, List<HistoryDetailViewModel> mItems, HistoryCallback historyCallback, LocalStore localStore) {
        super(context, mItems);
        this.mRequests = mRequests;
        this.historyCallback = historyCallback;
        this.localStore = localStore;
        this.orientation=Orientation.VERTICAL;
    }

    public HistoryDetailAdapter(Context context, GlideRequests mRequests, List<HistoryDetailViewModel> mItems, HistoryCallback historyCallback, LocalStore localStore, Orientation orientation) {
        super(context, mItems);
        this.mRequests = mRequests;
        this.historyCallback = historyCallback;
        this.localStore = localStore;
        this.orientation=orientation;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads mItems directly; the int returned must match one of the VIEWTYPE values that
        // onCreateViewHolder tests.
        return mItems.get(position).viewtype.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than HEADER and INPUT_FORMULA falls into the question-card branch,
        // so a new type gets a question card unless it is given its own branch here and in
        // onBindViewHolder.
        if (viewType == HistoryDetailViewModel.VIEWTYPE.HEADER.getViewType()) {
            return new HeaderHistoryDetailViewHolder(parent);
        } else if (viewType == HistoryDetailViewModel.VIEWTYPE.INPUT_FORMULA.getViewType()) {
            return new HistoryInputFormulaViewHolder(parent);
        } else {
            if (orientation==Orientation.VERTICAL){
                return new HistoryDetailViewHolder(parent);
            }else{
                return new HistoryDetailHorizontalViewHolder(parent);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HistoryDetailViewModel item = mItems.get(position);

        // The casts below repeat the choices of onCreateViewHolder, so the two methods must stay
        // in step or a ClassCastException follows. bindSelectMode runs after bindViewModel because
        // bindViewModel hides the check mark and installs the open-on-tap listener, which select
        // mode then replaces.
        if (getItemViewType(position) == HistoryDetailViewModel.VIEWTYPE.HEADER.getViewType()) {
            ((HeaderHistoryDetailViewHolder) viewHolder).bindViewModel(item.time);
        } else {
            if (getItemViewType(position) == HistoryDetailViewModel.VIEWTYPE.INPUT_FORMULA.getViewType()) {
                ((HistoryInputFormulaViewHolder) viewHolder).bindViewModel(item.history);

                if (selectMode)
                    ((HistoryInputFormulaViewHolder) viewHolder).bindSelectMode(item.history);
            } else {
                // Horizontal cards get no select-mode binding, so they ignore selectMode and keep
                // opening on tap.
                if (orientation==Orientation.VERTICAL){
                    ((HistoryDetailViewHolder) viewHolder).bindViewModel(item.history);
                    if (selectMode)
                        ((HistoryDetailViewHolder) viewHolder).bindSelectMode(item.history);

                }else {
                    ((HistoryDetailHorizontalViewHolder) viewHolder).bindViewModel(item.history);
                }
            }
        }
    }

    /**
     * onSelect fires on a normal tap or on the more button; onItemChecked fires after each toggle
     * with the new selection size.
     */
    public interface HistoryCallback {
        void onSelect(History history);

        void onItemChecked(int count);

    }

    public enum Orientation{
        HORIZONTAL,VERTICAL
    }

    public class HeaderHistoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtv_time)
        TextView txtvTime;

        public HeaderHistoryDetailViewHolder(ViewGroup parent) {
            super(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_question_card_header, parent, false));

            ButterKnife.bind(this, itemView);
        }

        public void bindViewModel(String time) {
            txtvTime.setText(time);
        }
    }

    public class HistoryInputFormulaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgv_more)
        ImageView imgvMore;

        @BindView(R.id.btnCheck)
        RelativeLayout btnCheck;

        @BindView(R.id.image_problem)
        ImageView imageProblem;

        @BindView(R.id.image_answer)
        ImageView imageAnswer;

        @BindView(R.id.background)
        RelativeLayout background;

        public HistoryInputFormulaViewHolder(ViewGroup parent) {
            super(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_history_formula_card, parent, false));

            ButterKnife.bind(this, itemView);
        }

        private String getImageLoadUrl(int width, String answerForRender) {
            String baseUrl = "http://" + getDomain() + "/api/tex2img/";
            return String.valueOf(
                    baseUrl +
                            answerForRender +
                            "/" +
                            "?format=png" +
                            "&width=" +
                            width +
                            "&padding=0");
        }

        /**
         * Resets the row to its normal state on every bind, because a recycled holder may come
         * from select mode. The more button is shown, enabled and wired to onSelect, the check
         * mark is hidden, and the row-wide listener is removed. Then the problem and answer
         * formulas load at widths taken from integer resources.
         */
        public void bindViewModel(History item) {
            imgvMore.setVisibility(View.VISIBLE);
            imgvMore.setEnabled(true);
            imgvMore.setOnClickListener(new OnSingleClickListener(v -> {
                if (historyCallback != null) {
                    historyCallback.onSelect(item);
                }
            }));

            btnCheck.setVisibility(View.GONE);
            // Cleared so that a toggle listener set by an earlier bindSelectMode on this recycled
            // holder stops changing the selection.
            itemView.setOnClickListener(null);

            String url = getImageLoadUrl(mContext.getResources().getInteger(R.integer.solver_latex_width_problem), item.getInputFormula().getProblemForRender());
            mRequests.load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failures are logged locally and to Crashlytics; returning false lets
                            // Glide still run its normal failure handling on the view.
                            QandaLoggerKt.log(e);
                            Crashlytics.logException(e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves Glide to put the drawable into the view
                            // itself.
                            return false;
                        }
                    })
                    .into(imageProblem);

            url = getImageLoadUrl(mContext.getResources().getInteger(R.integer.solver_latex_width_answer), item.getInputFormula().getAnswerForRender());
            mRequests.load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            QandaLoggerKt.log(e);
                            Crashlytics.logException(e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageAnswer);
        }

        public String getDomain() {
            return "tex2img.example";
        }

        /**
         * Overrides the normal state set by bindViewModel. The more button stays in place but is
         * invisible and disabled, and the check mark is shown, marked according to whether item is
         * already in selectedHistory.
         */
        public void bindSelectMode(History item) {
            imgvMore.setVisibility(View.INVISIBLE);
            imgvMore.setEnabled(false);
            btnCheck.setVisibility(View.VISIBLE);

            if (selectedHistory.contains(item)) {
                btnCheck.setSelected(true);
            } else {
                btnCheck.setSelected(false);
            }

            // A tap reads the check mark before flipping it: an unselected row adds the item and a
            // selected row removes it. The callback then gets the new size, for example 3 after
            // two rows were already checked, and the mark is flipped last to match.
            itemView.setOnClickListener(v -> {
                if (!btnCheck.isSelected())
                    selectedHistory.add(item);
                else
                    selectedHistory.remove(item);

                if (historyCallback != null) {
                    historyCallback.onItemChecked(selectedHistory.size());
                }

                btnCheck.setSelected(!btnCheck.isSelected());
            });
        }
    }

    /**
     * Vertical question card that shows a question image, an OCR result image or the question
     * text, with a title, a subject subtitle and a profile image.
     */
    public class HistoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgv_profile)
        CircleImageView imgvProfile;
        @BindView(R.id.txtv_title)
        TextView txtvTitle;
        @BindView(R.id.txtv_subtitle)
        TextView txtvSubtitle;
        @BindView(R.id.imgv_question)
        ImageView imgvQuestion;
        @BindView(R.id.txtv_content)
        TextView txtvContent;
        @BindView(R.id.container_text)
        LinearLayout containerText;
        @BindView(R.id.btnCheck)
        RelativeLayout btnCheck;
        @BindView(R.id.background)
        RelativeLayout background;
        @BindView(R.id.container_image)
        RatioRelativeLayout containerImage;
        @BindView(R.id.container_new_image)
        LinearLayout containerNewImage;
        @BindView(R.id.imgv_new_title_image)
        TextView imgvNewTitleImage;
        @BindView(R.id.imgv_new_subtitle_image)
        TextView imgvNewSubtitleImage;
        @BindView(R.id.container_new)
        LinearLayout containerNew;
        @BindView(R.id.imgv_new_title)
        TextView imgvNewTitle;
        @BindView(R.id.imgv_new_subtitle)
        TextView imgvNewSubtitle;

        protected View view;

        /**
         * Target of the current question-image load, kept so the next bind can cancel it before
         * starting another.
         */
        private SimpleTarget<Drawable> questionTarget;

        public HistoryDetailViewHolder(ViewGroup parent) {
            super(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_question_card, parent, false));

            ButterKnife.bind(this, itemView);
        }

        public void bindViewModel(History item) {
            // Branches are tried in order: question image key, then OCR result image, then
            // question text. If none matches, the content views keep whatever state the holder's
            // previous item left.
            if (item.getQuestion() != null && item.getQuestion().getQuestionImageKey() != null) {
                setQuestionImage(item.getQuestion().getQuestionImageKey());
                checkNewImage(item);
                containerImage.setVisibility(View.VISIBLE);
                imgvQuestion.setVisibility(View.VISIBLE);
                containerText.setVisibility(View.GONE);
            } else if (item.getOcrSearchResult() != null) {
                setQuestionImage(item.getOcrSearchResult().getImageKey());
                checkNewImage(item);
                containerImage.setVisibility(View.VISIBLE);
                imgvQuestion.setVisibility(View.VISIBLE);
                containerText.setVisibility(View.GONE);
            } else if (item.getQuestion() != null && item.getQuestion().getContent() != null) {
                containerImage.setVisibility(View.GONE);
                imgvQuestion.setVisibility(View.GONE);
                checkNew(item);
                containerText.setVisibility(View.VISIBLE);
                txtvContent.setText(item.getQuestion().getContent());
            }

            // The profile is shown and the subtitle hidden on each bind, so a recycled holder
            // drops the previous item's values; the branches below then turn them on or off.
            imgvProfile.setVisibility(View.VISIBLE);
            txtvSubtitle.setVisibility(View.INVISIBLE);

            if (item.getQuestion() != null) {
                if (item.getQuestion().getCuid() != null) {
                    txtvSubtitle.setVisibility(View.VISIBLE);
                    txtvSubtitle.setText(item.getQuestion().getSubjectText());
                }

                txtvTitle.setText(item.getQuestion().getHistoryTitleText());

                // A title image equal to the logo URL is drawn from the bundled qanda_assistant
                // drawable instead of being fetched; a null URL hides the profile image.
                String imageUrl = item.getQuestion().getHistoryTitleImage();
                if (imageUrl != null) {
                    if (imageUrl.equals(Question.Companion.getQandaLogoUrl())) {
                        mRequests.load(R.drawable.qanda_assistant)
                                .thumbnail(0.1f)
                                .into(imgvProfile);
                    } else {
                        mRequests.load(imageUrl)
                                .thumbnail(0.1f)
                                .into(imgvProfile);
                    }
                } else {
                    imgvProfile.setVisibility(View.GONE);
                }

            } else if (item.getOcrSearchResult() != null) {
                // OCR results have no Question, so they get a fixed title and the assistant
                // drawable. Clearing first stops a pending Glide load on imgvProfile from
                // overwriting the resource set next.
                txtvTitle.setText(R.string.history_ocr_result);
                mRequests.clear(imgvProfile);
                imgvProfile.setImageResource(R.drawable.qanda_assistant);
            }

            // Installed on every bind, so a row that was in select mode opens again on tap once
            // select mode ends; bindSelectMode may replace it right after.
            itemView.setOnClickListener(new OnSingleClickListener(v -> {
                if (historyCallback != null) {
                    historyCallback.onSelect(item);
                }
            }));
            btnCheck.setVisibility(View.GONE);
        }

        private void setQuestionImage(String imageKey) {

            // Clearing the previous target cancels a load still running for an item this holder no
            // longer shows, so that image cannot arrive late into imgvQuestion.
            if (questionTarget != null) {
                mRequests.clear(questionTarget);
            }
            questionTarget = mRequests.load(RedirectImageUrlHelperKt.createUrl(imageKey))
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Keep the container's height/width ratio between MIN_RATIO and MAX_RATIO
                            float ratio;
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            // Height over width, then clamped: a 1000x800 image gives 0.8, cut to
                            // 0.625; a 1000x300 image gives 0.3, raised to 0.45; a 1000x500 image
                            // keeps 0.5.
                            ratio = (float) height / width;
                            if (ratio > MAX_RATIO) {
                                containerImage.setRatio(MAX_RATIO);
                            } else if (ratio < MIN_RATIO) {
                                containerImage.setRatio(MIN_RATIO);
                            } else {
                                containerImage.setRatio(ratio);
                            }
                            // CENTER_CROP fills the clamped container, so images outside the ratio
                            // range are cropped rather than letterboxed.
                            imgvQuestion.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imgvQuestion.setImageDrawable(resource);
                        }
                    });

        }

        /**
         * Hides the text card's new badge on every bind; the History argument is not consulted.
         */
        private void checkNew(History item) {

            containerNew.setVisibility(View.GONE);

        }

        /**
         * Hides the image card's new badge on every bind; the History argument is not consulted.
         */
        private void checkNewImage(History item) {

            containerNewImage.setVisibility(View.GONE);

        }

        /**
         * Shows the check mark, marks it from selectedHistory, and replaces the open-on-tap
         * listener from bindViewModel with the same add-or-remove toggle the formula holder uses.
         */
        public void bindSelectMode(History item) {
            btnCheck.setVisibility(View.VISIBLE);

            if (selectedHistory.contains(item)) {
                btnCheck.setSelected(true);
            } else {
                btnCheck.setSelected(false);
            }

            itemView.setOnClickListener(v -> {
                if (!btnCheck.isSelected())
                    selectedHistory.add(item);
                else
                    selectedHistory.remove(item);

                if (historyCallback != null) {
                    historyCallback.onItemChecked(selectedHistory.size());
                }
                btnCheck.setSelected(!btnCheck.isSelected());
            });
        }
    }

    /**
     * Horizontal question card, used when the adapter is built with HORIZONTAL; it has no select
     * mode and no profile image.
     */
    public class HistoryDetailHorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgv_question)
        ImageView imgvQuestion;
        @BindView(R.id.btn_new)
        CButton btnNew;
        @BindView(R.id.txtv_title)
        TextView txtvTitle;
        @BindView(R.id.txtv_subtitle)
        TextView txtvSubtitle;
        @BindView(R.id.txtv_question)
        TextView txtvQuestion;

        public HistoryDetailHorizontalViewHolder(ViewGroup parent) {
            super(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_question_card_horizontal, parent, false));

            ButterKnife.bind(this, itemView);
        }


        public void bindViewModel(History item) {

            // Uses the same content order as the vertical card; an item that matches none of the
            // branches leaves the previous content views in place.
            if (item.getQuestion() != null && item.getQuestion().getQuestionImageKey() != null) {
                setQuestionImage(item.getQuestion().getQuestionImageKey());
                checkNew(item);
                imgvQuestion.setVisibility(View.VISIBLE);
                txtvQuestion.setVisibility(View.GONE);

            } else if (item.getOcrSearchResult() != null) {
                setQuestionImage(item.getOcrSearchResult().getImageKey());
                checkNew(item);
                imgvQuestion.setVisibility(View.VISIBLE);
                txtvQuestion.setVisibility(View.GONE);

            } else if (item.getQuestion() != null && item.getQuestion().getContent() != null) {
                imgvQuestion.setVisibility(View.GONE);
                checkNew(item);
                txtvQuestion.setVisibility(View.VISIBLE);
                txtvQuestion.setText(item.getQuestion().getContent());
            }

            // Title and subtitle start invisible, keeping their space, and are shown only when a
            // subject or a state string is found below.
            txtvTitle.setVisibility(View.INVISIBLE);
            txtvSubtitle.setVisibility(View.INVISIBLE);

            if (item.getQuestion() != null) {

                if (item.getQuestion().getCuid() != null) {
                    txtvSubtitle.setVisibility(View.VISIBLE);
                    txtvSubtitle.setText(item.getQuestion().getSubjectText());
                }

                if (item.getQuestion().getStateCode() != null)
                    setQuestionState(item.getQuestion().getStateCode());
            }

            // Always opens the item on tap, since this holder never enters select mode.
            itemView.setOnClickListener(new OnSingleClickListener(v -> {
                if (historyCallback != null) {
                    historyCallback.onSelect(item);
                }
            }));
        }


        /**
         * Maps the state code to a display string through QuestionStatus. If the result passes the
         * emptiness check, the title becomes visible with that text; otherwise it stays invisible
         * from bindViewModel.
         */
        private void setQuestionState(String stateCode) {
            String result = QuestionStatus.Companion.getStatusString(stateCode);
            if (result != "") {
                txtvTitle.setVisibility(View.VISIBLE);
                txtvTitle.setText(result);
            }

            return;
        }

        private void checkNew(History item) {
            btnNew.setVisibility(View.GONE);
        }

        private void setQuestionImage(String imageKey) {

            // Loads straight into imgvQuestion without clamping the ratio; Glide replaces any
            // earlier request on the same ImageView when the holder is rebound.
            mRequests.load(RedirectImageUrlHelperKt.createUrl(imageKey))
                    .thumbnail(0.1f)
                    .into(imgvQuestion);
        }

    }
}
