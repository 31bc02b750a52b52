/*
 * Shows one event notice: its title, a formatted creation date and its HTML content in a WebView.
 * Callers start it with a getStartIntent overload, passing the whole EventNotice under "entity" or
 * only its int id under "notice_id", or use intentForTaskStackBuilderMethods for a back stack that
 * ends here. onCreate inflates the layout, binds views and injects the repository before
 * setIntentData runs. setIntentData then renders a passed entity at once, or fetches one by id and
 * renders it when it arrives.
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
import com.tortario.domain.entity.EventNotice;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;
import com.tortario.qanda.tools.utils.DeepLinkUtilsKt;

import javax.inject.Inject;

public class ViewEventNoticeActivity extends BaseAppCompatActivity {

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

    /**
     * Set by the inject call in onCreate and null until then, so setIntentData, which may use it,
     * must run after injection.
     */
    @Inject
    NoticeEventRepositoryImpl noticeEventRespository;

    /**
     * Adds MainActivity, then NotificationActivity, then this activity, so Back walks from here to
     * the notification screen and then to main. None of the three intents carries extras, so the
     * top instance gets neither id nor entity and setIntentData shows nothing unless extras are
     * added afterwards.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        final Intent backIntent = new Intent(context, ViewEventNoticeActivity.class);
        final Intent notificationIntent = new Intent(context, NotificationActivity.class);
        final Intent intent = new Intent(context, MainActivity.class);
        final TaskStackBuilder taskBuilder = TaskStackBuilder.create(context);
        taskBuilder.addNextIntent(intent);
        taskBuilder.addNextIntent(notificationIntent);
        taskBuilder.addNextIntent(backIntent);
        return taskBuilder;
    }

    public static Intent getStartIntent(Context context, int id) {
        Intent intent = new Intent(context, ViewEventNoticeActivity.class);
        intent.putExtra("notice_id", id);
        return intent;
    }

    public static Intent getStartIntent(Context context, EventNotice noticeEntity) {
        Intent intent = new Intent(context, ViewEventNoticeActivity.class);
        intent.putExtra("entity", noticeEntity);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_notice_event_detail);
        // Must follow setContentView: the binding searches the window's decor view and throws for
        // any required view it cannot find.
        ButterKnife.bind(this);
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
        int noticeId = -1;
        // Deep links carry the id as a String, so it is read as one and converted. Bundle getters
        // return the default on a type mismatch, so getIntExtra would give -1 here.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            noticeId = DeepLinkUtilsKt.checkDeeplinkStringIsNumber(getIntent().getStringExtra("notice_id"));
        } else {
            noticeId = getIntent().getIntExtra("notice_id", -1);
        }

        // A present entity wins over any id. With no entity and notice_id 42, notice 42 is
        // fetched. With neither, noticeId stays -1 and the screen keeps its layout defaults.
        EventNotice item = (EventNotice) getIntent().getSerializableExtra("entity");

        if (item != null) {
            setNoticeEntity(item);
        } else if (noticeId != -1) {
            compositeDisposable.add(noticeEventRespository.getStudentEventNotice(noticeId)
                    .subscribe(item1 -> setNoticeEntity(item1)
                            , throwable -> {
                                // A failure is logged twice, as a REST log tagged with the call
                                // name and through the app logger, and the screen stays unfilled.
                                ContextUtilsKt.setRestFirebaseLog(this, "getStudentEventNotice", throwable);
                                QandaLoggerKt.log(throwable);
                            }));
        }

    }

    public void setNoticeEntity(EventNotice item) {
        txtvTitle.setText(item.getTitle());

        txtvDate.setText(DateUtilsKt.getKoreanStringYMD(item.getCreatedAt()));

        // Title and date are always set, but the WebView is configured and loaded only for
        // non-null content, with settings applied before the load. With a null base URL, relative
        // references in the HTML resolve against about:blank.
        if (item.getContent() != null) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadDataWithBaseURL(null, ContextUtils.getHtmlData(item.getContent()), "text/html", "utf-8", null);
        }
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.notice.ViewEventNoticeActivity");
        super.onStart();
    }

}
