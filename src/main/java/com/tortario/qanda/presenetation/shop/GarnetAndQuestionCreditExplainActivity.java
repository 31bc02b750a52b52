/*
 * Shows a static explanation screen from the actv_shop_explain layout, with only a back-arrow
 * toolbar and no loaded data. Callers get a plain Intent from getStartIntent, or a
 * TaskStackBuilder that places this screen above MainActivity and NotificationActivity so Back
 * returns through them. onCreate inflates the layout, binds the three toolbar views through
 * ButterKnife and only then sets up the toolbar. onCreate, onStart and onResume each report their
 * timing to Firebase Performance start tracing before calling super.
 */
package com.tortario.qanda.presenetation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;

public class GarnetAndQuestionCreditExplainActivity extends BaseAppCompatActivity {

    public final String TAG = "S1-2005-a2";

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Intents are added in back-stack order: MainActivity at the bottom, NotificationActivity next
     * and this screen on top, so launching from the builder opens this screen with two screens
     * behind it.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent detailIntent = new Intent(context, GarnetAndQuestionCreditExplainActivity.class);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(mainIntent);
        stackBuilder.addNextIntent(notificationIntent);

        stackBuilder.addNextIntent(detailIntent);
        return stackBuilder;
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, GarnetAndQuestionCreditExplainActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.shop.GarnetAndQuestionCreditExplainActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_shop_explain);

        // Binding must come before initToolbar, which dereferences toolbar and toolbarText;
        // without it those fields are still null.
        ButterKnife.bind(this);


        initToolbar();
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden, leaving the bound toolbar_title view as the
        // visible title, and toolbar_text is taken out of the layout with GONE.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);

        toolbarText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.shop.GarnetAndQuestionCreditExplainActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.shop.GarnetAndQuestionCreditExplainActivity");
        super.onStart();
    }
}
