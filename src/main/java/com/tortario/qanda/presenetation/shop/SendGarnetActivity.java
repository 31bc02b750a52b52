/*
 * Lets the user send garnets, together with a required message, to the teacher whose id and name
 * arrive as Intent extras. onCreate caps the NumberPickerLayout at the smaller of the user's total
 * garnets and 3, and the picker listener keeps garnet_count current. Tapping btn_send calls send,
 * which posts through garnetRepository, runs invalidateMe on completion, then shows a toast and
 * finishes. A failure offers a retry Snackbar.
 */
package com.tortario.qanda.presenetation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.view.NumberPickerLayout;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import javax.inject.Inject;

public class SendGarnetActivity extends BaseAppCompatActivity {

    int targetTeacherId;
    String targetTeacherName;
    /**
     * Amount passed to sendGarnet; starts at 1 and changes only through the picker's count
     * callback.
     */
    int garnet_count = 1;

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.txtv_teacher)
    TextView txtvTeacher;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.numberpicker)
    NumberPickerLayout numberpicker;




    public static Intent getStartIntent(Context context, int targetTeacherId, String targetTeacherName) {
        final Intent intent = new Intent(context, SendGarnetActivity.class);
        // NEW_TASK lets a non-Activity context start this screen, and SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("targetTeacherId", targetTeacherId);
        intent.putExtra("targetTeacherName", targetTeacherName);


        return intent;
    }

    @Inject
    GarnetRepositoryImpl garnetRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.shop.SendGarnetActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_send_garnet);
        ButterKnife.bind(this);

        initToolbar();
        getIntentData();

        // Example: 7 total garnets cap the picker at 3, while 2 cap it at 2. meRepository comes
        // from the base class and is read before this class's own injection runs.
        int min = Math.min(meRepository.getMe().getTotalGarnet(), 3);

        numberpicker.setMaxCount(min);
        numberpicker.setOnNumberChangeListener(new NumberPickerLayout.OnNumberChangeListener() {
            @Override
            public void count(int count) {
               garnet_count = count;
            }

            @Override
            public void max() {
                // min is 3 only when the user holds at least 3 garnets, so the limit message means
                // the per-send cap. Below that it means the balance ran out, and exactly 3 shows
                // the cap message.
                if(min == 3){
                    ContextUtilsKt.showToastMessageString(SendGarnetActivity.this, R.string.send_garnet_max_3);
                }else {
                    ContextUtilsKt.showToastMessageString(SendGarnetActivity.this, R.string.not_enough_garnet);
                }
            }

            @Override
            public void min() {

            }
        });

        // garnetRepository stays null until this line; its only user, send, runs from a click
        // after onCreate.
        InjectorKt.getGarnetComponent().inject(this);
    }

    public void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    public void getIntentData(){

        if(getIntent() == null){
            return;
        }

        targetTeacherId = getIntent().getIntExtra("targetTeacherId", -1);
        // Without the id extra the method stops here, so the teacher name is neither read nor
        // shown and targetTeacherId stays -1.
        if(targetTeacherId == -1){
            return;
        }

        targetTeacherName = getIntent().getStringExtra("targetTeacherName");
        if(targetTeacherName != null){
            txtvTeacher.setText(targetTeacherName);
        }
    }

    @OnClick(R.id.btn_send)
    public void send(){
        String message = edit.getText().toString();
        // An empty message stops with a toast and makes no request.
        if(message == null || message.length() == 0){
            ContextUtilsKt.showToastMessageString(this, R.string.input_no_content);
            return;
        }
        
        // doOnComplete runs invalidateMe before the subscriber's success action, so it happens
        // before the toast and finish.
        compositeDisposable.add(garnetRepository.sendGarnet(targetTeacherId, garnet_count, message).doOnComplete(()->{
            meRepository.invalidateMe();
        }).subscribe(()->{
            ContextUtilsKt.showToastMessage(SendGarnetActivity.this, R.string.snack_send_garnet_success);
            finish();
        }, e->{
            QandaLoggerKt.log(e);
            ContextUtilsKt.setRestFirebaseLog(SendGarnetActivity.this, "sendGarnet", e);
            // Retry calls send again, so it rereads the current text and garnet_count rather than
            // reusing the failed values.
            Snackbar.make(btnSend,  R.string.snack_send_garnet_error, Snackbar.LENGTH_SHORT).setAction( R.string.btn_retry, view -> {
                send();
            }).show();

        }));



    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.shop.SendGarnetActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.shop.SendGarnetActivity");
        super.onStart();
    }
}
