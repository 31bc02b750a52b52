/*
 * Builds configured BasicDialog instances for two cases: a yes/no confirmation that fires a
 * garnet-spending request, and a general dialog whose optional buttons each run an optional
 * Completable. In the general dialog every action subscription is kept in one CompositeDisposable
 * that the dismiss listener empties, so work started by the buttons ends with the dialog.
 */
package com.tortario.qanda.presenetation.popup;

import android.app.Activity;
import android.content.Context;

import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.qanda.R;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.annotation.Nullable;

public class PopupUtils {
    /**
     * The title argument fills the placeholder of the title string, and currentGarnet then
     * requiredGarnet fill the message string's placeholders in that order.
     */
    public static BasicDialog createTargetQuestionGarnetRequiredDialog(
            Activity context, String title, int currentGarnet, Integer requiredGarnet, Single request, String logTag) {
        BasicDialog dialog = new BasicDialog(context, new DialogAnalyticHelperImpl(logTag));
        dialog.setTitle(String.format(context.getString(R.string.target_question_confirm_garnet_title), title))
                .setMessage(String.format(context.getString(R.string.target_question_confirm_garnet_message), currentGarnet, requiredGarnet))
                .setNegativeButton(context.getString(R.string.btn_no), v -> dialog.dismiss())
                .setPositiveButton(context.getString(R.string.btn_yes), v -> {
                    // Yes subscribes to the request and dismisses right away without waiting for
                    // the result; errors are only logged.
                    request.subscribe(o -> {
                    }, e -> {
                        QandaLoggerKt.log((Throwable) e);
                    });
                    dialog.dismiss();
                });

        return dialog;
    }

    public static BasicDialog createBasicDialog(Context context,
                                                @Nullable String title,
                                                @Nullable String message,
                                                @Nullable String positiveText,
                                                @Nullable Completable positiveAction,
                                                @Nullable String negativeText,
                                                @Nullable Completable negativeAction,
                                                String logTag) {
        // One container holds the subscriptions from both buttons.
        CompositeDisposable disposables = new CompositeDisposable();
        BasicDialog dialog = new BasicDialog(context, new DialogAnalyticHelperImpl(context, logTag));
        // A null title or message leaves that part of the dialog unset.
        if (title != null) dialog.setTitle(title);
        if (message != null) dialog.setMessage(message);

        // A null text means this button is never set; a non-null text with a null action just
        // dismisses.
        if (positiveText != null) {
            dialog.setPositiveButton(positiveText, v -> {
                if (positiveAction != null) {
                    // doFinally dismisses after the action completes or fails, so the dialog stays
                    // open while the action runs.
                    Disposable d = positiveAction.doFinally(dialog::dismiss).subscribe(() -> {
                    }, e -> QandaLoggerKt.log(e));
                    disposables.add(d);
                } else {
                    dialog.dismiss();
                }
            });
        }

        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, v -> {
                if (negativeAction != null) {
                    Disposable d = negativeAction.doFinally(dialog::dismiss).subscribe(() -> {
                    }, e -> QandaLoggerKt.log(e));
                    disposables.add(d);
                } else {
                    dialog.dismiss();
                }
            });
        }

        // Any action subscription still running when the dialog closes is disposed; a button with an
        // action dismisses only once that action finishes.
        dialog.setOnDismissListener(d -> {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        });
        return dialog;
    }
}
