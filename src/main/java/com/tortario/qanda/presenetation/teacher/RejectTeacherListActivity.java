/*
 * Shows the teachers the user has rejected, lets each rejection be cancelled, and opens a
 * teacher's profile on tap. onCreate binds the views, sets up the toolbar and builds the adapter
 * once. onResume then clears and reloads the list every time the screen comes back. The load and
 * the cancel calls are both added to the base activity's composite disposable. Both paths share
 * one empty-state container, shown whenever the adapter is left with zero rows.
 */
package com.tortario.qanda.presenetation.teacher;

import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.bumptech.glide.Glide;
import com.tortario.baseapp.baseV3.BaseActivityV3;
import com.tortario.qanda.baseapp.ui.SimpleDividerItemDecoration;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.teacher.ui.TeacherProfileActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(BaseActivityV3.class)
public class RejectTeacherListActivity extends Hilt_RejectTeacherListActivity {

    /**
     * Written by the members injector. Used both to load the list and to cancel a rejection.
     */
    @Inject
    SelectStatusRepositoryImpl selectStatusRepository;

    @BindView(R.id.txtv_no_content_title)
    TextView txtvNoContentTitle;
    @BindView(R.id.txtv_no_content_description)
    TextView txtvNoContentDescription;
    @BindView(R.id.imgv_no_conent)
    ImageView imgvNoConent;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.recv_teacher)
    RecyclerView recvTeacher;
    /**
     * Created in initRecyclerView, which runs in onCreate, so it already exists when onResume and
     * the row callbacks use it.
     */
    TeacherListAdapter mAdapter;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_teacher_list);
        // Must follow setContentView so the bound ids can be found in the inflated layout;
        // initToolbar and initRecyclerView read those fields.
        ButterKnife.bind(this);
        initToolbar();

        initRecyclerView();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity");
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the activity returns
        // to the foreground, for example after a profile opened from onUserClick.
        loadRejectTeacherList();
    }

    public void initToolbar() {

        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar was just given the
        // bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden; the screen title goes into toolbarTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarTitle.setText(R.string.reject_teacher);
    }

    /**
     * Cancels the rejection for the row's user id. On success it removes the row, confirms with a
     * snackbar and sets RESULT_OK so a caller that started this screen for a result can tell the
     * list changed. On failure it logs the error and offers a retry action that calls this method
     * again with the same model, with no limit on retries. Both callbacks touch views, so the
     * repository's Completable must finish on the main thread.
     */
    private void cancelRejectTeacher(TeacherListViewModel model) {
        getCompositeDisposable().add(
                selectStatusRepository.cancelLikeOrRejectTeacher(model.getUser().getId())
                        .subscribe(
                                () -> {
                                    mAdapter.remove(model);
                                    Snackbar.make(recvTeacher, R.string.snack_unreject_teacher_success, Snackbar.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);

                                    // Removing the last row shows the empty state. Rows are only
                                    // removed on this path, so the container never needs hiding
                                    // here.
                                    if (mAdapter.getItemCount() == 0) {
                                        container.setVisibility(View.VISIBLE);
                                        txtvNoContentTitle.setText(R.string.no_content_reject_teacher);
                                    }
                                }
                                , e -> {
                                    QandaLoggerKt.log(e);

                                    Snackbar.make(recvTeacher, R.string.snack_unreject_teacher_error, Snackbar.LENGTH_SHORT)
                                            .setAction(R.string.btn_retry, v -> cancelRejectTeacher(model))
                                            .show();
                                }
                        )
        );
    }

    private void initRecyclerView() {
        // Button clicks cancel the rejection and user clicks open the profile; header clicks do
        // nothing on this screen.
        mAdapter = new TeacherListAdapter(this, Glide.with(this), null, new TeacherListAdapter.TeacherListCallBack() {

            @Override
            public void onHeaderClick(TeacherListViewModel viewModel) {

            }

            @Override
            public void onButtonClick(TeacherListViewModel viewModel) {
                cancelRejectTeacher(viewModel);
            }

            @Override
            public void onUserClick(User user) {
                startActivity(TeacherProfileActivity.Companion.createIntent(RejectTeacherListActivity.this, user.getId()));
            }
        }, getString(R.string.btn_cacel_reject_teacher));

        recvTeacher.setLayoutManager(new LinearLayoutManager(this));
        recvTeacher.setAdapter(mAdapter);
        recvTeacher.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    private void loadRejectTeacherList() {
        // Clearing first keeps repeated onResume calls from adding the same teachers twice.
        mAdapter.clear();

        getCompositeDisposable().add(
                selectStatusRepository.getRejectTeacherList()
                        .subscribe(
                                user -> {
                                    // Each emitted user becomes one VERTICAL row, added as it
                                    // arrives.
                                    mAdapter.add(new TeacherListViewModel(user));
                                },
                                e -> {
                                    // After an error the completion callback does not run, so the
                                    // empty-state container keeps whatever visibility it had
                                    // before.
                                    QandaLoggerKt.log(e);
                                },
                                () -> {
                                    // The empty state is decided only once the stream completes.
                                    // Zero rows shows the container with the no-content title;
                                    // otherwise the container is hidden.
                                    if (mAdapter.getItemCount() == 0) {
                                        container.setVisibility(View.VISIBLE);
                                        txtvNoContentTitle.setText(R.string.no_content_reject_teacher);
                                    } else {
                                        container.setVisibility(View.GONE);
                                    }
                                }
                        )
        );
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity");
        super.onStart();
    }
}
