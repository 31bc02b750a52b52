/*
 * Fills a user or teacher profile screen from a UserStatistics fetched by id. The host passes in
 * whichever views it has through the setters, and most uses check their view for null, so a screen
 * can wire only part of the layout. The host then calls bind, whose success handler passes the
 * result to setUserProfile, and that method fans out to helpers for images, text, like and reject
 * state, statistics, specialty subject and review rows. Like and reject taps go through
 * TeacherSelectStatusPresenter with a Completable whose body updates the count and button states.
 * Review rows come from the inner ReviewQuestionViewHolder, and taps on them or on the ask button
 * are sent out through PublishSubjects.
 */
package com.tortario.qanda.presenetation.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.tortario.qanda.baseapp.model.ZoomableImage;
import com.tortario.qanda.baseapp.util.ContextUtilsKt;
import com.tortario.baseapp.view.ArcProgressBar;
import com.tortario.qanda.baseapp.ui.CircleImageView;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.domain.entity.question.ShortQuestion;
import com.tortario.domain.entity.user.SatisfactionSummary;
import com.tortario.domain.entity.user.SpecialtySubject;
import com.tortario.domain.entity.user.SpecialtySubjectType;
import com.tortario.domain.entity.user.UserStatistics;
import com.tortario.qanda.R;
import com.tortario.qanda.data.common.util.DateUtilsKt;
import com.tortario.qanda.data.GradeUtilsKt;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.domain.account.repository.MeRepository;
import com.tortario.qanda.zoom.ui.ZoomableImageActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 선생님 프로필을 보여주는 Binder
 */

public class ProfileBinder {

    /**
     * Source of the UserStatistics that bind loads.
     */
    UserRepositoryImpl userRepository;
    TeacherSelectStatusPresenter teacherSelectStatusPresenter;
    MeRepository meRepository;

    /**
     * Receives the shown user when the ask button is tapped; when null, the tap does nothing.
     */
    @Nullable
    PublishSubject<UserStatistics> startAskQuestion;
    /**
     * Receives the question id of a tapped review row; when null, row taps are ignored.
     */
    PublishSubject<Integer> reviewItemClickListener;

    /**
     * Optional extra actions, subscribed on each like or reject tap before the state change, with
     * no error handler.
     */
    Completable doOnLikeAction;
    Completable doOnRejectAction;

    /**
     * Used for string lookups, inflating review rows and starting the zoom screen. Several of
     * these reads have no null check, so it must be set before bind delivers a result.
     */
    Activity context;
    @Nullable CircleImageView imgvProfile;
    @Nullable
    RequestManager mRequests;
    @Nullable TextView txtvNickname;
    @Nullable TextView txtvSchool;
    @Nullable TextView txtvGrade;
    @Nullable TextView txtvSelfIntro;
    @Nullable RelativeLayout containerBackgroundShadow;
    @Nullable ImageView imgvBackground;
    @Nullable LinearLayout btnLike;
    @Nullable TextView txtvLike;
    @Nullable ImageView imgvLike;
    @Nullable View btnReject;
    @Nullable TextView txtvReject;
    @Nullable ImageView imgvReject;
    @Nullable LinearLayout containerReview;
    @Nullable TextView txtvExportSubject;
    @Nullable ImageView imgvExportSubject;
    @Nullable TextView txtvSubjectExportNull;
    @Nullable TextView txtvTotalAnswerRank;
    @Nullable TextView txtvNicknameRank;

    @Nullable TextView txtvLikeCount;
    @Nullable TextView txtvAnsweredCount;
    @Nullable TextView txtvRatingAverage;
    @Nullable ArcProgressBar arcProgress;
    @Nullable View snackBarView;
    @Nullable Context toastContext;
    @Nullable
    LinearLayout btnAskTarget;

    /**
     * Local like count, seeded from the profile and then moved by one on like changes so the label
     * updates without a refetch.
     */
    int likeCount = 0;
    /**
     * When true and there is no rank, the total-rank label is hidden; when false, it stays visible
     * with placeholder text.
     */
    boolean canTotalHideAsnwerRank = true;
    /**
     * Last profile loaded by bind; null until the first success.
     */
    UserStatistics user;

    @Nullable
    public UserStatistics getUser() {
        return user;
    }

    public ProfileBinder(UserRepositoryImpl userRepository, TeacherSelectStatusPresenter teacherSelectStatusPresenter, MeRepository meRepository) {
        this.userRepository = userRepository;
        this.teacherSelectStatusPresenter = teacherSelectStatusPresenter;
        this.meRepository = meRepository;
    }

    /**
     * Setters must be called before the result arrives, because setUserProfile reads the view
     * fields at that moment. The user field is stored only after rendering, so getUser still
     * returns the previous profile while setUserProfile runs. Errors are only logged and leave the
     * views as they were. The caller owns the returned Disposable.
     */
    public Disposable bind(int userId) {
        return userRepository.getUserStatistics(userId)
                .subscribe(user -> {
                    setUserProfile(user);
                    this.user = user;
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                });
    }

    public void setActivityContext(Activity context) {
        this.context = context;
    }

    public void setGlideRequests(@Nullable RequestManager requests) {
        this.mRequests = requests;
    }

    public void setImgvProfile(@Nullable CircleImageView imgvProfile) {
        this.imgvProfile = imgvProfile;
    }

    public void setTxtvNickname(@Nullable TextView txtvNickname) {
        this.txtvNickname = txtvNickname;
    }

    public void setTxtvSchool(@Nullable TextView txtvSchool) {
        this.txtvSchool = txtvSchool;
    }

    public void setTxtvSelfIntro(@Nullable TextView txtvSelfIntro) {
        this.txtvSelfIntro = txtvSelfIntro;
    }

    public void setContainerBackgroundShadow(@Nullable RelativeLayout containerBackgroundShadow) {
        this.containerBackgroundShadow = containerBackgroundShadow;
    }

    public void setImgvBackground(@Nullable ImageView imgvBackground) {
        this.imgvBackground = imgvBackground;
    }

    public void setTxtvGrade(TextView txtvGrade) {
        this.txtvGrade = txtvGrade;
    }

    public void setLikeView(@Nullable LinearLayout btnLike, @Nullable TextView txtvLike, @Nullable ImageView imgvLike, @Nullable Completable doOnLikeAction) {
        this.btnLike = btnLike;
        this.txtvLike = txtvLike;
        this.imgvLike = imgvLike;
        this.doOnLikeAction = doOnLikeAction;
    }

    public void setRejectView(@Nullable View btnReject, @Nullable TextView txtvReject, @Nullable ImageView imgvReject, @Nullable Completable doOnRejectAction) {
        this.btnReject = btnReject;
        this.txtvReject = txtvReject;
        this.imgvReject = imgvReject;
        this.doOnRejectAction = doOnRejectAction;
    }

    public void setExportSubjectView(TextView txtvExportSubject, ImageView imgvExportSubject, TextView txtvSubjectExportNull) {
        this.txtvExportSubject = txtvExportSubject;
        this.imgvExportSubject = imgvExportSubject;
        this.txtvSubjectExportNull = txtvSubjectExportNull;
    }

    public void setStatisticsDataView(TextView txtvLikeCount, TextView txtvTotalAnswerRank, boolean canTotalHideAsnwerRank, TextView txtvAnsweredCount, TextView txtvRatingAverage, ArcProgressBar arcProgress) {
        this.txtvLikeCount = txtvLikeCount;
        this.txtvAnsweredCount = txtvAnsweredCount;
        this.canTotalHideAsnwerRank = canTotalHideAsnwerRank;
        this.txtvRatingAverage = txtvRatingAverage;
        this.txtvTotalAnswerRank = txtvTotalAnswerRank;
        this.arcProgress = arcProgress;
    }

    public void setSnackBarView(@Nullable View snackBarView) {
        this.snackBarView = snackBarView;
    }

    public void setToastContext(@Nullable Context toastContext) {
        this.toastContext = toastContext;
    }

    public void setAskTargetView(@Nullable LinearLayout btnAskTarget, @Nullable PublishSubject<UserStatistics> startAskQuestion) {
        this.btnAskTarget = btnAskTarget;
        this.startAskQuestion = startAskQuestion;
    }

    public void setContainerReviewView(LinearLayout containerReview, PublishSubject<Integer> reviewItemClickListener) {
        this.containerReview = containerReview;
        this.reviewItemClickListener = reviewItemClickListener;
    }

    public void setNickNameRankView(TextView txtvNicknameRank) {
        this.txtvNicknameRank = txtvNicknameRank;
    }

    /**
     * A null user changes nothing. Each section below is skipped when its view was not supplied.
     */
    private void setUserProfile(UserStatistics user) {
        if (user == null)
            return;

        // Without an image URL, the no-photo drawable is loaded instead, so an earlier image does
        // not stay visible.
        if (imgvProfile != null && mRequests != null) {
            if (user.getProfileImageUrl() != null) {
                mRequests.load(user.getProfileImageUrl())
                        .into(imgvProfile);
            } else {
                mRequests.load(R.drawable.img_nophoto)
                        .into(imgvProfile);
            }
        }

        if (txtvNickname != null) {
            String nickName;
            if (user.getNickname() != null) {
                nickName = user.getNickname();
            } else {
                nickName = context.getString(R.string.no_nickname_anothers);
            }
            txtvNickname.setText(nickName);
        }

        // The zoom viewer is wired only when a main image URL exists. The listener captures this
        // user, so a later bind replaces it with the new profile.
        if (imgvProfile != null && user.getProfileImageUrl() != null) {
            imgvProfile.setOnClickListener(v -> {
                String title = null;
                if (user.getNickname() != null) {
                    title = user.getNickname();
                }

                // The main image comes first, followed by a thumbnail URL for each other key. For
                // example, two extra keys give a list of three images.
                if (user.getOtherProfileImageKeys() != null && user.getOtherProfileImageKeys().size() > 0) {
                    ArrayList<ZoomableImage> list = new ArrayList<>();
                    list.add(new ZoomableImage(user.getProfileImageUrl(), title));
                    for (String imageKey : user.getOtherProfileImageKeys()) {
                        list.add(new ZoomableImage(ContextUtilsKt.getThumbnailUrl(context, imageKey), title));
                    }
                    Intent intent = ZoomableImageActivity.Companion.createIntent(context, list);

                    // On API 21 and later, the profile view is paired with the transition name
                    // "ZOOM_IMAGE_VIEW" for a shared-element animation; older devices just start
                    // the activity.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair<View, String> pairs = new Pair<>(imgvProfile, "ZOOM_IMAGE_VIEW");
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, pairs);
                        context.startActivity(intent, options.toBundle());
                    } else{
                        context.startActivity(intent);
                    }
                } else {
                    ArrayList<ZoomableImage> list = new ArrayList<>();
                    list.add(new ZoomableImage(user.getProfileImageUrl(), title));
                    Intent intent = ZoomableImageActivity.Companion.createIntent(context, list);

                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair<View, String> pairs = new Pair<>(imgvProfile, "ZOOM_IMAGE_VIEW");
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, pairs);
                        context.startActivity(intent, options.toBundle());
                    } else{
                        context.startActivity(intent);
                    }
                }
            });
        }

        if (txtvSchool != null && user.getTeacherProfile() != null && user.getTeacherProfile().getSchoolText() != null)
            txtvSchool.setText(user.getTeacherProfile().getSchoolText());

        // Grade comes only from a student profile, mapped to its long name.
        if (txtvGrade != null && user.getStudentProfile() != null)
            txtvGrade.setText(GradeUtilsKt.getGradeLongName(user.getStudentProfile().getGrade()));

        // A null or empty self-introduction falls back to the teacher_no_self_intro string.
        if (txtvSelfIntro != null && user.getTeacherProfile() != null)
            txtvSelfIntro.setText(!TextUtils.isEmpty(user.getTeacherProfile().getSelfIntro()) ? user.getTeacherProfile().getSelfIntro() : context.getString(R.string.teacher_no_self_intro));

        if (imgvBackground != null) {
            if (user.getProfileImageUrl() != null) {
                mRequests.load(user.getProfileImageUrl())
                        .into(imgvBackground);
            } else {
                mRequests.load(R.drawable.img_nophoto)
                        .into(imgvBackground);
            }
        }
        // Everything below runs only for users with a teacher profile. Student profiles get no
        // like or reject wiring, statistics, subject or reviews.
        if (user.getTeacherProfile() != null) {
            if (btnLike != null) {
                // Taps pass the profile's user id, fixed when this listener is set.
                btnLike.setOnClickListener(new OnSingleClickListener(v -> like(user.getId())));
            }
            if (btnReject != null) {
                btnReject.setOnClickListener(new OnSingleClickListener(v -> reject(user.getId())));
            }

            // Reject is applied after like, and setBtnRejectView(true) clears like. So if the
            // server reports both flags, the reject state is what shows.
            setBtnLikeView(user.getTeacherProfile().getDidLike());
            setBtnRejectView(user.getTeacherProfile().getDidReject());

            // set like count
            if (txtvLikeCount != null && context != null) {
                // Seeds likeCount from the server, and later taps adjust it locally.
                likeCount = user.getTeacherProfile().getLikeCount();
                txtvLikeCount.setText(String.format(context.getString(R.string.people_count_format), likeCount));
            }

            setAskQuestionInfo(user);

            // set Rate info
            setSatisfactionSummaryEntity(user.getTeacherProfile().getSatisfactionSummary());

            // set answered count
            if (txtvAnsweredCount != null) {
                int accumulatedAnswerCount = user.getTeacherProfile().getAccumulatedAnswerCount();

                // Large counts are cut to one decimal place, not rounded. For example, 1,234,567
                // gives 1 and 234567/100000 = 2, so "1.2M"; 15,890 gives "15.8K"; 999 stays "999".
                if (accumulatedAnswerCount >= 1000000) {
                    final String million = (accumulatedAnswerCount / 1000000) + "." + (accumulatedAnswerCount % 1000000 / 100000) + "M";
                    txtvAnsweredCount.setText(million);
                } else if (accumulatedAnswerCount >= 1000) {
                    final String thousand = (accumulatedAnswerCount / 1000) + "." + (accumulatedAnswerCount % 1000 / 100) + "K";
                    txtvAnsweredCount.setText(thousand);
                } else {
                    txtvAnsweredCount.setText(String.valueOf(accumulatedAnswerCount));
                }

            }

            setSpecialtySubject(user.getTeacherProfile().getSpecialtySubject());
            setReviewQuestionList(user.getTeacherProfile().getReviewQuestionList());
        }
    }

    /**
     * With a null subject, the placeholder text is shown. The icon is hidden only when that
     * placeholder view exists.
     */
    public void setSpecialtySubject(SpecialtySubject specialtySubject) {

        if (specialtySubject == null) {
            if (txtvSubjectExportNull != null) {
                txtvSubjectExportNull.setVisibility(View.VISIBLE);

                if (imgvExportSubject != null) {
                    imgvExportSubject.setVisibility(View.GONE);
                }
            }
            return;
        }

        // An empty subject name shows the teacher_subject_export_null string instead of the
        // formatted name.
        if (txtvExportSubject != null) {
            if (!TextUtils.isEmpty(specialtySubject.getSubjectName())) {
                txtvExportSubject.setText(String.format(context.getString(R.string.teacher_subject_export_format), specialtySubject.getSubjectName()));
            } else {
                txtvExportSubject.setText(context.getString(R.string.teacher_subject_export_null));
            }
        }

        if (imgvExportSubject != null) {
            // The icon is chosen by comparing the subject id with each SpecialtySubjectType id in
            // turn.
            if (specialtySubject.getSubjectId() == SpecialtySubjectType.MATH.getSubjectId()) {
                imgvExportSubject.setImageResource(R.drawable.export_math);
            } else if (specialtySubject.getSubjectId() == SpecialtySubjectType.SCIENCE.getSubjectId()) {
                imgvExportSubject.setImageResource(R.drawable.export_science);
            } else if (specialtySubject.getSubjectId() == SpecialtySubjectType.SOCIETY.getSubjectId()) {
                imgvExportSubject.setImageResource(R.drawable.export_society);
            } else if (specialtySubject.getSubjectId() == SpecialtySubjectType.KOREAN.getSubjectId()) {
                imgvExportSubject.setImageResource(R.drawable.export_korean);
            } else if (specialtySubject.getSubjectId() == SpecialtySubjectType.ENGLISH.getSubjectId()) {
                imgvExportSubject.setImageResource(R.drawable.export_english);
            } else {
                // An unmatched id shows the placeholder and hides the icon, but only when the
                // placeholder view was supplied.
                if (txtvSubjectExportNull != null) {
                    txtvSubjectExportNull.setVisibility(View.VISIBLE);
                    imgvExportSubject.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requires both containerReview and context. Rows are appended to containerReview, and nothing
     * here removes earlier children.
     */
    public void setReviewQuestionList(List<ShortQuestion> questionList) {
        if (containerReview == null || context == null)
            return;

        // A null or empty list adds a single no-content row.
        if (questionList == null || questionList.size() == 0) {
            View noReviewView = View.inflate(context, R.layout.item_review_no_content, null);
            containerReview.addView(noReviewView);
        } else {
            for (ShortQuestion question : questionList) {
                // Only questions with an accepted answer get a row, which ReviewQuestionViewHolder
                // relies on. If none have one, the container gets no row at all, not even the
                // no-content row.
                if (question.getAcceptedAnswer() != null) {
                    containerReview.addView(new ReviewQuestionViewHolder().bindViewModel(question));
                }
            }
        }
    }

    /**
     * A null summary leaves all rating views unchanged.
     */
    public void setSatisfactionSummaryEntity(SatisfactionSummary satisfactionSummaryEntity) {

        if (satisfactionSummaryEntity == null)
            return;

        // A non-empty rank is shown on both the total-rank label and the nickname-rank label.
        if (txtvTotalAnswerRank != null) {
            if (!TextUtils.isEmpty(satisfactionSummaryEntity.getRank())) {
                txtvTotalAnswerRank.setVisibility(View.VISIBLE);
                txtvTotalAnswerRank.setText(satisfactionSummaryEntity.getRank());

                if (txtvNicknameRank != null) {
                    txtvNicknameRank.setVisibility(View.VISIBLE);
                    txtvNicknameRank.setText(satisfactionSummaryEntity.getRank());
                }
            } else {
                // Without a rank, canTotalHideAsnwerRank decides whether the total label is hidden
                // or keeps showing the placeholder text. The nickname-rank label is hidden either
                // way.
                if (canTotalHideAsnwerRank) {
                    txtvTotalAnswerRank.setVisibility(View.GONE);
                } else {
                    txtvTotalAnswerRank.setVisibility(View.VISIBLE);
                }

                txtvTotalAnswerRank.setText(context.getString(R.string.teacher_total_ranking_null));

                if (txtvNicknameRank != null) {
                    txtvNicknameRank.setVisibility(View.GONE);
                }
            }
        }

        // The average rating is shown as its plain String.valueOf form.
        if (txtvRatingAverage != null) {
            txtvRatingAverage.setText(String.valueOf(satisfactionSummaryEntity.getAverageRating()));
        }

        // The arc animates to the average rating, with 2000 as the duration argument.
        if (arcProgress != null) {
            arcProgress.setProgressWithAnimation(satisfactionSummaryEntity.getAverageRating(), 2000);
        }
    }

    /**
     * Direction is read from btnLike's selected state: unselected means like, selected means
     * cancel. btnLike is read directly here, so it must have been set.
     */
    @SuppressLint("RxSubscribeOnError")
    public void like(int userId) {

        if (doOnLikeAction != null)
            doOnLikeAction.subscribe();

        if (!btnLike.isSelected())
            setLikeTeacher(userId);
        else
            cancelLikeTeacher(userId);
    }

    /**
     * Mirrors like: btnReject's selected state picks between rejecting and cancelling, and
     * btnReject must have been set.
     */
    @SuppressLint("RxSubscribeOnError")
    public void reject(int userId) {

        if (doOnRejectAction != null)
            doOnRejectAction.subscribe();

        if (!btnReject.isSelected()) {
            setRejectTeacher(userId);
        } else {
            cancelRejectTeacher(userId);
        }
    }

    /**
     * The UI update is wrapped in a Completable and handed to the presenter with the snackbar and
     * toast targets. Its body runs only when the presenter subscribes to it.
     */
    private void setLikeTeacher(int userId) {

        teacherSelectStatusPresenter.setLikeTeacher(userId, Completable.create(subscriber -> {
            if (txtvLikeCount != null) {
                try {
                    // Pre-increment updates the field before formatting. For example, a count of 7
                    // shows 8.
                    txtvLikeCount.setText(String.format(context.getString(R.string.people_count_format), ++likeCount));
                } catch (NumberFormatException e) {
                    QandaLoggerKt.log(e);
                }
            }

            setBtnLikeView(true);
            setBtnRejectView(false);
        }), snackBarView, toastContext);
    }

    private void cancelLikeTeacher(int userId) {

        teacherSelectStatusPresenter.cancelLikeTeacher(userId, Completable.create(subscriber -> {
            // The label's selected flag records whether the shown count includes this user's like.
            // The count is decremented only in that case, so it cannot drop twice.
            if (txtvLikeCount != null && (txtvLikeCount.isSelected())) {
                txtvLikeCount.setText(String.format(context.getString(R.string.people_count_format), --likeCount));
            }
            setBtnLikeView(false);
        }), snackBarView, toastContext);
    }

    private void setRejectTeacher(int userId) {

        teacherSelectStatusPresenter.setRejectTeacher(userId, Completable.create(subscriber -> {
            // Rejecting removes an existing like from the count. For example, a liked count of 8
            // becomes 7, and the buttons then flip to rejected.
            if (txtvLikeCount != null && txtvLikeCount.isSelected()) {
                txtvLikeCount.setText(String.format(context.getString(R.string.people_count_format), --likeCount));
            }

            setBtnLikeView(false);
            setBtnRejectView(true);
        }), snackBarView, toastContext);
    }

    private void cancelRejectTeacher(int userId) {
        teacherSelectStatusPresenter.cancelRejectTeacher(userId, Completable.create(subscriber -> {
            // Cancelling a reject only clears the reject state; any earlier like is not restored.
            setBtnRejectView(false);
        }), snackBarView, toastContext);
    }

    /**
     * The selected state drives how the button, icon and count label look, while the label text
     * stays btn_like in both branches.
     */
    private void setBtnLikeView(boolean isLiked) {

        if (isLiked) {
            if (btnLike != null) btnLike.setSelected(true);
            if (txtvLike != null) txtvLike.setText(R.string.btn_like);
            if (imgvLike != null) imgvLike.setSelected(true);
            if (txtvLikeCount != null) txtvLikeCount.setSelected(true);

            // Selecting like clears reject. The false branch of setBtnRejectView does not call
            // back here, so the two methods cannot recurse endlessly.
            setBtnRejectView(false);
        } else {
            if (btnLike != null) btnLike.setSelected(false);
            if (txtvLike != null) txtvLike.setText(R.string.btn_like);
            if (imgvLike != null) imgvLike.setSelected(false);
            if (txtvLikeCount != null) txtvLikeCount.setSelected(false);
        }

    }

    private void setBtnRejectView(boolean isReject) {

        // Selecting reject changes its label to btn_reject_cancel and clears like, which keeps the
        // two buttons mutually exclusive.
        if (isReject) {
            if (btnReject != null) btnReject.setSelected(true);
            if (imgvReject != null) imgvReject.setSelected(true);
            if (txtvReject != null) txtvReject.setText(R.string.btn_reject_cancel);

            setBtnLikeView(false);
        } else {
            if (btnReject != null) btnReject.setSelected(false);
            if (imgvReject != null) imgvReject.setSelected(false);
            if (txtvReject != null) txtvReject.setText(R.string.btn_reject);
        }
    }

    private void setAskQuestionInfo(UserStatistics user) {

        // The subject is checked at tap time, so it can be supplied after binding. The user is the
        // one from this render.
        if (btnAskTarget != null) {
            btnAskTarget.setOnClickListener(new OnSingleClickListener(v -> {
                if (startAskQuestion != null) startAskQuestion.onNext(user);
            }));
        }
    }

    /**
     * This inner class reads the outer context, meRepository and reviewItemClickListener. Each
     * instance inflates its own item_review row, so a new one is needed for every review.
     */
    public class ReviewQuestionViewHolder {
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.txtv_date)
        TextView txtvDate;
        @BindView(R.id.txtv_rating)
        TextView txtvRating;
        @BindView(R.id.txtv_subject)
        TextView txtvSubject;

        View view;

        /**
         * Needs context to be set. ButterKnife fills the annotated fields from the freshly
         * inflated row.
         */
        public ReviewQuestionViewHolder() {
            view = View.inflate(context, R.layout.item_review, null);
            ButterKnife.bind(this, view);
        }

        /**
         * Expects a non-null accepted answer. A missing rating is shown as 4 stars.
         */
        public View bindViewModel(ShortQuestion question) {
            int rating = question.getAcceptedAnswer().getRating() != null ? question.getAcceptedAnswer().getRating() : 4;
            ratingBar.setRating(rating);

            // 내 리뷰 일 때
            if (question.getAuthor().getId() == meRepository.getUserId()) {
                // A review counts as the viewer's own when its author id equals
                // meRepository.getUserId(). Own reviews are tinted colorPrimary and wrapped in
                // my_review_format. Others are shown in black as they are, and an empty message
                // hides the label in both cases.
                txtvRating.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                if (!TextUtils.isEmpty(question.getAcceptedAnswer().getReviewMessage())) {
                    txtvRating.setText(String.format(context.getString(R.string.my_review_format), question.getAcceptedAnswer().getReviewMessage()));
                    txtvRating.setVisibility(View.VISIBLE);
                } else {
                    txtvRating.setVisibility(View.GONE);
                }
            } else {
                txtvRating.setTextColor(ContextCompat.getColor(context, R.color.black));
                if (!TextUtils.isEmpty(question.getAcceptedAnswer().getReviewMessage())) {
                    txtvRating.setText(question.getAcceptedAnswer().getReviewMessage());
                    txtvRating.setVisibility(View.VISIBLE);
                } else {
                    txtvRating.setVisibility(View.GONE);
                }
            }

            // Without an update time, the date label is hidden; otherwise it shows a relative
            // time.
            if (question.getAcceptedAnswer().getUpdatedAt() != null) {
                txtvDate.setText(DateUtilsKt.formatTimeAgo(context, question.getAcceptedAnswer().getUpdatedAt()));
                txtvDate.setVisibility(View.VISIBLE);
            } else {
                txtvDate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(question.getSubjectText())) {
                txtvSubject.setText(question.getSubjectText());
                txtvSubject.setVisibility(View.VISIBLE);
            } else {
                txtvSubject.setVisibility(View.GONE);
            }

            // Tapping a row emits that question's id, if a listener was supplied.
            view.setOnClickListener(v -> {
                if (reviewItemClickListener != null) reviewItemClickListener.onNext(question.getId());
            });

            return view;
        }
    }
}
