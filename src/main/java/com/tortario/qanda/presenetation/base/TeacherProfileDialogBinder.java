/*
 * Builds, but does not show, a teacher profile dialog for a given teacher. It fetches the teacher
 * from the user repository and maps the result into a TeacherProfileDialog whose callbacks run the
 * optional doOnAction Completable. doOnAction runs when the user taps the direct action, or when
 * the full profile screen opened through "show more" returns RESULT_OK. Nothing happens until the
 * caller subscribes to the returned Observable; the caller also decides when to show each dialog
 * it emits.
 */
package com.tortario.qanda.presenetation.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialog;
import com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nullable;

public class TeacherProfileDialogBinder {
    UserRepositoryImpl userRepository;
    ProfileBinder profileBinder;

    public TeacherProfileDialogBinder(UserRepositoryImpl userRepository, ProfileBinder profileBinder) {
        this.userRepository = userRepository;
        this.profileBinder = profileBinder;
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public Observable<TeacherProfileDialog> showTeacherProfileDialog(FragmentActivity activity, int teacherId, String analyticsName, @Nullable Completable doOnAction, GlideRequests glide) {
        // One dialog is emitted per user emitted by the repository, each wired to the same
        // activity, analytics name and glide instance.
        return userRepository.getTeacherUser(teacherId)
                .map(user -> new TeacherProfileDialog(activity, user.getId(), profileBinder, new TeacherProfileDialog.TeacherProfileCallback() {
                    @Override
                    public void showMore() {
                        // Launches the full profile screen for a result; the result is delivered
                        // on the main thread, and launch errors are only logged.
                        QandaOnActivityResult.with(activity)
                                .startActivityForResult(ViewTeacherProfileActivity.getStartIntent(activity, user.getId()))
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    // Cancelled or other result codes skip the action.
                                    if (result.getResultCode() == Activity.RESULT_OK) {
                                        if (doOnAction != null) {
                                            doOnAction.subscribe(()->{}, e-> QandaLoggerKt.log(e));
                                        }
                                    }
                                }, e -> QandaLoggerKt.log(e));
                    }

                    @Override
                    public void setAction() {
                        if (doOnAction != null) {
                            // Subscribes to doOnAction afresh on each call, so repeated taps start
                            // it again each time; its errors are logged rather than thrown.
                            doOnAction.subscribe(()->{}, e-> QandaLoggerKt.log(e));
                        }
                    }
                }, new DialogAnalyticHelperImpl(analyticsName), glide));
    }
}
