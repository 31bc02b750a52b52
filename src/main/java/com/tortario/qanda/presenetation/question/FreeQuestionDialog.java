/*
 * Shows a dialog about the free-question allowance. The title and description are loaded by key
 * from the constant repository, and a remaining-time readout is driven by a FreeQuestionTimer
 * built from the user's statistics. All three subscriptions go into one CompositeDisposable, and
 * dismiss() disposes it and cancels the timer, so results that arrive later no longer reach the
 * views. The positive button only dismisses the dialog.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortario.baseapp.popup.BaseDialog;
import com.tortario.baseapp.popup.DialogAnalyticHelper;
import com.tortario.baseapp.view.OnSingleClickListener;
import com.tortario.qanda.R;
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;

import io.reactivex.disposables.CompositeDisposable;

public class FreeQuestionDialog extends BaseDialog {
    @BindView(R.id.txtvRemainDay)
    TextView txtvRemainDay;
    @BindView(R.id.refreshProgressBar)
    ProgressBar refreshProgressBar;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.txtv_title)
    TextView txtvTitle;
    @BindView(R.id.txtv_description)
    TextView txtvDescription;

    /**
     * Created before initView so the subscriptions made there have a place to go.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Null until statistics arrive with a student profile. It also stays null when
     * FreeQuestionTimer returns null because a question is already available.
     */
    CountDownTimer remainDayTimer;

    public FreeQuestionDialog(Context context, MeRepositoryImpl meRepository, ConstantRepositoryImpl constantRepository, DialogAnalyticHelper dialogAnalyticHelper) {
        super(context, dialogAnalyticHelper);
        compositeDisposable = new CompositeDisposable();
        initView(context, meRepository, constantRepository);
    }

    private void initView(Context context, MeRepositoryImpl meRepository, ConstantRepositoryImpl constantRepository) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_free_question, null);
        // Binds against the inflated view, not the window, because setContentView has not run yet.
        ButterKnife.bind(this, dialogView);

        compositeDisposable.add(constantRepository
                .loadString("free_question_title")
                .subscribe(s -> {
                    txtvTitle.setText(s);
                }, t -> QandaLoggerKt.log(t)));
        compositeDisposable.add(constantRepository
                .loadString("free_question_description")
                .subscribe(s -> {
                    txtvDescription.setText(s);
                }, t -> QandaLoggerKt.log(t)));

        compositeDisposable.add(meRepository.getMeStatistics()
                .subscribe(meStatistics -> {
                    if (meStatistics.getStudentProfile() != null) {
                        // Each new emission replaces the timer. Cancelling the old one keeps two
                        // timers from writing into the same views.
                        if(remainDayTimer != null){
                            remainDayTimer.cancel();
                        }
                        remainDayTimer = FreeQuestionTimer.build(mContext, meStatistics.getStudentProfile().getAvailable(), meStatistics.getStudentProfile().getAvailableAt(), refreshProgressBar, txtvRemainDay);
                        // FreeQuestionTimer returns null after it has already shown the available
                        // state, so in that case there is nothing to start.
                        if (remainDayTimer != null) {
                            remainDayTimer.start();
                        }
                    }

                }, t -> QandaLoggerKt.log(t)));

        btnPositive.setOnClickListener(new OnSingleClickListener(v -> dismiss()));

        // Android requires requestWindowFeature before setContentView, and reversing these two
        // calls throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void dismiss() {
        // Disposing stops all three subscriptions. A disposed CompositeDisposable also disposes
        // anything added to it later, so this dialog cannot load again.
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        if (remainDayTimer != null) {
            remainDayTimer.cancel();
        }
        super.dismiss();
    }
}
