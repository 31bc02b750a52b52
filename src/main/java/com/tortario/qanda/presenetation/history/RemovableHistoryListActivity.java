/*
 * Shows one album of the student's history as a paged list grouped under date headers, and lets
 * the user delete entries from it. onCreate reads the album key and name from the launch intent,
 * builds the query, sets up the icon toolbar, adapter and paginator in that order, then subscribes
 * to load the first page. The paginator hands each page to a listener that adds a date header
 * whenever the day changes. The delete icon switches to a select toolbar and select mode, and
 * deletes go through HistoryActionHelper, whose completion callbacks refresh the list and restore
 * the icon toolbar.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.history.History;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class RemovableHistoryListActivity extends BaseAppCompatActivity {

    /**
     * Both injected fields stay null until the injection call in onCreate, which runs before
     * initPaginator reads historyRepository.
     */
    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    HistoryActionHelper historyActionHelper;

    /**
     * albumKey becomes the tag_key query filter and also picks which snackbar text, dialog message
     * and delete call apply; albumName is only the toolbar title.
     */
    public static Intent getStartIntent(Context context, String albumKey, String albumName) {
        Intent intent = new Intent(context, RemovableHistoryListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These extra keys must match the ones read back in initQueryParam.
        intent.putExtra("albumKey", albumKey);
        intent.putExtra("albumName", albumName);
        return intent;
    }

    @BindView(R.id.icon_first)
    ImageView iconFirst;
    @BindView(R.id.icon_second)
    ImageView iconSecond;
    @BindView(R.id.toolbar_icons)
    Toolbar toolbarIcons;
    @BindView(R.id.toolbar_icons_title)
    TextView toolbarIconsTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar_text_2)
    TextView toolbarText2;

    @BindView(R.id.container_toolbar_icon)
    RelativeLayout containerToolbarIcon;
    @BindView(R.id.container_toolbar_text)
    RelativeLayout containerToolbarText;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btn_question)
    CButton btnQuestion;
    @BindView(R.id.container_no_content)
    RelativeLayout containerNoContent;
    HistoryDetailAdapter mAdapter;
    QueryParam param;
    /**
     * The paginator stays null until initPaginator runs, which is why several callbacks check it
     * before calling onRefresh.
     */
    PaginatorBuilder builder;
    String albumName;
    String albumKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports this activity's onCreate moment to the Firebase Performance app-start trace,
        // keyed by the class name.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.history.RemovableHistoryListActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_history_recent_search);
        ButterKnife.bind(this);
        InjectorKt.getQuestionComponent().inject(this);
        // initQueryParam must run before initIconToolbar, which reads albumName, and before
        // initPaginator, which reads param; initRecyclerView must come before initPaginator
        // because the paginator is given mAdapter.
        initQueryParam();
        initIconToolbar();
        initRecyclerView();
        initPaginator();

        builder.subscribe();
    }

    /**
     * With no albumKey extra, param gets no tag_key entry, so the paginator's query has no album
     * filter.
     */
    private void initQueryParam() {
        param = new QueryParam();
        albumKey = getIntent().getStringExtra("albumKey");
        if (albumKey != null) {
            param.put("tag_key", albumKey);
        }
        albumName = getIntent().getStringExtra("albumName");
    }

    private void initRecyclerView() {
        mAdapter = new HistoryDetailAdapter(this,
                mGlideRequests,
                null,
                new HistoryDetailAdapter.HistoryCallback() {
                    @Override
                    public void onSelect(History history) {
                        showDetail(history);
                    }

                    @Override
                    public void onItemChecked(int itemCount) {

                    }
                }, localStore);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    /**
     * The Completable body runs only when the helper subscribes to it; it then reloads the list
     * and sets RESULT_OK so the launching screen sees a change.
     */
    private void showDetail(History history) {
        historyActionHelper.showDetail(this, history, Completable.create(emitter -> {
            if (builder != null) {
                builder.onRefresh();
            }
            setResult(RESULT_OK);
        }));
    }

    @Override
    protected void doNotificationAction(NotificationDataEntity item) {
        // Only these five action codes reload the list; every other notification leaves it as it
        // is.
        if (item.getAction() == 200
                || item.getAction() == 3001
                || item.getAction() == 201
                || item.getAction() == 204
                || item.getAction() == 206) {
            if (builder != null) {
                builder.onRefresh();
            }
        }
    }

    /**
     * Ties the repository's history paginator to the adapter, query, list, swipe-to-refresh and
     * progress bar; it needs mAdapter and param to be set already.
     */
    public void initPaginator() {
        builder = new PaginatorBuilder(this)
                .setBaseRecyclerViewAdapter(mAdapter)
                .setQueryParam(param)
                .setRecyclerView(recyclerView)
                .setRxPaginator(historyRepository.getStudentHistoryPaginator())
                .setPaginatorListener(new PaginatorListener<History>() {
                    @Override
                    public void addItems(@Nullable Integer totalCount, List<History> items) {
                        if (items != null && items.size() > 0) {
                            for (History history : items) {
                                if (DateUtilsKt.isDifferentDay(mAdapter.getLastDate(), history.getCreatedAt())) {
                                    HistoryDetailViewModel dateItem = new HistoryDetailViewModel(DateUtilsKt.getKoreanStringMD(history.getCreatedAt()));
                                    // A header or entry whose viewtype is null is never added, so
                                    // the list holds only items the view model could classify.
                                    if (dateItem.viewtype != null) {
                                        mAdapter.add(dateItem);
                                    }
                                }

                                HistoryDetailViewModel questionItem = new HistoryDetailViewModel(history);
                                if (questionItem.viewtype != null) {
                                    mAdapter.add(questionItem);
                                }
                            }
                        }
                        // Runs after every page, including an empty or null one, so the no-content
                        // view is hidden again each time items arrive.
                        this.hideNoContentView();
                    }

                    @Override
                    public void showNoContentView() {
                        // Posted with runOnUiThread, unlike hideNoContentView, which changes
                        // visibility on whatever thread calls it.
                        runOnUiThread(() -> containerNoContent.setVisibility(View.VISIBLE));
                    }

                    @Override
                    public void hideNoContentView() {
                        containerNoContent.setVisibility(View.GONE);
                    }
                })
                .setSwipeRefreshLayout(swipeRefresh)
                .setRefreshProgressBar(getQandaProgressbar())
                .build();
    }

    @Override
    public void onDestroy() {
        // Clears the paginator before the base teardown; builder is set in onCreate, so it is not
        // null here after onCreate has run.
        builder.clear();
        super.onDestroy();
    }

    /**
     * Normal-mode toolbar, also used to leave select mode after a delete or a back press; the
     * title falls back to the album string when no name was passed.
     */
    private void initIconToolbar() {
        containerToolbarIcon.setVisibility(View.VISIBLE);
        containerToolbarText.setVisibility(View.GONE);

        initToolbar(toolbarIcons);

        toolbarIconsTitle.setText((albumName != null) ? albumName : getString(R.string.album));
        iconFirst.setImageResource(R.drawable.system_delete);
        iconFirst.setOnClickListener(v -> {
            startSelectMode();
        });
    }

    /**
     * Select-mode toolbar: one text button opens the delete-all confirmation, the other deletes
     * whatever the adapter currently has selected.
     */
    private void initSelectToolbar() {
        containerToolbarIcon.setVisibility(View.GONE);
        containerToolbarText.setVisibility(View.VISIBLE);

        initToolbar(toolbar);

        toolbarTitle.setText(R.string.select_delete_toolbar_init);
        toolbarText.setText(R.string.btn_delete_all);
        toolbarText.setOnClickListener(v -> {
            showDeleteAllHistoriesAlertDialog();
        });
        toolbarText2.setText(R.string.btn_delete_selected);
        toolbarText2.setOnClickListener(v -> {
            removeHistories(mAdapter.getSelectedHistory());
        });
    }

    /**
     * Select mode starts only when the list has items; with an empty list, only the two known
     * album keys get a snackbar.
     */
    private void startSelectMode() {
        if (mAdapter.getItemCount() > 0) {
            initSelectToolbar();
            mAdapter.setSelectMode(true);
            // Rebinds every row so each one redraws for select mode.
            mAdapter.notifyDataSetChanged();
        } else {
            if ("recently_searched".equals(albumKey)) {
                Snackbar.make(recyclerView, R.string.snack_edit_album_no_exist, Snackbar.LENGTH_SHORT).show();
            } else if ("input_formula".equals(albumKey)) {
                Snackbar.make(recyclerView, R.string.snack_edit_album_no_exist_qalculator, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The message depends on albumKey; the dialog is kept in baseDialog so onBackPressed can
     * dismiss it, and only the positive button goes on to delete.
     */
    private void showDeleteAllHistoriesAlertDialog() {

        BasicDialog basicDialog = new BasicDialog(this, new DialogAnalyticHelperImpl("recentlySearchDeleteAllPopup"));
        basicDialog.setTitle(getString(R.string.dialog_recently_search_history_delete_all_title));
        if ("recently_searched".equals(albumKey)) {
            basicDialog.setMessage(getString(R.string.dialog_recently_search_history_delete_all_description));
        } else if ("input_formula".equals(albumKey)) {
            basicDialog.setMessage(getString(R.string.dialog_input_formula_history_delete_all_description));
        }
        basicDialog.setPositiveButton(getString(R.string.dialog_recently_search_history_delete_all_positive), v -> {
            basicDialog.dismiss();
            deleteAllRecentlySearchedHistories();
        });
        basicDialog.setNegativeButton(getString(R.string.dialog_recently_search_history_delete_all_negative), v -> {
            basicDialog.dismiss();
        });
        basicDialog.show();
        this.baseDialog = basicDialog;
    }

    /**
     * Deletes every history in the album named by albumKey; the returned disposable joins
     * compositeDisposable, and the completion body reloads the list, leaves select mode, clears
     * the selection and restores the icon toolbar.
     */
    private void deleteAllRecentlySearchedHistories() {
        compositeDisposable.add(
                historyActionHelper.deleteStudentHistoriesFromTagAlbum(albumKey, Completable.create(emitter -> {
                    builder.onRefresh();
                    mAdapter.setSelectMode(false);
                    mAdapter.clearSelectedHistory();
                    initIconToolbar();
                }), recyclerView)
        );
    }

    /**
     * A null or empty selection only shows a snackbar; otherwise albumKey decides which delete
     * call is used, and both reset the screen the same way once done.
     */
    private void removeHistories(ArrayList<History> selected) {
        if (selected != null && selected.size() > 0) {
            if ("recently_searched".equals(albumKey)) {
                compositeDisposable.add(
                        historyActionHelper.deleteStudentHistories(selected, Completable.create(emitter -> {
                            builder.onRefresh();
                            mAdapter.setSelectMode(false);
                            mAdapter.clearSelectedHistory();
                            initIconToolbar();
                        }), recyclerView)
                );
            } else if ("input_formula".equals(albumKey)) {
                compositeDisposable.add(
                        historyActionHelper.deleteStudentInputFormulaHistories(selected, Completable.create(emitter -> {
                            builder.onRefresh();
                            mAdapter.setSelectMode(false);
                            mAdapter.clearSelectedHistory();
                            initIconToolbar();
                        }), recyclerView)
                );
            }
        } else {
            Snackbar.make(recyclerView, R.string.snack_remove_history_no_exist, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode, then closes an open dialog, and only then falls through
        // to the normal back handling.
        if (mAdapter != null && mAdapter.isSelectMode()) {
            initIconToolbar();
            mAdapter.setSelectMode(false);
            mAdapter.notifyDataSetChanged();
        } else {
            if (this.baseDialog != null && this.baseDialog.isShowing()) {
                this.baseDialog.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.btn_question)
    public void askQuestion() {
        // Bound to btn_question through @OnClick, so the binding class calls it on click.
        QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion(this, localStore, meRepository);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from a started activity reloads the list, and the base class then does not
        // see that result; other results go to the base class.
        if (resultCode == RESULT_OK) {
            if (builder != null) {
                builder.onRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // Reports this activity's onResume moment to the same app-start trace.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.history.RemovableHistoryListActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Reports this activity's onStart moment to the same app-start trace.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.history.RemovableHistoryListActivity");
        super.onStart();
    }
}
