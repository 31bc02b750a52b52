/*
 * Hosts the ask-a-question flow in a single frame, swapping among photo, text, curriculum-only and
 * two option fragments. A shared AskQuestionInfo travels from the start intent into each fragment
 * through newInstance. Every move method stores the latest copy so that back navigation and
 * activity results can reuse it. page records which fragment was requested last; it drives back
 * handling and decides where teacher-selection results go. The teacher picker and a drawing screen
 * are started for results that update the shared info and then refresh or switch the shown
 * fragment.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.camera.CameraResultData;
import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.domain.entity.chat.receiveMessage.ChatCommand;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;

import javax.inject.Inject;

public class AskQuestionActivity extends BaseAppCompatActivity {

    /**
     * Request codes matched in onActivityResult; results with other codes go to super.
     */
    public static final int REQUEST_SELECT_TEACHER = 1000;
    public static final int REQUEST_PAINT = 1002;

    /**
     * Holds -1 until the first move method runs; afterwards it holds one of the PAGE_ constants,
     * which skip the value 2.
     */
    int page = -1;
    final int PAGE_ASK_QUESTION = 0;
    final int PAGE_ASK_QUESTION_OPTION = 1;
    final int PAGE_ASK_QUESTION_TEXT = 3;
    final int PAGE_ASK_QUESTION_TEXT_OPTION = 4;
    final int PAGE_ASK_QUESTION_CURRICULUM_ONLY = 5;

    @BindView(R.id.frame)
    FrameLayout frame;

    @Inject CurriculumRepositoryImpl curriculumRepository;
    @Inject QuestionRepositoryImpl questionRepository;

    AskQuestionInfo askQuestionInfo;
    Uri picture;

    AskQuestionFragment askQuestionFragment;
    AskQuestionOptionFragment askQuestionOptionFragment;
    AskQuestionTextFragment askQuestionTextFragment;
    AskQuestionTextOptionFragment askQuestionTextOptionFragment;
    AskQuestionCurriculumOnlyFragment askQuestionCurriculumOnlyFragment;

    /**
     * Wraps the picture in a fresh AskQuestionInfo under the extra key that onCreate reads, which
     * leads onCreate to the photo page as long as the info's configuration style is not
     * CURRICULUM_ONLY.
     */
    public static Intent getStartIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, AskQuestionActivity.class);
        AskQuestionInfo askQuestionInfo = new AskQuestionInfo();
        askQuestionInfo.setUri(uri);
        intent.putExtra("askQuestionInfo", askQuestionInfo);
        return intent;
    }

    public static Intent getStartIntent(Context context) {
        // With no extra, onCreate falls back to a new AskQuestionInfo.
        return new Intent(context, AskQuestionActivity.class);
    }

    public static Intent getStartIntent(Context context, AskQuestionInfo askQuestionInfo) {
        Intent intent = new Intent(context, AskQuestionActivity.class);
        intent.putExtra("askQuestionInfo", askQuestionInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this activity's create time with Firebase Performance's AppStartTrace before
        // super runs; onStart and onResume do the same for their phases.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.question.AskQuestionActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_ask_question);
        ButterKnife.bind(this);
        // Fills the @Inject repositories; the repository getters return null before this call.
        InjectorKt.getQuestionComponent().inject(this);
        if(getIntent() != null) {
            askQuestionInfo = getIntent().getParcelableExtra("askQuestionInfo");
        }

        // A missing extra still yields a usable info object, so the routing below can read it
        // without null checks.
        if(askQuestionInfo == null) {
            askQuestionInfo = new AskQuestionInfo();
        }

        picture = askQuestionInfo.getUri();  // 카메라 이미지

        // Routing order: a CURRICULUM_ONLY style wins even when a picture exists; otherwise a
        // picture Uri, an OCR key or an image URL each lead to the photo page, and the text page
        // opens only when all of these are absent.
        if(askQuestionInfo.getQuestionConfigurationStyle() != null && askQuestionInfo.getQuestionConfigurationStyle().equals(ChatCommand.QuestionConfigurationStyle.CURRICULUM_ONLY.name)) {
            moveToAskQuestionCurriculumOnlyFragment(askQuestionInfo);

        } else if(picture != null) {
            moveToAskQuestionFragment(askQuestionInfo);

        } else if(askQuestionInfo.getOcrKey() != null) {
            moveToAskQuestionFragment(askQuestionInfo);

        } else if(askQuestionInfo.getImageUrl() != null) {
            moveToAskQuestionFragment(askQuestionInfo);

        } else {
            moveToAskQuestionTextFragment(askQuestionInfo);
        }
    }

    public void moveToAskQuestionFragment(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        askQuestionFragment = AskQuestionFragment.newInstance(askQuestionInfo);
        page = PAGE_ASK_QUESTION;
        // The photo page's transaction is posted to the main looper, so it runs after the current
        // message finishes, while page is already PAGE_ASK_QUESTION before the fragment appears.
        new Handler(Looper.getMainLooper()).post(() -> {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.frame, askQuestionFragment);
            ft.addToBackStack(null);
            ft.commit();
        });
    }

    public void moveToAskQuestionOptionFragment(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        askQuestionOptionFragment = AskQuestionOptionFragment.newInstance(askQuestionInfo);
        page = PAGE_ASK_QUESTION_OPTION;
        // Not added to the back stack, unlike the other moves; back presses on option pages are
        // handled by onBackPressed instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, askQuestionOptionFragment).commit();
    }

    public void moveToAskQuestionTextFragment(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        askQuestionTextFragment = AskQuestionTextFragment.newInstance(askQuestionInfo);
        page = PAGE_ASK_QUESTION_TEXT;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.frame, askQuestionTextFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void moveToAskQuestionTextOptionFragment(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        askQuestionTextOptionFragment = AskQuestionTextOptionFragment.newInstance(askQuestionInfo);
        page = PAGE_ASK_QUESTION_TEXT_OPTION;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.frame, askQuestionTextOptionFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void moveToAskQuestionCurriculumOnlyFragment(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        askQuestionCurriculumOnlyFragment = AskQuestionCurriculumOnlyFragment.newInstance(askQuestionInfo);
        page = PAGE_ASK_QUESTION_CURRICULUM_ONLY;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.frame, askQuestionCurriculumOnlyFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Option pages go back by building a fresh base page from the stored info rather than by
        // popping the stack; any other page asks for confirmation and finishes the activity only
        // on yes.
        if(page == PAGE_ASK_QUESTION_TEXT_OPTION) {
            moveToAskQuestionTextFragment(askQuestionInfo);

        } else if(page == PAGE_ASK_QUESTION_OPTION) {
            moveToAskQuestionFragment(askQuestionInfo);

        } else {
            BasicDialog dialog = new BasicDialog(AskQuestionActivity.this, new DialogAnalyticHelperImpl(getClass().getSimpleName()+"_onBackPressed"));
            dialog.setTitle(getString(R.string.cancel_question_configuration_title));
            dialog.setMessage(getString(R.string.cancel_question_configuration_message));
            dialog.setPositiveButton(getString(R.string.btn_yes_go_back), (v) -> {
                dialog.dismiss();
                finish();
            });
            dialog.setNegativeButton(getString(R.string.btn_no), (v) -> dialog.dismiss());
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_SELECT_TEACHER && resultCode == RESULT_OK) {  // 선생님선택
            // Missing extras default to 0.
            int selectedTeacher = data.getIntExtra("selectedTeacher", 0);
            int targetTeacherGarnetCount = data.getIntExtra("targetTeacherGarnetCount", 0);

            if(askQuestionInfo == null) {
                askQuestionInfo = new AskQuestionInfo();
            }
            askQuestionInfo.setTargetTeacher(selectedTeacher);
            askQuestionInfo.setTargetTeacherGarnetCount(targetTeacherGarnetCount);

            // Only the text and photo pages receive the new teacher; on other pages the info is
            // updated but no fragment is told.
            if(page == PAGE_ASK_QUESTION_TEXT) {
                askQuestionTextFragment.setNewAskQuestion(askQuestionInfo);

            } else if(page == PAGE_ASK_QUESTION) {
                askQuestionFragment.setNewAskQuestion(askQuestionInfo);
            }
        }

        // Only a successful paint result that carries a picture swaps in the new Uri and reopens
        // the photo page. Any result that is not a successful REQUEST_PAINT, the teacher result
        // included, also reaches super.
        if(requestCode == REQUEST_PAINT && resultCode == RESULT_OK) {
            CameraResultData cameraResultData = CameraResultData.getCameraResultData(data);
            if(cameraResultData.hasPicture()) {
                Uri pictureUri = cameraResultData.getPictureUri();

                askQuestionInfo.setUri(pictureUri);
                moveToAskQuestionFragment(askQuestionInfo);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void moveToTargetTeacherActivity(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
        // Passes the current target teacher and cuid; the choice comes back through
        // onActivityResult with REQUEST_SELECT_TEACHER.
        Intent intent = TargetTeacherActivity.getStartIntent(this, askQuestionInfo.getTargetTeacher(), askQuestionInfo.getCuid());
        startActivityForResult(intent, REQUEST_SELECT_TEACHER);
    }

    public CurriculumRepositoryImpl getCurriculumRepository() {
        return curriculumRepository;
    }

    public QuestionRepositoryImpl getQuestionRepository() {
        return questionRepository;
    }

    /**
     * Replaces the shared info without changing page or the shown fragment.
     */
    public void setAskQuestionInfo(AskQuestionInfo askQuestionInfo) {
        this.askQuestionInfo = askQuestionInfo;
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.question.AskQuestionActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.question.AskQuestionActivity");
        super.onStart();
    }
}
