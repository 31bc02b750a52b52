/*
 * A process-wide static stack of pending requests connects callers to this pass-through activity.
 * startActivityForResult pushes a request and starts this activity with no animation. onCreate
 * peeks at the top request and launches its Intent for result. onActivityResult pops that request,
 * hands the result code and data to its listener, and finishes. The stack is created on demand and
 * set back to null once it is empty.
 */
package com.tortario.baseapp.activityResultHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

/**
 * An Activity that simply allows us to start another Activity for result.
 * Once it receives the result it forwards that result to it's listener.
 */
public class QandaRequestActivity extends Activity {
    /**
     * Last-in first-out, so each new instance launches the most recently pushed request.
     */
    private static Deque<QandaActivityRequest> activityRequestStack;

    public static void startActivityForResult(Context context, QandaActivityRequest activityResultRequest) {
        if(activityRequestStack == null)
            activityRequestStack = new ArrayDeque<>();

        activityRequestStack.push(activityResultRequest);
        context.startActivity(new Intent(context, QandaRequestActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.baseapp.activityResultHandler.QandaRequestActivity");
        super.onCreate(savedInstanceState);

        if(activityRequestStack == null)
            activityRequestStack = new ArrayDeque<>();

        // Nothing queued: close right away
        if(activityRequestStack == null || activityRequestStack.size() <= 0){
            finish();
            return;
        }

        // Any value in 0..65535 works, because onActivityResult ignores the code and always serves
        // the top of the stack.
        int requestCode = new Random().nextInt(65536);

        // Skips a second launch after re-creation from saved state, since the earlier launch is
        // still pending and its result still arrives here.
        if(savedInstanceState == null)
            super.startActivityForResult(activityRequestStack.peek().getIntent(), requestCode);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityRequestStack.pop().getListener().onActivityResult(resultCode, data);
        if(activityRequestStack.size() == 0)
            activityRequestStack = null;
        finish();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.baseapp.activityResultHandler.QandaRequestActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.baseapp.activityResultHandler.QandaRequestActivity");
        super.onStart();
    }
}
