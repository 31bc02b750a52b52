/*
 * Shows one notice: its title, a formatted creation date and its HTML content in a WebView. It is
 * started with a getStartIntent overload carrying either an int id under "notice_id" or a whole
 * Notice under "entity", or through intentForTaskStackBuilderMethods for a back stack. onCreate
 * inflates the layout, binds views and injects the repository, then calls setIntentData.
 * setIntentData renders a passed entity directly, or else fetches the notice by id and renders it
 * on arrival.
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
import com.tortario.domain.entity.Notice;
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

public class ViewNoticeActivity extends BaseAppCompatActivity {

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
     * Adds MainActivity, NotificationActivity, then this activity, so Back leads to the
     * notification screen and then to main. The top intent holds no extras, so that instance
     * displays nothing unless they are added later.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        final Intent backIntent = new Intent(context, ViewNoticeActivity.class);
        final Intent notificationIntent = new Intent(context, NotificationActivity.class);
        final Intent intent = new Intent(context, MainActivity.class);
        final TaskStackBuilder taskBuilder = TaskStackBuilder.create(context);
        taskBuilder.addNextIntent(intent);
        taskBuilder.addNextIntent(notificationIntent);
        taskBuilder.addNextIntent(backIntent);
        return taskBuilder;
    }

    public static Intent getStartIntent(Context context, int id) {
        Intent intent = new Intent(context, ViewNoticeActivity.class);
        intent.putExtra("notice_id", id);

        return intent;
    }

    /**
     * Read back with getSerializableExtra. When it is present, the entity is shown directly and
     * any id is ignored.
     */
    public static Intent getStartIntent(Context context, Notice noticeEntity) {
        Intent intent = new Intent(context, ViewNoticeActivity.class);
        intent.putExtra("entity", noticeEntity);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.notice.ViewNoticeActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_notice_event_detail);
        ButterKnife.bind(this);
        // Injection must precede setIntentData, whose fetch path uses the repository.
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
        // A deep link supplies the id as a String, which is converted. Reading it with getIntExtra
        // would just return the -1 default, since Bundle getters fall back on a type mismatch.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            noticeId = DeepLinkUtilsKt.checkDeeplinkStringIsNumber(getIntent().getStringExtra("notice_id"));
        } else {
            noticeId = getIntent().getIntExtra("notice_id", -1);
        }


        Notice noticeEntity = (Notice) getIntent().getSerializableExtra("entity");

        // The entity takes priority. Example: no entity and notice_id 7 fetches notice 7. No
        // entity and no id leaves noticeId at -1, and nothing is requested or shown.
        if (noticeEntity != null) {
            setNoticeEntity(noticeEntity);
        } else if (noticeId != -1) {
            // The Disposable is kept in the base activity's compositeDisposable. A successful
            // result goes through the same setNoticeEntity as a passed entity.
            compositeDisposable.add(noticeEventRespository.getStudentNotice(noticeId)
                    .subscribe(item -> setNoticeEntity(item)
                            , throwable -> {

                                ContextUtilsKt.setRestFirebaseLog(this, "getStudentNotice", throwable);
                                QandaLoggerKt.log(throwable);
                            }));
        }
    }

    public void setNoticeEntity(Notice item) {
        txtvTitle.setText(item.getTitle());

        txtvDate.setText(DateUtilsKt.getKoreanStringYMD(item.getCreatedAt()));

        // Only non-null content configures and loads the WebView; settings precede the load, and
        // the null base URL makes relative references resolve against about:blank.
        if (item.getContent() != null) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadDataWithBaseURL(null, ContextUtils.getHtmlData(item.getContent()), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onResume() {
        // Records the resume time under the fully qualified class name before super runs.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.notice.ViewNoticeActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.notice.ViewNoticeActivity");
        super.onStart();
    }

}
