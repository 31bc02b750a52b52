/*
 * Shows a scrolling list of FAQ entries under a toolbar with a back arrow. onCreate binds the
 * views, injects the repository, sets up the toolbar and list, then subscribes to the repository's
 * FAQ stream. Each emitted batch is passed to the adapter, and errors are logged and reported. The
 * three lifecycle overrides record start-up timing with Firebase Performance under this class
 * name. The setup steps depend on order: views must be bound before the toolbar and list use them,
 * and the adapter and repository must exist before loading starts.
 */
package com.tortario.qanda.presenetation.faq;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.view.SimpleDividerItemDecoration;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.FaqRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import javax.inject.Inject;

public class FaqActivity extends BaseAppCompatActivity {
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    FaqRepositoryImpl faqRepository;

    /**
     * Created in initRecyclerView and filled by the subscriber in loadFaqData, so it must exist
     * before loadFaqData runs.
     */
    FaqAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the timestamp is taken before any base-class work in
        // onCreate.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.faq.FaqActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_faq);
        ButterKnife.bind(this);
        // The repository field is null until this injection, so it must run before loadFaqData.
        InjectorKt.getFaqComponent().inject(this);

        // Order matters: initToolbar and initRecyclerView read the fields bound above, and
        // loadFaqData needs mAdapter from initRecyclerView.
        initToolbar();
        initRecyclerView();
        loadFaqData();
    }

    private void initRecyclerView() {
        // Starts with a null list; rows appear only when loadFaqData hands items to add.
        mAdapter = new FaqAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // setDisplayShowTitleEnabled(false) hides the action bar's own title, so the only title
        // shown is toolbarTitle, set below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarTitle.setText(R.string.activity_faq_title);
    }

    public void loadFaqData() {
        // The subscription is added to compositeDisposable from the base activity, which holds on
        // to it.
        compositeDisposable.add(faqRepository.getFaqs()
                .subscribe(items -> { mAdapter.add(items); },
                        e -> {
                            QandaLoggerKt.log(e);
                            // Errors are logged locally and also reported through
                            // setRestFirebaseLog under the tag "loadFagData".
                            ContextUtilsKt.setRestFirebaseLog(this, "loadFagData", e);
                        }));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.faq.FaqActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.faq.FaqActivity");
        super.onStart();
    }
}
