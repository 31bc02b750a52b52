/*
 * Shows a paged list of recently active teachers, with a search box and a button that opens the
 * liked-teachers screen. onCreate binds the views, injects the dependencies, sets up the toolbar,
 * builds the adapter and the paginator, shows the progress bar and starts loading. The injected
 * LastActiveTeacherPaginator supplies pages of User, which become TeacherListViewModel rows. The
 * paginator's no-content callbacks are used only to hide the progress bar, which is shown again
 * before each search refresh. Tapping a teacher opens a profile dialog, and an OK result from a
 * screen started here is passed on as this activity's result.
 */
package com.tortario.qanda.presenetation.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortario.baseapp.pagination.PaginatorBuilder;
import com.tortario.baseapp.pagination.PaginatorListener;
import com.tortario.baseapp.view.BaseRecyclerViewAdapter;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.domain.QueryParam;
import com.tortario.domain.entity.user.User;
import com.tortario.qanda.R;
import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class RecentTeacherListActivity extends BaseAppCompatActivity {
    @BindView(R.id.recv_teacher)
    RecyclerView recvTeacher;
    /**
     * Typed as the base adapter; initPaginator creates it through getTeacherListAdapter.
     */
    BaseRecyclerViewAdapter mAdapter;
    PaginatorBuilder builder;
    /**
     * The last submitted search text. It stays null until a search is submitted, and while it is
     * null the query is empty.
     */
    String search;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.fab_like_teacher)
    FloatingActionButton fabLikeTeacher;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    SearchView searchView;

    @Inject
    SelectStatusRepositoryImpl selectStatusRepository;
    @Inject
    UserRepositoryImpl userRepository;
    @Inject
    LastActiveTeacherPaginator lastActiveTeacherPaginator;

    @Inject
    ProfileBinder profileBinder;
    @Inject
    TeacherProfileDialogBinder teacherProfileDialogBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_teacher_list);
        ButterKnife.bind(this);
        // Injection must come before initPaginator, which passes lastActiveTeacherPaginator to the
        // builder.
        InjectorKt.getSelectStatusComponent().inject(this);

        initToolbar();
        initPaginator();
        // The progress bar stays visible until the paginator reports either content or no content.
        showQandaProgressbar();
        builder.subscribe();
    }

    @OnClick(R.id.fab_like_teacher)
    public void liteTeacher() {
        // Runs the inherited onClick for the button before starting the liked-teachers screen.
        onClick(fabLikeTeacher);
        Intent i = new Intent(RecentTeacherListActivity.this, LikeTeacherListActivity.class);
        startActivity(i);
    }

    /**
     * There is no filter key here; the query holds only the search text, and only once one has
     * been submitted.
     */
    private QueryParam getQueryParam() {
        QueryParam queryParam = new QueryParam();
        if (search != null) {
            queryParam.put("search", search);
        }
        return queryParam;
    }

    private void initPaginator() {
        mAdapter = getTeacherListAdapter();
        recvTeacher.addItemDecoration(new SimpleDividerItemDecoration(this));
        builder = new PaginatorBuilder<User>(this)
                .setQueryParam(getQueryParam())
                .setBaseRecyclerViewAdapter(mAdapter)
                .setRecyclerView(recvTeacher)
                .setRxPaginator(lastActiveTeacherPaginator)
                .setPaginatorListener(new PaginatorListener<User>() {
                    @Override
                    public void addItems(@Nullable Integer userId, List<User> list) {

                        // userId is ignored; each user in the page becomes one row.
                        for (User user : list) {
                            mAdapter.add(new TeacherListViewModel(user));
                        }
                    }

                    @Override
                    public void showNoContentView() {
                        // When there are no results, only the progress bar is hidden and no
                        // empty-state panel is shown.
                        hideQandaProgressbar();

                    }

                    @Override
                    public void hideNoContentView() {
                        hideQandaProgressbar();
                    }
                })
                .build();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setText(R.string.teacher_recent);
    }

    public BaseRecyclerViewAdapter getTeacherListAdapter() {
        // Header and button taps do nothing, and the adapter receives null for its button label.
        return new TeacherListAdapter(this, mGlideRequests, null, new TeacherListAdapter.TeacherListCallBack() {
            @Override
            public void onHeaderClick(TeacherListViewModel data) {

            }

            @Override
            public void onButtonClick(TeacherListViewModel data) {

            }

            @Override
            public void onUserClick(User user) {
                // The profile dialog is built asynchronously and shown when it is emitted, and a
                // failure is only logged. The subscription is held in compositeDisposable.
                compositeDisposable.add(teacherProfileDialogBinder.showTeacherProfileDialog(RecentTeacherListActivity.this, user.getId(),
                        RecentTeacherListActivity.this.getClass().getSimpleName(), null, mGlideRequests).subscribe(
                        (dialog) -> {
                            dialog.show();
                        }, e -> QandaLoggerKt.log(e)));
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        builder.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from an activity started here, such as the liked-teachers screen, is
        // forwarded so that this screen's caller also sees RESULT_OK. Any other result leaves this
        // activity's result unchanged.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_1);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        ImageView icon = searchView.findViewById(R.id.search_button);
        icon.setImageResource(R.drawable.system_search);

        // The search view exists only after the menu has been inflated, so its listener is
        // attached here.
        initSearchView();

        return super.onCreateOptionsMenu(menu);
    }

    public void initSearchView() {
        if (searchView == null) return;
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search = query;
                // Shows the progress bar again; the paginator's no-content callbacks hide it once
                // the new results arrive.
                showQandaProgressbar();
                builder.setQueryParam(getQueryParam());
                builder.onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are ignored; only a submit refreshes the list.
                return true;
            }
        });
    }
}
