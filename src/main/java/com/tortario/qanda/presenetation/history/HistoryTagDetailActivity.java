/*
 * Shows one tag's history items, or every item when the tag key is "all", as a paged list with a
 * date header before each new day, and refreshes it on swipe, search submit, an OK activity
 * result, a finished detail action or certain notifications. onCreate reads the intent extras into
 * a shared QueryParam, then builds the toolbar, the adapter and the paginator, and subscribes. The
 * paginator and the search listener share that same param and adapter. Because of this, a search
 * term added by the search listener is sent with the tag key on every later refresh.
 */
package com.tortario.qanda.presenetation.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.history.History;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.model.NotificationDataEntity;
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;

import io.reactivex.Completable;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class HistoryTagDetailActivity extends BaseAppCompatActivity{
    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    CurriculumRepositoryImpl curriculumRepository;
    @Inject
    HistoryActionHelper historyActionHelper;

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    SearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container_no_content)
    RelativeLayout containerNoContent;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    LinearLayoutManager lm;

    HistoryDetailAdapter mAdapter;

    QueryParam param;
    PaginatorBuilder builder;

    boolean useSearch = false;
    String albumKey, albumName;

    /**
     * Opens one tag; both extras are read back in initQueryParam, and a null key leaves "tag_key"
     * out of the query entirely.
     */
    public static Intent getStartIntent(Context context, String albumKey, String albumName){
        Intent intent = new Intent(context, HistoryTagDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("albumKey", albumKey);
        intent.putExtra("albumName", albumName);
        return intent;
    }

    /**
     * Opens the "all" tag under the localized all-album name; with useSearch true the search view
     * starts expanded, and back press will not collapse it.
     */
    public static Intent getStartIntent(Context context, boolean useSearch){
        Intent intent = new Intent(context, HistoryTagDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("albumKey", "all");
        intent.putExtra("albumName", context.getString(R.string.album_all));
        intent.putExtra("useSearch", useSearch);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.history.HistoryTagDetailActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_history_detail_tag);
        ButterKnife.bind(this);
        InjectorKt.getQuestionComponent().inject(this);

        // Order matters: albumName must be read before initToolbar shows it, and param and
        // mAdapter must exist before initPaginator hands them to the builder; subscribe then
        // starts the first load.
        initQueryParam();
        initToolbar();
        initRecyclerView();
        initPaginator();
        builder.subscribe();
    }

    private void initQueryParam(){
        param = new QueryParam();
        albumKey = getIntent().getStringExtra("albumKey");
        if(albumKey != null) param.put("tag_key", albumKey);
        albumName = getIntent().getStringExtra("albumName");
        useSearch = getIntent().getBooleanExtra("useSearch", false);
    }

    private void initRecyclerView(){
        // Selecting a row opens its detail; checked-count changes are ignored in this screen.
        mAdapter = new HistoryDetailAdapter(this, mGlideRequests, null, new HistoryDetailAdapter.HistoryCallback() {
            @Override
            public void onSelect(History albumDetail) {
                showDetail(albumDetail);
            }

            @Override
            public void onItemChecked(int cnt) { }

        }, localStore);

        lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    private void showDetail(History item) {
        // When the Completable is subscribed, its body reloads the list and sets RESULT_OK, so the
        // caller of this activity can see that something changed.
        historyActionHelper.showDetail(this, item, Completable.create(emitter -> {
            if(builder != null) builder.onRefresh();
            setResult(Activity.RESULT_OK);
        }));
    }

    @Override
    protected void doNotificationAction(NotificationDataEntity notificationDataEntity) {
        // Only these five action codes reload the list; other codes do nothing. The null check
        // covers a notification that arrives before initPaginator has run.
        if((notificationDataEntity.getAction() == 200
                || notificationDataEntity.getAction() == 3001
                || notificationDataEntity.getAction() == 201
                || notificationDataEntity.getAction() == 204)
                || notificationDataEntity.getAction() == 206) {

            if(builder != null) builder.onRefresh();
        }
    }

    public void initPaginator(){
        builder = new PaginatorBuilder(this)
                .setBaseRecyclerViewAdapter(mAdapter)
                .setQueryParam(param)
                .setRecyclerView(recyclerView)
                .setRxPaginator(historyRepository.getStudentHistoryPaginator())
                .setPaginatorListener(new PaginatorListener<History>() {
                    @Override
                    public void addItems(@Nullable Integer totalRecord, List<History> items) {
                        // Items are compared with the adapter's last date. Suppose the last row is
                        // from day A and the page holds items from A, A and B: no header goes
                        // before the first two, and one header for B goes before the third. Models
                        // whose viewtype is null are not added.
                        if(items != null && items.size() > 0) {
                            for (History history : items) {
                                // insert a date header whenever the day changes
                                if (DateUtilsKt.isDifferentDay(mAdapter.getLastDate(), history.getCreatedAt())) {
                                    HistoryDetailViewModel headerViewModel = new HistoryDetailViewModel(DateUtilsKt.getKoreanStringMD(history.getCreatedAt()));
                                    if (headerViewModel.viewtype != null) {
                                        mAdapter.add(headerViewModel);
                                    }
                                }
                                HistoryDetailViewModel viewModel = new HistoryDetailViewModel(history);
                                if (viewModel.viewtype != null) {
                                    mAdapter.add(viewModel);
                                }
                            }
                        }
                        // Runs for every page, including a null or empty one.
                        hideNoContentView();
                    }

                    @Override
                    public void showNoContentView() {
                        // Posts the change through runOnUiThread. hideNoContentView sets
                        // visibility directly, so it depends on already being on the UI thread.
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

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        // Falls back to the generic album title when no name was passed.
        toolbarTitle.setText(albumName != null ? albumName : getString(R.string.album));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_menu, menu);
        // menu_1 is turned into the search action and menu_2 is hidden, so the shared history menu
        // shows only search here.
        MenuItem item = menu.findItem(R.id.menu_1);
        item.setIcon(R.drawable.system_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        ((ImageView)searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.system_search);
        initSearchView();

        MenuItem item2 = menu.findItem(R.id.menu_2);
        item2.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Releases the paginator before the activity is torn down.
        builder.clear();
        super.onDestroy();
    }

    @OnClick(R.id.btn_question)
    public void askQuestion(){
        QandaSearchOrAskQuestionHandlerKt.startSearchOrAskQuestion(this, localStore, meRepository);
    }

    public void initSearchView(){
        // The action view can be absent, and then no listener is set.
        if(searchView == null) return;

        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Replaces any earlier term while keeping "tag_key", so a search stays inside the
                // current tag; only submit searches, because text changes are consumed and
                // ignored.
                if(param.containsKey("search")) param.remove("search");
                param.put("search", query);
                builder.setQueryParam(param);
                builder.onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        if(useSearch) searchView.onActionViewExpanded();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: leave select mode and restore the toolbar, then collapse
        // an open search unless search was the launch mode, and only then finish.
        if(mAdapter != null && mAdapter.isSelectMode()){
            initToolbar();
            mAdapter.setSelectMode(false);
            mAdapter.notifyDataSetChanged();
        }
        else if (!searchView.isIconified() && !useSearch) {
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any RESULT_OK reloads the list, and every other result goes
        // to the superclass.
        switch (resultCode){
            case Activity.RESULT_OK:
                if(builder != null) builder.onRefresh(); break;
            default: super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        // Reports this activity's resume time to Firebase start-up tracing, as onCreate and
        // onStart do for their stages.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.history.HistoryTagDetailActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.history.HistoryTagDetailActivity");
        super.onStart();
    }
}
