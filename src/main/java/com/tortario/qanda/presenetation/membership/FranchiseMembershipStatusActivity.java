/*
 * Membership status screen that sets up the toolbar, fills in the user's client name from the
 * franchise rank repository, and links to a zone map page and to the event rank screen. Hilt
 * injects the repository, and the generated Hilt base class sits between this activity and
 * BaseActivityV3. The rank request is added to the activity's composite disposable, and failures
 * go to the app logger. Each lifecycle callback records its time with the performance trace before
 * calling super.
 */
package com.tortario.qanda.presenetation.membership;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.qanda.R;
import com.tortario.baseapp.baseV3.BaseActivityV3;
import com.tortario.domain.entity.FranchisePersonalRank;
import com.tortario.qanda.common.ui.WebViewActivity;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

@AndroidEntryPoint(BaseActivityV3.class)
public class FranchiseMembershipStatusActivity extends Hilt_FranchiseMembershipStatusActivity {

    @Inject
    FranchiseRankRepositoryImpl franchiseRankRepository;

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtv_client_name)
    TextView txtv_client_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_wifi_info);
        // Binding must follow setContentView, because the views are looked up in the content set
        // there. initToolbar then uses the bound toolbar and title.
        ButterKnife.bind(this);
        initToolbar();
        // me is the user's own franchise rank entry, which names the user's client.
        getCompositeDisposable().add(franchiseRankRepository.getMyRank().subscribe(this::initMeData, QandaLoggerKt::log));
    }

    public void initMeData(FranchisePersonalRank me) {
        // The client name is set only when the rank entry and its client are both present. Otherwise
        // the layout's default text stays.
        if(me != null) {
            // A NullPointerException from reading the client name or from setText is logged here
            // rather than crashing the screen.
            try {
                if (me.getWifiClient() != null) {
                    txtv_client_name.setText(me.getWifiClient());
                }
            }catch (NullPointerException e) {
                QandaLoggerKt.log(e);
            }
        }
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so that
        // call must stay first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarTitle.setText(R.string.wifi_status);
    }

    @OnClick(R.id.containerLookAroundWifiZone)
    public void moveToWifiStatusActivity() {
        // Opens the zone map page in the in-app web view, which takes its title from the page.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://zone-map.example/index.html"));
    }

    @OnClick(R.id.containerEventRank)
    public void moveToWifiEventRankActivity() {
        Intent intent = new Intent(this, FranchiseRankEventActivity.class);
        // With CLEAR_TOP, an existing rank screen in the task is brought forward and the
        // activities above it are closed, rather than another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.membership.FranchiseMembershipStatusActivity");
        super.onStart();
    }
}
