/*
 * Sends a teacher's like, reject or cancel request through the repository and shows the result to
 * the user. Each method subscribes right away and returns the Disposable, so the caller is
 * responsible for disposing it. On success it subscribes the optional follow-up Completable, then
 * shows a success Snackbar on snackBarView and a toast on context. On failure it logs the error
 * and shows the error message, and the Snackbar offers a retry action that calls the same method
 * again with the same arguments. Each of the three optional arguments may be null, and a null one
 * is skipped.
 */
package com.tortario.qanda.presenetation.teacher;

import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Completable;
import util.ToastsKt;
import io.reactivex.disposables.Disposable;

import javax.annotation.Nullable;

public class TeacherSelectStatusPresenter {

    /**
     * Every request goes through this repository; the presenter keeps no other state, so one
     * instance can serve any number of calls.
     */
    SelectStatusRepositoryImpl selectStatusRepository;


    public TeacherSelectStatusPresenter(SelectStatusRepositoryImpl selectStatusRepository) {
        this.selectStatusRepository = selectStatusRepository;
    }

    /**
     * 선생님 좋아요 하기
     * @param teacherId 선생님 아이디
     * @param completableAfterResponse 처리 뒤 후속작업 Completable
     * @param snackBarView SnackBar 띄워질 뷰
     * @param context ContextUtil 적용할 컨텍스트( Activity 가 아닌 경우 사용 )
     */
    public Disposable setLikeTeacher(int teacherId, @Nullable Completable completableAfterResponse, @Nullable View snackBarView, @Nullable Context context) {
        // The subscribe callbacks run on whatever thread the repository's stream delivers on, and
        // they create Snackbars and toasts, so that stream must deliver on the main thread.
        return selectStatusRepository.setLikeTeacher(teacherId)
                .subscribe(teacher -> {
                    // A null teacher is handled like a failure: the follow-up is not run, and the
                    // error message with a retry is shown instead.
                    if (teacher != null) {
                        if (completableAfterResponse != null) {
                            // The follow-up is subscribed only after a successful response. Its
                            // Disposable is dropped and its errors are only logged. A retry that
                            // succeeds subscribes the same Completable again, so its work runs
                            // once per success.
                            completableAfterResponse.subscribe(()->{}, throwable -> QandaLoggerKt.log(throwable));
                        }
                        if (snackBarView != null) {
                            Snackbar.make(snackBarView, R.string.snack_like_teacher_success, Snackbar.LENGTH_SHORT).show();
                        }
                        // When both snackBarView and context are given, the user sees both a
                        // Snackbar and a toast.
                        if (context != null) {
                            ToastsKt.showToast(context, R.string.snack_like_teacher_success);
                        }
                    } else {
                        if (snackBarView != null) {
                            // The retry re-enters setLikeTeacher with the original arguments. The
                            // Disposable of that new call is not returned to the caller, so
                            // disposing the first one does not cancel a retried request.
                            Snackbar.make(snackBarView, R.string.snack_like_teacher_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, v -> setLikeTeacher(teacherId, completableAfterResponse, snackBarView, context)).show();
                        }
                        if (context != null) {
                            ToastsKt.showToast(context, R.string.snack_like_teacher_error);
                        }
                    }
                }, throwable -> {
                    // This path covers a request that fails with an error rather than returning
                    // null. It gives the same message and retry as the null case, and it also logs
                    // the error.
                    QandaLoggerKt.log(throwable);
                    if (snackBarView != null) {
                        Snackbar.make(snackBarView, R.string.snack_like_teacher_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, v -> setLikeTeacher(teacherId, completableAfterResponse, snackBarView, context)).show();
                    }
                    if (context != null) {
                        ToastsKt.showToast(context, R.string.snack_like_teacher_error);
                    }
                });
    }

    /**
     * 선생님 거부 하기
     * @param teacherId 선생님 아이디
     * @param completableAfterResponse 처리 뒤 후속작업 Completable
     * @param snackBarView SnackBar 띄워질 뷰
     * @param context ContextUtil 적용할 컨텍스트( Activity 가 아닌 경우 사용 )
     */
    public Disposable setRejectTeacher(int teacherId, @Nullable Completable completableAfterResponse, @Nullable View snackBarView, @Nullable Context context) {
        // Works the same way as setLikeTeacher, including the null-as-failure rule and the retry,
        // but uses the reject request and the reject messages.
        return selectStatusRepository.setRejectTeacher(teacherId)
                .subscribe(teacher -> {
                    if (teacher != null) {
                        if (completableAfterResponse != null) {
                            completableAfterResponse.subscribe(()->{}, throwable -> QandaLoggerKt.log(throwable));
                        }
                        if (snackBarView != null) {
                            Snackbar.make(snackBarView, R.string.snack_reject_teacher_success, Snackbar.LENGTH_SHORT).show();
                        }
                        if (context != null) {
                            ToastsKt.showToast(context, R.string.snack_reject_teacher_success);
                        }
                    } else {
                        if (snackBarView != null) {
                            Snackbar.make(snackBarView, R.string.snack_reject_teacher_error, Snackbar.LENGTH_SHORT)
                                    .setAction(R.string.btn_retry, v -> setRejectTeacher(teacherId, completableAfterResponse, snackBarView, context)).show();
                        }
                        if (context != null) {
                            ToastsKt.showToast(context, R.string.snack_reject_teacher_error);
                        }
                    }
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackBarView != null) {
                        Snackbar.make(snackBarView, R.string.snack_reject_teacher_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, v -> setRejectTeacher(teacherId, completableAfterResponse, snackBarView, context)).show();
                    }
                    if (context != null) {
                        ToastsKt.showToast(context, R.string.snack_reject_teacher_error);
                    }
                });
    }


    /**
     * 선생님 좋아요 취소하기
     * @param teacherId 선생님 아이디
     * @param completableAfterResponse 처리 뒤 후속작업 Completable
     * @param snackBarView SnackBar 띄워질 뷰
     * @param context ContextUtil 적용할 컨텍스트( Activity 가 아닌 경우 사용 )
     */
    public Disposable cancelLikeTeacher(int teacherId, @Nullable Completable completableAfterResponse, @Nullable View snackBarView, @Nullable Context context) {
        // There is no result value here; completion alone counts as success, so no null check is
        // needed. This is the same repository call as cancelRejectTeacher, and only the messages
        // shown differ.
        return selectStatusRepository.cancelLikeOrRejectTeacher(teacherId)
                .subscribe(() -> {
                    if (completableAfterResponse != null) {
                        completableAfterResponse.subscribe(()->{}, throwable -> QandaLoggerKt.log(throwable));
                    }
                    if (snackBarView != null) {
                        Snackbar.make(snackBarView, R.string.snack_unlike_teacher_success, Snackbar.LENGTH_SHORT).show();
                    }
                    if (context != null) {
                        ToastsKt.showToast(context, R.string.snack_unlike_teacher_success);
                    }
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackBarView != null) {
                        // The retry calls cancelLikeTeacher, which keeps the unlike messages even
                        // though the repository call also undoes a reject.
                        Snackbar.make(snackBarView, R.string.snack_unlike_teacher_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, v -> cancelLikeTeacher(teacherId, completableAfterResponse, snackBarView, context)).show();
                    }
                    if (context != null) {
                        ToastsKt.showToast(context, R.string.snack_unlike_teacher_error);
                    }
                });
    }

    /**
     * 선생님 거부 취소하기
     * @param teacherId 선생님 아이디
     * @param completableAfterResponse 처리 뒤 후속작업 Completable
     * @param snackBarView SnackBar 띄워질 뷰
     * @param context ContextUtil 적용할 컨텍스트( Activity 가 아닌 경우 사용 )
     */
    public Disposable cancelRejectTeacher(int teacherId, @Nullable Completable completableAfterResponse, @Nullable View snackBarView, @Nullable Context context) {
        // This is the same cancel request as cancelLikeTeacher. The caller chooses between the two
        // only to pick which messages appear.
        return selectStatusRepository.cancelLikeOrRejectTeacher(teacherId)
                .subscribe(() -> {
                    if (completableAfterResponse != null) {
                        completableAfterResponse.subscribe(()->{}, throwable -> QandaLoggerKt.log(throwable));
                    }
                    if (snackBarView != null) {
                        Snackbar.make(snackBarView, R.string.snack_unreject_teacher_success, Snackbar.LENGTH_SHORT).show();
                    }
                    if (context != null) {
                        ToastsKt.showToast(context, R.string.snack_unreject_teacher_success);
                    }
                }, throwable -> {
                    QandaLoggerKt.log(throwable);
                    if (snackBarView != null) {
                        Snackbar.make(snackBarView, R.string.snack_unreject_teacher_error, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.btn_retry, v -> cancelRejectTeacher(teacherId, completableAfterResponse, snackBarView, context)).show();
                    }
                    if (context != null) {
                        ToastsKt.showToast(context, R.string.snack_unreject_teacher_error);
                    }
                });
    }

}
