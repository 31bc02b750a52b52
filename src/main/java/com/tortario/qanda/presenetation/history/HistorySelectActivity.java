/*
 * Screen that lists the student's history entries in select mode, so the user can add chosen
 * entries to the album named in the start intent. onCreate binds the views and runs injection,
 * then sets up the toolbar, the intent data, the adapter and the paginator in that order, because
 * the paginator needs both the adapter and albumId. Each page from the repository paginator
 * becomes a list of view models, with a date header inserted whenever the day changes. The
 * toolbar's select text sends the checked entries to HistoryActionHelper.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.history.History;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class HistorySelectActivity extends BaseAppCompatActivity {

    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    HistoryActionHelper historyPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    HistoryDetailAdapter mAdapter;
    PaginatorBuilder builder;

    /**
     * Holds -1 when the intent has no album id; in that case no exclusion filter is sent.
     */
    int albumId;

    /**
     * The "albumId" extra key must match the key read in initIntentData.
     */
    public static Intent getStartIntent(Context context, int albumId){
        Intent intent = new Intent(context, HistorySelectActivity.class);
        intent.putExtra("albumId", albumId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle method records its timestamp under this class name before calling super.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.history.HistorySelectActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_history_select);
        // Views are bound before the init steps run, because initToolbar and initRecyclerView use
        // the bound fields immediately.
        ButterKnife.bind(this);
        InjectorKt.getQuestionComponent().inject(this);

        initToolbar();
        initIntentData();
        initRecyclerView();
        initPaginator();

        // Loading starts only after the paginator is fully built and attached to the adapter.
        builder.subscribe();
    }

    private void initIntentData() {
        albumId = getIntent().getIntExtra("albumId", -1);
    }

    private void initRecyclerView() {
        // onSelect does nothing here, so only the checked count affects the screen. mGlideRequests
        // and localStore are inherited fields.
        mAdapter = new HistoryDetailAdapter(this, mGlideRequests, null, new HistoryDetailAdapter.HistoryCallback() {
            @Override
            public void onSelect(History history) {

            }

            @Override
            public void onItemChecked(int checkedItemCount) {
                // For example, 3 checked rows set the title to the selected-count format filled
                // with 3, and 0 restores the initial title.
                if(checkedItemCount > 0){
                    toolbarTitle.setText(String.format(getString(R.string.select_toolbar_selected), checkedItemCount));
                }else {
                    toolbarTitle.setText(R.string.select_toolbar_init);
                }
            }
        }, localStore);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setAdapter(mAdapter);
    }

    public void initPaginator() {
        QueryParam qp = new QueryParam();
        // When an album id is given, entries already in that album are left out of the results.
        if(albumId != -1)
            qp.put("excluded_album", String.valueOf(albumId));
        builder = new PaginatorBuilder<HistoryDetailViewModel, History>(this)
                .setBaseRecyclerViewAdapter(mAdapter)
                .setQueryParam(qp)
                .setRecyclerView(recyclerView)
                .setRxPaginator(historyRepository.getStudentHistoryPaginator())
                .setPaginatorListener(new PaginatorListener<History>() {
                    @Override
                    public void addItems(@Nullable Integer key, List<History> data) {
                        for (History history : data) {
                            // The comparison uses the adapter's last date, so the day check also
                            // holds across page boundaries. For example, entries dated Mon, Mon,
                            // Tue give header, entry, entry, header, entry.
                            if (DateUtilsKt.isDifferentDay(mAdapter.getLastDate(), history.getCreatedAt())) {
                                HistoryDetailViewModel viewModel = new HistoryDetailViewModel(DateUtilsKt.getKoreanStringMD(history.getCreatedAt()));
                                // A header view model always gets the HEADER type, so this check
                                // always passes.
                                if(viewModel.viewtype != null) mAdapter.add(viewModel);
                            }
                            HistoryDetailViewModel viewModel = new HistoryDetailViewModel(history);
                            // Entries that have no view type are skipped.
                            if(viewModel.viewtype != null) mAdapter.add(viewModel);
                        }
                    }

                    @Override
                    public void hideNoContentView() {
                        // Turns select mode on once content is shown. The guard avoids setting it
                        // again on every later page.
                        if (!mAdapter.isSelectMode()) mAdapter.setSelectMode(true);
                    }

                    @Override
                    public void showNoContentView() {

                    }
                })
                .build();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.system_close);
        toolbarTitle.setText(R.string.select_toolbar_init);
        toolbarText.setText(R.string.btn_select);
        // The lambda reads the selection and albumId when the text is clicked, not when the
        // toolbar is set up.
        toolbarText.setOnClickListener(v -> addStudentHistoriesToAlbum(mAdapter.getSelectedHistory(), albumId));
    }

    private void addStudentHistoriesToAlbum(ArrayList<History> selectedHistories, int targetAlbumId) {
        // The Completable's body sets RESULT_OK and finishes the activity once it is subscribed.
        // The disposable the helper returns is kept in compositeDisposable.
        compositeDisposable.add(historyPresenter.addHistoriesToAlbum(selectedHistories, targetAlbumId, Completable.create(e -> {
            setResult(RESULT_OK);
            finish();
        }), recyclerView));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.history.HistorySelectActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.history.HistorySelectActivity");
        super.onStart();
    }
}
