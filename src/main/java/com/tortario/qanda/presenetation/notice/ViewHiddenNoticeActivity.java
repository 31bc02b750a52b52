/*
 * Shows one hidden notice, identified by a String key rather than an id or entity, in the same
 * layout as the other notice screens. getStartIntent stores the key under "notice_key", and
 * intentForTaskStackBuilderMethods builds a back stack ending on this screen. onCreate binds views
 * and injects the repository before setIntentData runs. setIntentData always fetches by key and
 * renders the result, since no entity can be passed in.
 */
package com.tortario.qanda.presenetation.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.tools.ContextUtils;
import com.tortario.domain.entity.HiddenNotice;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import javax.inject.Inject;

public class ViewHiddenNoticeActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.txtv_date)
    TextView txtvDate;
    @BindView(R.id.webview)
    WebView webview;

    @Inject
    NoticeEventRepositoryImpl noticeEventRespository;
    /**
     * Stacks MainActivity, NotificationActivity and this activity in that order. The top intent
     * has no "notice_key", so that instance fetches nothing unless a key is added later.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        final Intent backIntent = new Intent(context, ViewHiddenNoticeActivity.class);
        final Intent notificationIntent = new Intent(context, NotificationActivity.class);
        final Intent intent = new Intent(context, MainActivity.class);
        final TaskStackBuilder taskBuilder = TaskStackBuilder.create(context);
        taskBuilder.addNextIntent(intent);
        taskBuilder.addNextIntent(notificationIntent);
        taskBuilder.addNextIntent(backIntent);
        return taskBuilder;
    }

    public static Intent getStartIntent(Context context, String key) {
        Intent intent = new Intent(context, ViewHiddenNoticeActivity.class);
        intent.putExtra("notice_key", key);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_notice_event_detail);
        ButterKnife.bind(this);
        // Must come before setIntentData, which calls the injected repository.
        InjectorKt.getNoticeEventComponent().inject(this);

        initToolbar();

        setIntentData();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    private void setIntentData() {
        String noticeKey = getIntent().getStringExtra("notice_key");

        // A missing key means no request at all and the screen keeps its layout defaults.
        // Otherwise the subscription joins the base activity's compositeDisposable.
        if (noticeKey != null) {
            compositeDisposable.add(noticeEventRespository.getHiddenNotices(noticeKey)
                    .subscribe(item1 -> setNoticeEntity(item1)
                            , throwable -> {
                                // A failure is logged as a REST log tagged with the call name and
                                // through the app logger, and nothing is shown.
                                ContextUtilsKt.setRestFirebaseLog(this, "getHiddenNotices", throwable);
                                QandaLoggerKt.log(throwable);
                            }));
        }

    }

    public void setNoticeEntity(HiddenNotice item) {
        txtvTitle.setText(item.getTitle());

        txtvDate.setText(DateUtilsKt.getKoreanStringYMD(item.getCreatedAt()));

        // The WebView is set up and loaded only when content is non-null; title and date are
        // written either way.
        if (item.getContent() != null) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadDataWithBaseURL(null, ContextUtils.getHtmlData(item.getContent()), "text/html", "utf-8", null);
        }
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.notice.ViewHiddenNoticeActivity");
        super.onStart();
    }

}
