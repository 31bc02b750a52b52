/*
 * Displays one received garnet transfer, fetched by id, as sender, message, reply and two
 * formatted timestamps. The id comes from the Intent extra "id": an int when built by
 * getStartIntent, or a string when "is_deep_link_flag" is true, and getIntentData stores it in
 * garnet_transfer_id. onCreate binds views, reads the id, injects garnetRepository and only then
 * calls loadGarnetTransfer, whose success callback initializeLayout fills the bound TextViews. The
 * TaskStackBuilder variant puts MainActivity and NotificationActivity beneath this screen for Back
 * navigation.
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
import com.tortario.domain.entity.membership.GarnetTransfer;
import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;
import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.notification.NotificationActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;
import com.tortario.qanda.tools.utils.DeepLinkUtilsKt;

import javax.inject.Inject;

public class ReadGarnetActivity extends BaseAppCompatActivity {

    /**
     * Last transfer handed to initializeLayout; null until a load succeeds.
     */
    GarnetTransfer garnetTransfer;
    /**
     * Id passed to loadGarnetTransfer; starts at the field default 0, and getIntentData sets -1
     * when a non-deep-link intent lacks the int extra.
     */
    int garnet_transfer_id;

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtv_student)
    TextView txtvStudent;
    @BindView(R.id.txtv_created_at)
    TextView txtvCreatedAt;
    @BindView(R.id.txtv_received_at)
    TextView txtv_received_at;
    @BindView(R.id.txtv_message)
    TextView txtvMessage;
    @BindView(R.id.txtv_reply)
    TextView txtv_reply;


    /**
     * Builds the same back stack as the explain screen, but the top intent carries no "id" extra,
     * so getIntentData falls through to the -1 default.
     */
    public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
        Intent detailIntent = new Intent(context, ReadGarnetActivity.class);
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        Intent mainIntent = new Intent(context, MainActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(mainIntent);
        stackBuilder.addNextIntent(notificationIntent);
        stackBuilder.addNextIntent(detailIntent);

        return stackBuilder;
    }

    public static Intent getStartIntent(Context context, int garnet_transfer_id) {
        final Intent intent = new Intent(context, ReadGarnetActivity.class);
        // The key "id" and the int type must match getIntExtra in getIntentData; deep links put a
        // string under the same key instead.
        intent.putExtra("id", garnet_transfer_id);

        return intent;
    }

    @Inject
    GarnetRepositoryImpl garnetRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.shop.ReadGarnetActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_read_garnet);

        ButterKnife.bind(this);

        initToolbar();
        getIntentData();

        // Injection has to come before loadGarnetTransfer, which dereferences garnetRepository;
        // the field is null before this call.
        InjectorKt.getGarnetComponent().inject(this);

        loadGarnetTransfer();
    }

    private void loadGarnetTransfer() {
        // The subscription is held in compositeDisposable from the base class. On error only
        // logging happens, so the TextViews keep whatever the layout gave them.
        compositeDisposable.add(garnetRepository.getGarnetTransfer(garnet_transfer_id).subscribe(this::initializeLayout, e -> {
            ContextUtilsKt.setRestFirebaseLog(ReadGarnetActivity.this, "getGarnetTransfer", e);
            QandaLoggerKt.log(e);
        }));
    }

    private void initializeLayout(GarnetTransfer garnetTransfer) {
        this.garnetTransfer = garnetTransfer;
        // Produces, for example, "From. nick" from the sender nickname.
        txtvStudent.setText(String.format("From. %s", garnetTransfer.getSenderNickname()));
        txtvMessage.setText(garnetTransfer.getTransferMessage());
        txtvCreatedAt.setText(DateUtilsKt.getKoreanStringMDT(garnetTransfer.getCreatedAt()));
        txtv_received_at.setText(DateUtilsKt.getKoreanStringMDT(garnetTransfer.getReceivedAt()));
        txtv_reply.setText(garnetTransfer.getReceiveMessage());
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
        toolbarText.setVisibility(View.GONE);
    }

    public void getIntentData(){
        // The deep-link check runs first because a deep link carries "id" as a string, and reading
        // it with getIntExtra would return the -1 default instead.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            garnet_transfer_id = DeepLinkUtilsKt.checkDeeplinkStringIsNumber(getIntent().getStringExtra("id"));

            return;
        }

        if(getIntent() == null){
            return;
        }

        // For intents from getStartIntent the id is an int, and -1 marks it as absent.
        garnet_transfer_id = getIntent().getIntExtra("id", -1);
        if(garnet_transfer_id == -1){
            return;
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.shop.ReadGarnetActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.shop.ReadGarnetActivity");
        super.onStart();
    }
}
