package com.tortario.qanda.presenetation.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.presenetation.WebViewActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

/**
 * Shows the user's membership client and links to the zone map and the rank event screens.
 */
public class FranchiseMembershipStatusActivity extends BaseAppCompatActivity {

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtv_client_name)
    TextView txtv_client_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the start-up trace timestamp before any base-class work runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_wifi_info);
        ButterKnife.bind(this);
        initToolbar();
        // me is the cached profile inherited from the base activity. It may be null.
        initMeData(me);
    }

    @Override
    public void initMeData(CachedMe me) {
        super.initMeData(me);
        // The client name is set only when the profile and its client are both present. Otherwise
        // the layout's default text stays.
        if(me != null) {
            try {
                if (me.getStudentProfile() != null) {
                    if (me.getStudentProfile().getWifiClient() != null) {
                        txtv_client_name.setText(me.getStudentProfile().getWifiClient().getName());
                    }
                }
            }catch (NullPointerException e) {
                QandaLoggerKt.log(e);
            }
        }
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // Hides the platform title because toolbarTitle shows the screen name instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setText(R.string.wifi_status);
    }

    @OnClick(R.id.containerLookAroundWifiZone)
    public void moveToWifiStatusActivity() {
        // Opens the zone map page in the in-app web view, with a localized title.
        startActivity(WebViewActivity.getStartIntent(this, "https://zone-map.example/index.html",  getString(R.string.wifizone_map)));
    }

    @OnClick(R.id.containerEventRank)
    public void moveToWifiEventRankActivity() {
        Intent intent = new Intent(this, FranchiseRankEventActivity.class);
        // CLEAR_TOP reuses an existing rank event activity in the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        // Both the resume and start timestamps are taken before the super call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity");
        super.onStart();
    }
}
