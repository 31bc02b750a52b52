/*
 * Shows the progress of one question's solve request. The QuestionSolveInfo passed in the launch
 * intent under "solveInfo" fills a list of solve logs and sets three stage indicators: upload,
 * match and solve. onCreate must bind the views, then build the toolbar and the RecyclerView
 * adapter, and only then read the data, because initData writes into mAdapter and into the bound
 * views. The lifecycle overrides pass this activity's class name to Firebase Performance's
 * app-start trace before calling super.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.chat.QuestionSolveLogAdapter;
import com.tortario.domain.entity.chat.QuestionSolveInfo;
import com.tortario.qanda.R;
import com.tortario.baseapp.baseV3.BaseActivityV3;

public class ViewSolveInfoActivity extends BaseActivityV3 {

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgvUpload)
    ImageView imgvUpload;
    @BindView(R.id.txtvUpload)
    TextView txtvUpload;
    @BindView(R.id.imgvMatch)
    ImageView imgvMatch;
    @BindView(R.id.txtvMatch)
    TextView txtvMatch;
    @BindView(R.id.imgvSolve)
    ImageView imgvSolve;
    @BindView(R.id.txtvSolve)
    TextView txtvSolve;
    @BindView(R.id.recvStatus)
    RecyclerView recvStatus;

    QuestionSolveLogAdapter mAdapter;
    QuestionSolveInfo mSolveInfo;

    /**
     * solveInfo travels as a Serializable extra under the key "solveInfo", which is the key
     * initData reads back. NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP
     * closes the activities above an instance that is already in the task.
     */
    public static Intent getStartIntent(Context context, QuestionSolveInfo solveInfo) {
        Intent intent = new Intent(context, ViewSolveInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("solveInfo", solveInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.question.ViewSolveInfoActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_solve_info);
        // Binding must come before initToolbar and initRecyclerView, because both read the bound
        // toolbar and RecyclerView fields.
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        initData();
    }

    private void initData() {
        // The cast expects the extra put by getStartIntent. If the extra is missing,
        // getSerializableExtra returns null and the getSolveLogs call on the next line throws.
        mSolveInfo = (QuestionSolveInfo) getIntent().getSerializableExtra("solveInfo");
        mAdapter.add(mSolveInfo.getSolveLogs());
        updateSolveLog(mSolveInfo);
    }

    private void initRecyclerView() {
        // The adapter is created empty and filled later by initData, so it must exist before
        // initData runs.
        mAdapter = new QuestionSolveLogAdapter(this, null, null);
        recvStatus.setAdapter(mAdapter);
        recvStatus.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.question_status);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.system_back);
    }

    /**
     * Maps the state code to the three stage indicators: a selected image marks a stage as
     * reached, and each text switches between its on and off string. Null and the waiting-like
     * codes mark upload as done and matching as pending. Any code not named in the branches leaves
     * the views as the layout set them.
     */
    private void updateSolveLog(QuestionSolveInfo questionSolveInfo) {
        String state = questionSolveInfo.getStateCode();

        // A missing state is shown like a question that is still waiting
        if (state == null
                || state.equals(QuestionSolveInfo.QuestionSolveState.WAITING.code)
                || state.equals(QuestionSolveInfo.QuestionSolveState.CREATING.code)
                || state.equals(QuestionSolveInfo.QuestionSolveState.FETCH.code)
                || state.equals(QuestionSolveInfo.QuestionSolveState.PASSED.code)
                || state.equals(QuestionSolveInfo.QuestionSolveState.GIVE_UP.code)) {
            imgvUpload.setSelected(true);
            txtvUpload.setText(R.string.upload_on);
            imgvMatch.setSelected(true);
            txtvMatch.setText(R.string.matching_off);
            imgvSolve.setSelected(false);
            txtvSolve.setText(R.string.writing_off);
        } else if (state.equals(QuestionSolveInfo.QuestionSolveState.MATCHED.code)) {
            imgvUpload.setSelected(true);
            txtvUpload.setText(R.string.upload_on);
            imgvMatch.setSelected(true);
            txtvMatch.setText(R.string.matching_on);
            imgvSolve.setSelected(true);
            txtvSolve.setText(R.string.writing_off);
        } else if (state.equals(QuestionSolveInfo.QuestionSolveState.ANSWERED.code)
                || state.equals("completed")) {
            // Example: the state "completed" is compared as a raw string, not through a
            // QuestionSolveState code, and lands here with all three stages selected and set to
            // their on strings.
            imgvUpload.setSelected(true);
            txtvUpload.setText(R.string.upload_on);
            imgvMatch.setSelected(true);
            txtvMatch.setText(R.string.matching_on);
            imgvSolve.setSelected(true);
            txtvSolve.setText(R.string.writing_on);
        }
    }

    @Override
    protected void onResume() {
        // As in onCreate and onStart, the trace call runs before the super call.
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.question.ViewSolveInfoActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.question.ViewSolveInfoActivity");
        super.onStart();
    }
}
