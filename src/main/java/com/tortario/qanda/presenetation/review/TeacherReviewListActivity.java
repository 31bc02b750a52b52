/*
 * Lists one teacher's reviewed questions page by page and lets the user ask that teacher a
 * question. The teacher is given by the teacherId intent extra. onCreate injects the paginator and
 * repositories, binds the views and hands the teacher id to the paginator. It then wires the
 * adapter and RecyclerView into a PaginatorBuilder, whose listener appends each loaded page and
 * shows or hides the empty-state container. The subscription started in initPaginator is cleared
 * in onDestroy. Each row shows the accepted answer's rating, review message, date and subject, and
 * opens the question from its detail icon.
 */
package com.tortario.qanda.presenetation.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.question.ShortQuestion;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.paginator.TeacherReviewedQuestionPaginator;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class TeacherReviewListActivity extends BaseAppCompatActivity {

    @BindView(R.id.container_no_content)
    RelativeLayout containerNoContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_question)
    CButton btnQuestion;

    @Inject
    TeacherReviewedQuestionPaginator teacherReviewedQuestionPaginator;
    @Inject
    UserRepositoryImpl userRepository;
    @Inject
    ProfileBinder profileBinder;

    ReviewListAdapter mAdapter;
    /**
     * builder is assigned in initPaginator and read again in onDestroy to clear the subscription.
     */
    PaginatorBuilder builder;

    /**
     * A value of -1 marks a missing extra, matching the default passed to getIntExtra.
     */
    int teacherId;

    public static Intent getStartIntent(Context context, int teacherId) {
        Intent intent = new Intent(context, TeacherReviewListActivity.class);
        intent.putExtra("teacherId", teacherId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.review.TeacherReviewListActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_review_list);
        // Injection runs before anything below reads the injected paginator or repositories.
        InjectorKt.getSelectStatusComponent().inject(this);
        ButterKnife.bind(this);
        initToolbar(toolbar);

        // Example: an intent built without getStartIntent has no teacherId extra, so this reads
        // -1, an error toast is shown and finish is called.
        teacherId = getIntent().getIntExtra("teacherId", -1);
        if (teacherId == -1) {
            ContextUtilsKt.showToastMessageString(this, R.string.error_retry);
            finish();
        }

        // The paginator receives the teacher id before initPaginator subscribes it.
        teacherReviewedQuestionPaginator.setTeacherId(teacherId);
        // The adapter starts with no items, and pages arrive through the paginator listener.
        mAdapter = new ReviewListAdapter(this, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(mAdapter);

        initPaginator();
    }

    /**
     * Connects mAdapter, recyclerView and teacherReviewedQuestionPaginator through
     * PaginatorBuilder, then starts loading with subscribe. The listener appends each page's
     * ShortQuestion list to mAdapter and toggles containerNoContent.
     */
    private void initPaginator() {
        builder = new PaginatorBuilder<>(this)
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recyclerView)
                .setRxPaginator(teacherReviewedQuestionPaginator)
                .setPaginatorListener(new PaginatorListener<ShortQuestion>() {
                    @Override
                    public void addItems(@Nullable Integer value, List<ShortQuestion> result) {
                        mAdapter.add(result);
                    }

                    @Override
                    public void showNoContentView() {
                        containerNoContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideNoContentView() {
                        containerNoContent.setVisibility(View.GONE);
                    }
                })
                .build();
        builder.subscribe();
    }

    @Override
    protected void onDestroy() {
        // Clears what builder.subscribe started, before super tears the activity down.
        builder.clear();
        super.onDestroy();
    }

    @OnClick(R.id.btn_question)
    public void askQuestion() {
        // localStore and meRepository are the activity's own fields and are passed along with the
        // injected userRepository and the button. Passing teacherId aims the new question at the
        // teacher whose reviews are listed.
        QandaSearchOrAskQuestionHandlerKt.startAskTargetQuestion(this, localStore, meRepository, userRepository, btnQuestion,
                teacherId);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.review.TeacherReviewListActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.review.TeacherReviewListActivity");
        super.onStart();
    }

    /**
     * The adapter is an inner, non-static class, so its rows can read the activity's meRepository
     * and start activities from it.
     */
    public class ReviewListAdapter extends BaseRecyclerViewAdapter<ShortQuestion, ReviewListAdapter.ReviewViewHolder> {

        public ReviewListAdapter(Context context, List<ShortQuestion> items) {
            super(context, items);
        }

        @Override
        public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching it to the parent, because the RecyclerView
            // adds rows itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_review, parent, false);
            return new ReviewViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ReviewViewHolder holder, int position) {
            // mItems and mContext are read from the BaseRecyclerViewAdapter superclass.
            holder.bindViewModel(mItems.get(position));
        }

        public class ReviewViewHolder extends RecyclerView.ViewHolder {

            View view;

            @BindView(R.id.ratingBar)
            RatingBar ratingBar;
            @BindView(R.id.txtv_date)
            TextView txtvDate;
            @BindView(R.id.txtv_rating)
            TextView txtvRating;
            @BindView(R.id.txtv_subject)
            TextView txtvSubject;
            @BindView(R.id.imgv_review_detail)
            ImageView imgvReviewDetail;

            public ReviewViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                view = itemView;
            }

            /**
             * Fills one row from the question's accepted answer. Every field gets its visibility
             * set on every call, so a recycled row keeps no text or state from an earlier item.
             */
            public void bindViewModel(ShortQuestion target) {
                // A null rating is shown as four stars. Example: a rating of null gives
                // setRating(4), and a rating of 2 gives setRating(2).
                int rating = target.getAcceptedAnswer().getRating() != null ? target.getAcceptedAnswer().getRating() : 4;
                ratingBar.setRating(rating);

                // If the question's author is the current user, the review is shown in the primary
                // color, wrapped in my_review_format. Otherwise it is shown as written, in black.
                // An empty or null message hides the text in both cases.
                if (target.getAuthor().getId() == meRepository.getMe().getId()) {
                    txtvRating.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    if (!TextUtils.isEmpty(target.getAcceptedAnswer().getReviewMessage())) {
                        txtvRating.setText(String.format(mContext.getString(R.string.my_review_format), target.getAcceptedAnswer().getReviewMessage()));
                        txtvRating.setVisibility(View.VISIBLE);
                    } else {
                        txtvRating.setVisibility(View.GONE);
                    }
                } else {
                    txtvRating.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    if (!TextUtils.isEmpty(target.getAcceptedAnswer().getReviewMessage())) {
                        txtvRating.setText(target.getAcceptedAnswer().getReviewMessage());
                        txtvRating.setVisibility(View.VISIBLE);
                    } else {
                        txtvRating.setVisibility(View.GONE);
                    }
                }


                // A null updatedAt hides the date view instead of formatting it.
                if (target.getAcceptedAnswer().getUpdatedAt() != null) {
                    txtvDate.setText(DateUtilsKt.getNormalTimeString(target.getAcceptedAnswer().getUpdatedAt()));
                    txtvDate.setVisibility(View.VISIBLE);
                } else {
                    txtvDate.setVisibility(View.GONE);
                }

                // TextUtils.isEmpty treats null and "" the same, so the subject is hidden for
                // both.
                if (!TextUtils.isEmpty(target.getSubjectText())) {
                    txtvSubject.setText(target.getSubjectText());
                    txtvSubject.setVisibility(View.VISIBLE);
                } else {
                    txtvSubject.setVisibility(View.GONE);
                }

                imgvReviewDetail.setVisibility(View.VISIBLE);
                // The listener captures this row's question and opens ViewQuestionActivity for its
                // id, with true as the third argument.
                imgvReviewDetail.setOnClickListener(v -> startActivity(ViewQuestionActivity.getStartIntent(TeacherReviewListActivity.this, target.getId(), true)));
            }
        }

    }
}
