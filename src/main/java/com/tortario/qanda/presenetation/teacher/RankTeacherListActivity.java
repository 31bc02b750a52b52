/*
 * Shows a paged list of teacher rankings that can be narrowed by a ranking filter and by search
 * text. onCreate binds the views, injects the repositories, builds the adapter and then the
 * paginator, and starts loading. The paginator turns each page of TotalRanking into
 * TeacherListViewModel rows and shows or hides the no-content panel. The fields key and search
 * hold the current filter and query, and getQueryParam combines them into the request each time
 * either one changes, after which the paginator is refreshed. The list of filter options is
 * fetched again every time the filter menu item is tapped.
 */
package com.tortario.qanda.presenetation.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.RankFilter;
import com.tortario.domain.entity.user.TotalRanking;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.QandaSearchOrAskQuestionHandlerKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RankTeacherListActivity extends BaseAppCompatActivity {
    @BindView(R.id.imgv_no_conent)
    ImageView imgvNoConent;

    @BindView(R.id.txtv_no_content_title)
    TextView txtvNoContentTitle;

    @BindView(R.id.txtv_no_content_description)
    TextView txtvNoContentDescription;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.recv_teacher)
    RecyclerView recvTeacher;
    /**
     * Created in initRecyclerView and passed to the paginator, so it must exist before
     * initPaginator runs.
     */
    TeacherListAdapter mAdapter;
    /**
     * Built once in initPaginator. The search and filter callbacks reuse it by replacing its query
     * and refreshing it, and onDestroy clears it.
     */
    PaginatorBuilder builder;

    /**
     * key is the key of the selected ranking filter and stays null until one is chosen; while it
     * is null, getQueryParam sends "total". search is the last submitted query and stays null
     * until a search is submitted.
     */
    String key, search;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    SearchView searchView;

    @Inject
    RankingTeacherRepositoryImpl rankingTeacherRepository;
    @Inject
    UserRepositoryImpl userRepository;

    @Inject
    TeacherProfileDialogBinder teacherProfileDialogBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_teacher_list);
        // Binding must come before the init steps, because they read the bound toolbar and
        // recycler view.
        ButterKnife.bind(this);

        // Injection has to happen before initPaginator, which asks rankingTeacherRepository for
        // its paginator.
        InjectorKt.getSelectStatusComponent().inject(this);

        initToolbar();
        // The adapter must exist before initPaginator passes it to the builder.
        initRecyclerView();
        initPaginator();

        // Starts fetching with the default query, which is key "total" with no search.
        builder.subscribe();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    /**
     * Fetches the filter options and, when the result is not empty, shows a choice dialog. Each
     * option's id is its index in the returned list, so the callbacks map an id back to its filter
     * with list.get(id). A null or empty result, or an error, only shows the retry toast.
     */
    private void showFilterDialog() {
        ArrayList<CheckBoxItem> items = new ArrayList<>();
        // Held in compositeDisposable together with the activity's other subscriptions.
        compositeDisposable.add(
                rankingTeacherRepository
                        .getRankintFilter()
                        .subscribe(list -> {
                            if (list != null && list.size() != 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    RankFilter filter = list.get(i);
                                    // Example: a list of three filters yields items with ids 0, 1
                                    // and 2, in the same order as the list.
                                    items.add(new CheckBoxItem(i, filter.getName()));
                                }
                                SelectOptionDialog filterDialog = new SelectOptionDialog(this, items, new DialogAnalyticHelperImpl(this, this.getClass().getSimpleName()));

                                filterDialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
                                    @Override
                                    public boolean initCheck(@Nullable Integer id) {
                                        // Pre-checks the option whose key matches the current
                                        // filter. Before any filter is chosen nothing is checked,
                                        // even though requests use "total".
                                        return key != null && list.get(id).getKey().equals(key);
                                    }

                                    @Override
                                    public void onClick(CheckBoxLayout view) {
                                        view.check();
                                    }

                                    @Override
                                    public void check(@Nullable Integer id) {
                                        // Choosing an option replaces the key and rebuilds the
                                        // query, keeping the current search. It then refreshes the
                                        // paginator and closes the dialog.
                                        key = list.get(id).getKey();
                                        builder.setQueryParam(getQueryParam());
                                        builder.onRefresh();
                                        filterDialog.dismiss();
                                    }

                                    @Override
                                    public void unCheck(@Nullable Integer id) {

                                    }
                                });

                                filterDialog.show();
                            } else {
                                ContextUtilsKt.showToastMessageString(this, R.string.error_retry);
                            }
                        }, e -> {
                            // A failure is sent to the remote log under the call's name and to the
                            // local logger before the retry toast is shown.
                            ContextUtilsKt.setRestFirebaseLog(this, "getRankintFilter", e);
                            QandaLoggerKt.log(e);
                            ContextUtilsKt.showToastMessageString(this, R.string.error_retry);
                        })
        );
    }

    private void initRecyclerView() {
        // The ask button starts a targeted question to the row's teacher. Tapping the user opens
        // that teacher's profile screen, and header taps do nothing.
        mAdapter = new TeacherListAdapter(this, mGlideRequests,null, new TeacherListAdapter.TeacherListCallBack() {
            @Override
            public void onButtonClick(TeacherListViewModel data) {
                QandaSearchOrAskQuestionHandlerKt.startAskTargetQuestion(RankTeacherListActivity.this, localStore, meRepository, userRepository, recvTeacher, data.user.getId());
            }

            @Override
            public void onUserClick(User user) {
                startActivity(ViewTeacherProfileActivity.getStartIntent(RankTeacherListActivity.this,user.getId()));
            }

            @Override
            public void onHeaderClick(TeacherListViewModel data) {

            }
        }, getString(R.string.btn_ask_target_question));
        recvTeacher.setLayoutManager(new LinearLayoutManager(this));
        recvTeacher.setAdapter(mAdapter);
        recvTeacher.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    /**
     * Builds a new QueryParam on each call from the current key and search. Example: with key null
     * and search "math", it puts key=total and search=math. With key "weekly" and no search, it
     * puts only key=weekly.
     */
    private QueryParam getQueryParam() {
        QueryParam queryParam = new QueryParam();
        if (key == null) {
            queryParam.put("key", "total");
        } else {
            queryParam.put("key", key);
        }
        if (search != null) {
            queryParam.put("search", search);
        }
        return queryParam;
    }

    /**
     * The paginator pulls TotalRanking pages from the repository's paginator using the query given
     * here. Each ranking is reduced to its User and appended to the adapter.
     */
    private void initPaginator() {
        builder = new PaginatorBuilder<TotalRanking>(this)
                .setQueryParam(getQueryParam())
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recvTeacher)
                .setRxPaginator(rankingTeacherRepository.getRankingTeacherPaginator())
                .setPaginatorListener(new PaginatorListener<TotalRanking>() {
                    @Override
                    public void addItems(@Nullable Integer userId, List<TotalRanking> list) {
                        // userId is not used; each ranking in the page becomes one row built from
                        // its user.
                        for (TotalRanking ranking : list) {
                            mAdapter.add(new TeacherListViewModel(ranking.getUser()));
                        }
                    }

                    @Override
                    public void showNoContentView() {
                        container.setVisibility(View.VISIBLE);
                        imgvNoConent.setImageResource(R.drawable.nogifticonemo);
                        txtvNoContentTitle.setText(R.string.no_content_rank_teacher);
                    }

                    @Override
                    public void hideNoContentView() {
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        builder.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_filter, menu);

        // menu_1 holds the search action view, whose icon is replaced with the app's search
        // drawable.
        MenuItem searchItem = menu.findItem(R.id.menu_1);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        ImageView icon = searchView.findViewById(R.id.search_button);
        icon.setImageResource(R.drawable.system_search);

        // The search view exists only once the menu has been inflated, so its listener is attached
        // here and not in onCreate.
        initSearchView();

        menu.findItem(R.id.menu_filter).setOnMenuItemClickListener(item -> {
            showFilterDialog();
            // Returning false leaves the click to the normal menu item handling after the dialog
            // fetch has been started.
            return false;
        });

        return super.onCreateOptionsMenu(menu);
    }

    public void initSearchView() {
        // Guards against a call made before onCreateOptionsMenu has set searchView.
        if (searchView == null) return;
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting keeps the current filter key and refreshes the list with the new
                // search text.
                search = query;
                builder.setQueryParam(getQueryParam());
                builder.onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not refresh the list; only a submit changes the query.
                return true;
            }
        });
    }
}
