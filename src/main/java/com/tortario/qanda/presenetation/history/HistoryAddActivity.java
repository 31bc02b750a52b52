/*
 * Runs the two-step album creation flow in one frame. HistoryAddFragment collects a name, then
 * HistoryAddItemFragment is added on top of it to pick histories. The name passed to
 * moveToAddHistoryFragment is kept in albumName. createAlbum later sends that name and the chosen
 * histories to the injected HistoryActionHelper. The fragments reach the repositories through the
 * getters here.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.domain.entity.history.History;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;

import io.reactivex.Completable;

import java.util.ArrayList;

import javax.inject.Inject;

public class HistoryAddActivity extends BaseAppCompatActivity {
    @Inject
    HistoryRepositoryImpl historyRepository;
    @Inject
    CurriculumRepositoryImpl curriculumRepository;
    @Inject
    HistoryActionHelper historyPresenter;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    HistoryAddFragment historyAddFragment;
    HistoryAddItemFragment historyAddItemFragment;

    final int HISTORY_ADD = 0;
    final int HISTORY_ADD_ITEMS = 1;

    int page = HISTORY_ADD;
    String albumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override records its timestamp with AppStartTrace before calling super.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.history.HistoryAddActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actv_history_add);
        // Views are bound and fields injected before the first fragment is shown, so frameLayout
        // and the repositories are set by the time fragments use them.
        ButterKnife.bind(this);
        InjectorKt.getQuestionComponent().inject(this);
        showHistoryAddFragment();
    }

    public void showHistoryAddFragment() {
        if (historyAddFragment == null) {
            historyAddFragment = new HistoryAddFragment();
        }
        // replace puts the name step into the frame without a back-stack entry, so back from it
        // leaves the activity.
        page = HISTORY_ADD;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, historyAddFragment).commit();
    }

    public void moveToAddHistoryFragment(String albumName) {
        this.albumName = albumName;
        if (historyAddItemFragment == null) {
            historyAddItemFragment = new HistoryAddItemFragment();
        }
        page = HISTORY_ADD_ITEMS;
        // add plus addToBackStack keeps the name fragment underneath, so back pops the item step
        // and shows the name step again.
        getSupportFragmentManager().beginTransaction().addToBackStack("").add(R.id.frameLayout, historyAddItemFragment).commit();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public CurriculumRepositoryImpl getCurriculumRepository() {
        return curriculumRepository;
    }

    public HistoryRepositoryImpl getHistoryRepository() {
        return historyRepository;
    }

    /**
     * albumName must already have been set by moveToAddHistoryFragment. The Completable built here
     * calls finish() once it is subscribed to, and the returned disposable joins
     * compositeDisposable.
     */
    public void createAlbum(ArrayList<History> histories) {

        compositeDisposable.add(historyPresenter.createAlbum(albumName, histories,
                Completable.create(emitter -> {
                    finish();
        }), frameLayout));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.history.HistoryAddActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.history.HistoryAddActivity");
        super.onStart();
    }
}
