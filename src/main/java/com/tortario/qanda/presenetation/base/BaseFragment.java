/*
 * Base fragment that pulls shared repositories from the dependency component in onCreate and keeps
 * a per-fragment progress bar and Glide request manager. The current user is re-read on every
 * resume and watched through a Realm change listener that is removed again on pause. Screen
 * analytics are sent from both onResume and setUserVisibleHint, but only when the fragment is
 * visible and resumed at the same time. onDestroy hides the progress bar and disposes
 * subscriptions.
 */
package com.tortario.qanda.presenetation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tortario.baseapp.view.TransparentQandaProgressbar;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.model.realmModel.account.CachedMe;
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.di.InjectorKt;
import com.tortario.qanda.di.component.ApplicationComponent;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;

public class BaseFragment extends Fragment implements View.OnClickListener {
    protected MeRepositoryImpl meRepository;
    protected QuestRepositoryImpl questRepository;
    protected LocalStore localStore;
    protected GlideRequests mGlideRequests;
    protected CachedMe me;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected TransparentQandaProgressbar progressbar;
    protected ConstantRepositoryImpl constantRepository;

    @Nullable
    public final String TAG = "NOT_DEFINED";
    private ApplicationComponent applicationComponent;

    @Nullable
    public String getTAG() {
        if (TAG.equals("NOT_DEFINED")) {
            return getClass().getSimpleName();
        }
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate from the host activity, so it exists for the fragment's whole life.
        progressbar = TransparentQandaProgressbar.init(getActivity());
        // Unlike the activity, there is no fallback here: the injector must already hold a
        // component or the lookups below fail.
        applicationComponent = InjectorKt.getApplicationComponent();
        meRepository = applicationComponent.meRepository();
        localStore = applicationComponent.localStore();
        constantRepository = applicationComponent.constantRepository();
        questRepository = applicationComponent.questRepository();
        mGlideRequests = GlideApp.with(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because onPause removes the listeners; each resume attaches one
        // fresh listener.
        me = meRepository.getMe();
        if (me != null && me.isValid() && getActivity() != null) {
            me.addChangeListener(new RealmChangeListener<RealmModel>() {
                @Override
                public void onChange(RealmModel model) {
                    initMeData((CachedMe) model);
                }
            });
        }
        sendScreenEvent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sendScreenEvent();
    }

    /**
     * Both conditions must hold, so a resumed page hidden in a pager, or a visible page not yet
     * resumed, sends no screen event; each event is sent by whichever call completes the pair.
     */
    public void sendScreenEvent() {
        if (getUserVisibleHint() && isResumed())
            ContextUtilsKt.sendScreen(this);
    }

    /**
     * Override hook for user changes; the base version only rejects null or invalid records and
     * stores nothing.
     */
    public void initMeData(CachedMe me) {
        if (me == null || !me.isValid()) {
            return;
        }
    }

    @Override
    public void onPause() {
        // Removes every listener on this record, pairing with the one added in onResume.
        if (me != null && me.isValid()) {
            me.removeAllChangeListeners();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Hidden before disposal so the bar does not outlive the fragment.
        hideQandaProgressbar();

        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        ContextUtilsKt.sendClickEvent(this, view);
    }

    protected void showQandaProgressbar() {
        if (progressbar != null && !progressbar.isShowing())
            progressbar.show();
    }

    /**
     * Sets the message only when about to show; a call while already showing leaves both text and
     * state unchanged.
     */
    protected void showQandaProgressbar(String message) {
        if (progressbar != null && !progressbar.isShowing()) {
            progressbar.setMessage(message);
            progressbar.show();
        }
    }

    public void hideQandaProgressbar() {
        if (progressbar != null && progressbar.isShowing())
            progressbar.dismiss();
    }
}
