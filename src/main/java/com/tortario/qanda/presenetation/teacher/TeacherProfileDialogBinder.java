/*
 * Fetches a teacher from userRepository and maps the result to a built TeacherProfileDialog, which
 * the caller gets through the Observable and must show itself. Nothing is fetched until the
 * returned Observable is subscribed. The dialog's callbacks route both the like action and a
 * RESULT_OK return from the full profile screen to the optional doOnAction Completable.
 */
package com.tortario.qanda.presenetation.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.base.GlideRequests;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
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
    public Observable<TeacherProfileDialog> showTeacherProfileDialog(final FragmentActivity activity,
                                                                     int teacherId,
                                                                     String analyticsScreen,
                                                                     @Nullable Completable doOnAction,
                                                                     GlideRequests glideRequests) {
        // One dialog is built for each user the repository emits. It uses that user's id rather
        // than the teacherId argument.
        return userRepository.getTeacherUser(teacherId)
                .map(user -> {
                    // Building the dialog inflates views, so the repository's result must reach
                    // this map on the main thread.
                    TeacherProfileDialog dialog = new TeacherProfileDialog(activity, user.getId(), profileBinder, new TeacherProfileDialog.TeacherProfileCallback() {
                        @Override
                        public void showMore() {
                            // Opens the full profile screen for a result and handles that result
                            // on the main thread. Only RESULT_OK triggers doOnAction; any other
                            // result code does nothing.
                            QandaOnActivityResult.with(activity)
                                    .startActivityForResult(ViewTeacherProfileActivity.getStartIntent(activity, user.getId()))
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                                if (result.getResultCode() == Activity.RESULT_OK) {
                                                    // doOnAction is subscribed afresh each time, so its
                                                    // work runs again on every successful return; its
                                                    // errors are only logged.
                                                    if (doOnAction != null)
                                                        doOnAction.subscribe(() -> {
                                                        }, e -> QandaLoggerKt.log(e));
                                                }
                                            }, e -> QandaLoggerKt.log(e)
                                    );
                        }

                        @Override
                        public void setAction() {
                            // Each like action subscribes doOnAction again. A null doOnAction
                            // makes this a no-op.
                            if (doOnAction != null)
                                doOnAction.subscribe(() -> {
                                }, e -> QandaLoggerKt.log(e));
                        }
                    }, new DialogAnalyticHelperImpl(activity, analyticsScreen), glideRequests);

                    return dialog;
                });
    }
}
