/*
 * Fills one feed card from a QuestionFeed: subject, view count, save count, easy and difficult
 * reaction rows, a horizontal strip of rate and tag captions, an optional subtitle, and the
 * question image. bindViewModel drives everything. It calls setLikeDislikeCountView, which calls
 * setEasyView and setDifficultView to set selected states. The click listeners later read those
 * states to choose between setFeedAction and unsetFeedAction on the callback. The image loads
 * asynchronously through the shared Glide requests, and the held target is cleared on each rebind.
 * The loaded image's height-to-width ratio, clamped to the two ratio bounds, sizes the container.
 * FeedFactory lets code that holds a FeedViewHolderFactory create this holder with the same
 * constructor arguments.
 */
package com.tortario.qanda.presenetation.feed.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tortario.baseapp.tools.RedirectImageUrlHelperKt;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.baseapp.view.RatioRelativeLayout;
import com.tortario.domain.entity.feed.FeedBase;
import com.tortario.domain.entity.feed.QuestionFeed;
import com.tortario.domain.entity.feed.QuestionFeedData;
import com.tortario.qanda.R;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.feed.FeedAdapter;
import com.tortario.qanda.presenetation.feed.FeedCaption;
import com.tortario.qanda.presenetation.feed.FeedCaptionAdapter;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;

import java.util.Random;

public class FeedQuestionViewHolder extends BaseFeedViewHolder {
    /**
     * Height-to-width bounds for the image container: an image taller than 0.625 of its width is
     * capped at 0.625, and one flatter than 0.45 is raised to 0.45.
     */
    final float MAX_RATIO = 0.625f;
    final float MIN_RATIO = 0.45f;
    @BindView(R.id.txtv_subject)
    TextView txtvSubject;
    @BindView(R.id.imgv_question)
    ImageView imgvQuestion;
    @BindView(R.id.recv_caption)
    RecyclerView recvCaption;
    @BindView(R.id.txtv_viewing)
    TextView txtvViewing;
    @BindView(R.id.imgv_like)
    ImageView imgvLike;
    @BindView(R.id.txtv_like)
    TextView txtvLike;
    @BindView(R.id.imgv_dislike)
    ImageView imgvDislike;
    @BindView(R.id.txtv_dislike)
    TextView txtvDislike;
    @BindView(R.id.btn_can_solve_img)
    ImageView btnCanSolveImg;
    @BindView(R.id.btn_can_solve_text)
    TextView btnCanSolveText;
    @BindView(R.id.btn_can_solve)
    LinearLayout btnCanSolve;
    @BindView(R.id.btn_hard_solve_img)
    ImageView btnHardSolveImg;
    @BindView(R.id.btn_hard_solve_text)
    TextView btnHardSolveText;
    @BindView(R.id.btn_hard_solve)
    LinearLayout btnHardSolve;

    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.container_title)
    LinearLayout containerTitle;

    @BindView(R.id.imgv_save)
    ImageView imgvSave;
    @BindView(R.id.txtv_save)
    TextView txtvSave;

    @BindView(R.id.ratioRelativeLayout)
    RatioRelativeLayout ratioRelativeLayout;

    /**
     * Request manager passed in by the constructor, used both to start loads and to clear them, so
     * a target is always cleared through the manager that started it.
     */
    GlideRequests mRequestManager;
    /**
     * Target of this holder's most recent image load, kept so the next bind can clear it before it
     * starts another.
     */
    private SimpleTarget<Drawable> questionTarget;

    Context mContext;
    FeedAdapter.Callback mCallback;
    LocalStore localStore;

    /**
     * Replaced with a fresh adapter on every bind that has question feed data, so captions from an
     * earlier item never carry over.
     */
    FeedCaptionAdapter captionAdapter;

    /**
     * Current user's nickname, put into the reaction text when that user is the only one who chose
     * a reaction.
     */
    String myNickName;
    Float ratio;

    /**
     * Inflates the item layout against the parent without attaching it, as RecyclerView expects,
     * then binds the annotated view fields through ButterKnife before storing the collaborators.
     */
    public FeedQuestionViewHolder(ViewGroup parent, Context context, FeedAdapter.Callback callback, LocalStore localStore, GlideRequests glideRequests, String nickName) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_question, parent, false));
        ButterKnife.bind(this, itemView);
        this.mContext = context;
        this.mCallback = callback;
        this.mRequestManager = glideRequests;
        this.localStore = localStore;
        this.myNickName = nickName;
    }

    /**
     * A count of zero hides that row. When the user selected the reaction, the text leaves the
     * user out: a count of 1 means only the user (nickname format, or the no-name string when the
     * nickname is empty), and a count of 5 passes 4 to the select format. An unselected count of 5
     * is shown as 5 through the people-count format.
     */
    private void setLikeDislikeCountView(boolean selectEasy, boolean selectDiff, int easy, int diff) {
        setEasyView(selectEasy);
        setDifficultView(selectDiff);

        if (easy != 0) {
            imgvLike.setVisibility(View.VISIBLE);
            txtvLike.setVisibility(View.VISIBLE);

            if (selectEasy) {
                if (easy == 1) {
                    if (!TextUtils.isEmpty(myNickName)) {
                        txtvLike.setText(
                                String.format(mContext.getString(R.string.feed_unselect_like_format), myNickName));
                    } else {
                        txtvLike.setText(mContext.getString(R.string.feed_unselect_like_format_null));
                    }
                } else {
                    txtvLike.setText(String.format(mContext.getString(R.string.feed_select_like_format), easy - 1));
                }
            } else {
                txtvLike.setText(String.format(mContext.getString(R.string.people_count_format), easy));
            }

        } else {
            imgvLike.setVisibility(View.GONE);
            txtvLike.setVisibility(View.GONE);
        }

        if (diff != 0) {
            imgvDislike.setVisibility(View.VISIBLE);
            txtvDislike.setVisibility(View.VISIBLE);

            if (selectDiff) {
                if (diff == 1) {
                    if (!TextUtils.isEmpty(myNickName)) {
                        txtvDislike.setText(
                                String.format(mContext.getString(R.string.feed_unselect_like_format), myNickName));
                    } else {
                        txtvDislike.setText(mContext.getString(R.string.feed_unselect_like_format_null));
                    }
                } else {
                    txtvDislike.setText(String.format(mContext.getString(R.string.feed_select_like_format), diff - 1));
                }
            } else {
                txtvDislike.setText(String.format(mContext.getString(R.string.people_count_format), diff));
            }
        } else {
            imgvDislike.setVisibility(View.GONE);
            txtvDislike.setVisibility(View.GONE);
        }

        // 좋아요와 싫어요가 0이고, 현재 userfeed 에서 정답 난이도를 누르지 않았을 때
        if ((easy == 0) && (diff == 0) && !selectEasy && !selectDiff) {
            // Both rows were hidden above, so one is shown again with a prompt. nextInt() % 2
            // yields -1, 0 or 1, so the like prompt shows on 0 and the dislike prompt on either
            // nonzero value. The pick is made again on every bind, so a rebound row may switch
            // prompts.
            int random = new Random().nextInt() % 2;
            if (random == 0) {
                txtvLike.setText(mContext.getString(R.string.feed_like_random));
                imgvLike.setVisibility(View.VISIBLE);
                txtvLike.setVisibility(View.VISIBLE);
            } else {
                txtvDislike.setText(mContext.getString(R.string.feed_dislike_random));
                imgvDislike.setVisibility(View.VISIBLE);
                txtvDislike.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The easy button's click listener reads the selected state of btnCanSolveImg set here, so
     * this state must match what the server reported.
     */
    private void setEasyView(boolean select) {
        btnCanSolveImg.setSelected(select);
        btnCanSolveText.setSelected(select);
    }

    /**
     * Same for the difficult button, whose listener reads btnHardSolveImg.
     */
    private void setDifficultView(boolean select) {
        btnHardSolveImg.setSelected(select);
        btnHardSolveText.setSelected(select);
    }

    @Override
    public void bindViewModel(int position, FeedBase viewModel) {
        // Other item types return early and leave the row's previous content and listeners in
        // place.
        if (!(viewModel instanceof QuestionFeed)) return;

        QuestionFeed feed = (QuestionFeed) viewModel;

        // Without feed data, the subject, counts, captions and subtitle keep whatever an earlier
        // bind set; only the image and listeners below are refreshed.
        if (feed.getQandaQuestionFeedData() != null) {
            QuestionFeedData qandaQuestionFeedData = feed.getQandaQuestionFeedData();
            txtvSubject.setText(qandaQuestionFeedData.getTitle());
            txtvViewing.setText(String.format(mContext.getString(R.string.feed_viewing_format), qandaQuestionFeedData.getExposalCount()));

            // A save count of zero hides the save icon and text, so a recycled row never shows a
            // stale count.
            int saveCount = qandaQuestionFeedData.getHistorySaveCount();
            if(saveCount !=0) {
                imgvSave.setVisibility(View.VISIBLE);
                txtvSave.setVisibility(View.VISIBLE);
                txtvSave.setText(String.format(mContext.getString(R.string.feed_saving_format), saveCount));
            }else{
                imgvSave.setVisibility(View.GONE);
                txtvSave.setVisibility(View.GONE);
            }

            setLikeDislikeCountView(qandaQuestionFeedData.isEasy(), qandaQuestionFeedData.isDifficult(),
                    qandaQuestionFeedData.getEasyCount(), qandaQuestionFeedData.getDifficultCount());

            // Captions are added in a fixed order: top rate, correct rate, then each text tag in
            // list order.
            captionAdapter = new FeedCaptionAdapter(mContext, null);

            // 상위 스펙트럼 비율
            if (!TextUtils.isEmpty(qandaQuestionFeedData.getTopRate())) {
                FeedCaption spectrumCaption = FeedCaption.getRateCatption("상위", qandaQuestionFeedData.getTopRate(), R.color.colorPrimary);
                captionAdapter.add(spectrumCaption);
            }

            // 비율이 null 일수있다
            // 정답률
            if (qandaQuestionFeedData.getCorrectRate() != null) {
                FeedCaption spectrumCaption = FeedCaption.getRateCatption("정답률", qandaQuestionFeedData.getCorrectRate(), R.color.colorAccent);
                captionAdapter.add(spectrumCaption);
            }

            if (qandaQuestionFeedData.getTextTags() != null && qandaQuestionFeedData.getTextTags().size() > 0) {
                for (String tag : qandaQuestionFeedData.getTextTags()) {
                    captionAdapter.add(FeedCaption.getTextCatption(tag));
                }
            }

            // A new horizontal layout manager and adapter are set on every bind, replacing the
            // ones from the row's previous item.
            recvCaption.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recvCaption.setAdapter(captionAdapter);

            if (!TextUtils.isEmpty(feed.getQandaQuestionFeedData().getSubtitle())) {
                containerTitle.setVisibility(View.VISIBLE);
                txtvTitle.setText(feed.getQandaQuestionFeedData().getSubtitle());
            } else {
                containerTitle.setVisibility(View.GONE);
            }
        }
        // Cancels this row's earlier load so it cannot land on the rebound row.
        if (questionTarget != null) {
            mRequestManager.clear(questionTarget);
        }
        // The image loads only when both the question and its image key exist. Otherwise the
        // drawable is cleared, and the container keeps the ratio from its last load.
        if (feed.getQandaQuestion() != null && feed.getQandaQuestion().getQuestionImageKey() != null) {
            // CENTER shows the image unscaled until onResourceReady switches to CENTER_CROP.
            imgvQuestion.setScaleType(ImageView.ScaleType.CENTER);

            // thumbnail(0.1f) first delivers a one-tenth-size version to the same target, so
            // onResourceReady can run twice for one load. into() returns the target, which is
            // stored for the next clear.
            questionTarget = mRequestManager
                    .load(RedirectImageUrlHelperKt.createUrl(feed.getQandaQuestion().getQuestionImageKey()))
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            int w = resource.getIntrinsicWidth();
                            // Height over width: a 400x300 image gives 0.75, capped to 0.625;
                            // 400x160 gives 0.4, raised to 0.45; 400x200 gives 0.5, kept as is.
                            float ratio = (float) resource.getIntrinsicHeight() / w;
                            if (ratio > MAX_RATIO) {
                                ratioRelativeLayout.setRatio(MAX_RATIO);
                            } else if (ratio < MIN_RATIO) {
                                ratioRelativeLayout.setRatio(MIN_RATIO);
                            } else {
                                ratioRelativeLayout.setRatio(ratio);
                            }

                            imgvQuestion.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imgvQuestion.setImageDrawable(resource);
                        }
                    });
        } else {
            imgvQuestion.setImageDrawable(null);
        }

        // Listeners are replaced on every bind and capture this bind's position and feed. A tap
        // sends "easy" to unsetFeedAction when the image is selected, otherwise to setFeedAction,
        // wrapped in OnSingleClickListener.
        btnCanSolve.setOnClickListener(new OnSingleClickListener(view -> {
            if (mCallback != null) {
                if (btnCanSolveImg.isSelected()) {
                    mCallback.unsetFeedAction(position, feed.getFeedType(), feed.getObjectId(), "easy");
                } else {
                    mCallback.setFeedAction(position, feed.getFeedType(), feed.getObjectId(), "easy");
                }
            }
        }));

        // Same toggle for "difficult", driven by btnHardSolveImg's selected state.
        btnHardSolve.setOnClickListener(new OnSingleClickListener(view -> {
            if (mCallback != null) {
                if (btnHardSolveImg.isSelected()) {
                    mCallback.unsetFeedAction(position, feed.getFeedType(), feed.getObjectId(), "difficult");
                } else {
                    mCallback.setFeedAction(position, feed.getFeedType(), feed.getObjectId(), "difficult");
                }
            }
        }));

        // Tapping the question image asks the callback to show the detail for this position and
        // feed.
        imgvQuestion.setOnClickListener(new OnSingleClickListener(view -> {
            if (mCallback != null) {
                mCallback.showDetail(position, feed);
            }
        }));
    }

    /**
     * Builds a FeedQuestionViewHolder from the shared factory arguments, passing each one through
     * unchanged.
     */
    public static class FeedFactory implements FeedViewHolderFactory {
        @Override
        public BaseFeedViewHolder createViewHolder(ViewGroup parent, Context context, FeedAdapter.Callback callback, LocalStore localStore, GlideRequests requests, String nickName) {
            return new FeedQuestionViewHolder(parent, context, callback, localStore, requests, nickName);
        }
    }
}
