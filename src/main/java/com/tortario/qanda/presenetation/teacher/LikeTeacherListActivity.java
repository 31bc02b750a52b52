/*
 * Shows the list of teachers the user has liked. onCreate sets the layout, binds the views and
 * injects the dependencies, then sets up the toolbar and the list. onResume reloads the list each
 * time the screen returns to the foreground. Each liked user streams in from the repository as one
 * row, and when the stream completes, an empty-state container is shown or hidden according to the
 * row count. Tapping a row's button starts a question aimed at that teacher, and tapping a user
 * opens a profile dialog that can reload the list.
 */
package com.tortario.qanda.presenetation.teacher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class LikeTeacherListActivity extends BaseAppCompatActivity
{
	@BindView(com.tortario.baseapp.R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recv_teacher)
	RecyclerView recvTeacher;
	@BindView(R.id.container_no_content)
	RelativeLayout containerNoContent;

	@Inject SelectStatusRepositoryImpl selectStatusRepository;
	@Inject UserRepositoryImpl userRepository;
	@Inject ProfileBinder profileBinder;
	@Inject TeacherProfileDialogBinder teacherProfileDialogBinder;

	TeacherListAdapter mAdapter;
	private Disposable likeTeacherListDisposable;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actv_teacher_like_list);
		// Binding has to follow setContentView, since the views are looked up in the layout it
		// inflates.
		ButterKnife.bind(this);
		// Injection comes before initRecyclerView and onResume, whose code reads the injected
		// repositories and binders.
		InjectorKt.getSelectStatusComponent().inject(this);

		initToolbar();
		initRecyclerView();
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity");
		super.onResume();
		loadLikeTeacherList();
	}

	private void initRecyclerView() {
		// mGlideRequests, localStore, meRepository and compositeDisposable are not declared here
		// and come from BaseAppCompatActivity.
		mAdapter = new TeacherListAdapter(this, mGlideRequests, null,
				new TeacherListAdapter.TeacherListCallBack() {
					@Override
					public void onButtonClick(TeacherListViewModel likeTeacherModel) {
						QandaSearchOrAskQuestionHandlerKt.startAskTargetQuestion(LikeTeacherListActivity.this, localStore, meRepository, userRepository,
								recvTeacher, likeTeacherModel.user.getId());
					}

					@Override
					public void onHeaderClick(TeacherListViewModel likeTeacherModel) {

					}

					@Override
					public void onUserClick(User user) {
						// The dialog is built asynchronously. Its subscription joins
						// compositeDisposable, the dialog is shown when emitted, and errors are
						// only logged. The Completable passed in reruns loadLikeTeacherList
						// whenever it is subscribed.
						compositeDisposable.add(teacherProfileDialogBinder.showTeacherProfileDialog(
								LikeTeacherListActivity.this,
								user.getId(),
								LikeTeacherListActivity.class.getSimpleName(),
								Completable.create(emitter -> loadLikeTeacherList()),
								mGlideRequests
						).subscribe(dialog -> dialog.show(), e -> QandaLoggerKt.log(e)));
					}
				}, getString(R.string.btn_ask_target_question));
		recvTeacher.setLayoutManager(new LinearLayoutManager(this));
		recvTeacher.setAdapter(mAdapter);
		recvTeacher.addItemDecoration(new SimpleDividerItemDecoration(this));
	}

	private void loadLikeTeacherList() {
		// Disposing the previous subscription first keeps an older load from adding rows to the
		// list that is cleared below.
		if (likeTeacherListDisposable != null) {
			likeTeacherListDisposable.dispose();
		}
		mAdapter.clear();

		likeTeacherListDisposable = selectStatusRepository.getLikeTeacherList()
				.subscribe(user -> {
					mAdapter.add(new TeacherListViewModel(user));
				}, e -> QandaLoggerKt.log(e), () -> {
					// This runs only on completion, so after an error the empty-state container
					// keeps its previous visibility.
					if (mAdapter.getItemCount() == 0) {
						containerNoContent.setVisibility(View.VISIBLE);
					} else {
						containerNoContent.setVisibility(View.GONE);
					}
				});
		compositeDisposable.add(likeTeacherListDisposable);
	}

	public void initToolbar()
	{
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The action bar's own title is turned off so that toolbarTitle, set below, is the only
		// title shown.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
		toolbarTitle.setText(R.string.like_teacher);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow in the toolbar behaves like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity");
		super.onStart();
	}
}
