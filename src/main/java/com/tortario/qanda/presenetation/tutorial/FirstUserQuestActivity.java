/*
 * Shows a timed tutorial screen with a Lottie animation and a 16-second countdown, then records
 * the tutorial mission and moves to MainActivity. A CountDownTimer updates the remaining-seconds
 * text and writes the time left into remainMillSeconds. That field is the state shared between the
 * timer and the skip dialog. Both the skip text and the back button open a dialog that pauses the
 * animation and cancels the timer. Dismissing the dialog rebuilds the timer from the saved time,
 * so the countdown resumes rather than restarts. Choosing to skip, or reaching the end of the
 * countdown, leads to MainActivity. Analytics log a TUTORIAL event with the state start, skip or
 * complete.
 */
package com.tortario.qanda.presenetation.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.BasicImageDialog;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import javax.inject.Inject;

public class FirstUserQuestActivity extends BaseAppCompatActivity {

    @BindView(R.id.lottie_tutorial)
    LottieAnimationView lottieTutorial;
    @BindView(R.id.txtv_remain)
    TextView txtvRemain;
    @BindView(R.id.txtv_remain2)
    TextView txtvRemain2;
    @BindView(R.id.txtv_skip)
    TextView txtvSkip;

    @Inject
    QuestRepositoryImpl questRepository;

    /**
     * Replaced on every startTimer call and cancelled when the dialog opens and in onDestroy; null
     * until onCreate starts the first one.
     */
    CountDownTimer timer;
    final int totalTimerSeconds = 16;
    /**
     * 16 * 1000 = 16000 ms for the full countdown.
     */
    final int timerMillSeconds = totalTimerSeconds * 1000;
    /**
     * Carries progress across pauses. A value of 0 means the countdown has finished, so the
     * dialog's dismiss handler will not start it again.
     */
    int remainMillSeconds = timerMillSeconds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_mission_tutorial);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Views must be bound after setContentView and before the text is set below. Injection
        // must happen before the countdown ends, because the completion step uses questRepository.
        ButterKnife.bind(this);
        InjectorKt.getChatComponent().inject(this);

        Bundle eventValue = new Bundle();
        eventValue.putString("TUTORIAL_STATE", "start");
        FirebaseAnalytics.getInstance(this).logEvent("TUTORIAL", eventValue);


        // Shows the full 16 seconds straight away, before the first tick overwrites it.
        txtvRemain.setText(String.format(getString(R.string.mission_tutorial_time_format), totalTimerSeconds));
        txtvRemain2.setText(R.string.mission_tutorial_time_init);

        startTimer();

        txtvSkip.setOnClickListener(view ->
                showBackPressedPopup()
        );

    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the confirmation dialog.
        showBackPressedPopup();
    }

    /**
     * The animation and timer stop first, so the countdown cannot finish and navigate away while
     * the dialog is showing.
     */
    private void showBackPressedPopup() {
        if (lottieTutorial != null) {
            lottieTutorial.pauseAnimation();
        }
        if (timer != null) {
            timer.cancel();
        }
        BasicImageDialog dialog = new BasicImageDialog(this, new DialogAnalyticHelperImpl("tutorialBackPressedDialog"));
        dialog.setTitle(getString(R.string.mission_tutorial_dialog_title));
        dialog.setMessage(getString(R.string.mission_tutorial_dialog_message));
        dialog.setImageResId(R.drawable.dol_review);
        // Only dismisses; the dismiss listener is what resumes the animation and timer.
        dialog.setPositiveButton(getString(R.string.mission_tutorial_dialog_positive), view -> dialog.dismiss());
        // Logs the skip, navigates to MainActivity and finishes this activity, then dismisses,
        // which still runs the dismiss listener.
        dialog.setNegativeButton(getString(R.string.mission_tutorial_dialog_negative), view -> {
            Bundle eventValue = new Bundle();
            eventValue.putString("TUTORIAL_STATE", "skip");
            FirebaseAnalytics.getInstance(this).logEvent("TUTORIAL", eventValue);
            moveToMainActivity();
            dialog.dismiss();
        });

        // Runs for every way the dialog closes. For example, pausing with 9400 ms left builds a
        // new 9400 ms timer on close.
        dialog.setOnDismissListener(di -> {
            if (lottieTutorial != null) {
                lottieTutorial.resumeAnimation();
            }
            if (remainMillSeconds > 0) {
                startTimer();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity");
        super.onResume();
        // Starts the animation only when it is not already playing, pairing with the pause in
        // onPause.
        if (!lottieTutorial.isAnimating()) {
            lottieTutorial.playAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lottieTutorial.isAnimating()) {
            lottieTutorial.pauseAnimation();
        }
    }

    public void moveToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and finish
        // drops this screen so back cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void startTimer(){
        // A CountDownTimer's length is fixed when it is created, so resuming needs a fresh timer
        // built from the current remainMillSeconds.
        timer = buildCountDownTimer();
        timer.start();
    }

    public CountDownTimer buildCountDownTimer(){
        // Ticks every 500 ms. The shown seconds use integer division, so 15500 ms left displays 15
        // and 900 ms displays 0.
        return new CountDownTimer(remainMillSeconds, 500) {
            @Override
            public void onTick(long millRemainngSec) {
                // Replaces the initial label on the first tick and is simply set again on later
                // ticks.
                txtvRemain2.setText(R.string.mission_tutorial_toolbar);

                remainMillSeconds = (int) millRemainngSec;
                txtvRemain.setText(String.format(getString(R.string.mission_tutorial_time_format), remainMillSeconds / 1000));

            }

            @Override
            public void onFinish() {
                // Zeroed here because the last tick may leave a positive value, which would make a
                // later dismiss restart the timer.
                remainMillSeconds = 0;
                txtvRemain.setText(R.string.mission_tutorial_time_init);
                txtvRemain2.setText(R.string.mission_tutorial_toolbar_complete);
                completeFMissionStamp();
            }
        };
    }

    private void completeFMissionStamp() {
        Bundle eventValue = new Bundle();
        eventValue.putString("TUTORIAL_STATE", "complete");
        FirebaseAnalytics.getInstance(this).logEvent("TUTORIAL", eventValue);

        questRepository.completeFirstUserTutorialMission()
                .subscribe(result -> {
                            // Every outcome ends in MainActivity; this check only returns early
                            // and does not change the destination.
                            if (isFinishing() || result.isError() || result.response() == null || result.response().body() == null) {
                                moveToMainActivity();
                                return;
                            }

                            moveToMainActivity();


                        }, e -> {
                            QandaLoggerKt.log(e);
                            moveToMainActivity();
                        }
                );
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from firing after destruction, which would otherwise call the
        // repository and start MainActivity.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity");
        super.onStart();
    }
}
