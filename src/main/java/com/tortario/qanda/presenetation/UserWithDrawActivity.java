/*
 * Runs the account withdrawal flow. onCreate inflates and binds the layout, and onResume fills the
 * info text from a loaded constant. Tapping the withdraw button fetches the reasons and shows them
 * in a multi-select dialog; its callback adds or removes ids in the shared selectedReasons list,
 * and the positive button submits that list. On success the user is sent to LoadingActivity and
 * this screen closes, while any failure is logged and shown as a retry toast.
 */
package com.tortario.qanda.presenetation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortario.baseapp.popup.SelectOptionDialog;
import com.tortario.baseapp.view.CButton;
import com.tortario.baseapp.view.CheckBoxItem;
import com.tortario.baseapp.view.CheckBoxLayout;
import com.tortario.domain.entity.registration.WithDrawalReason;
import com.tortario.qanda.R;
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity;
import com.tortario.qanda.presenetation.loading.LoadingActivity;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;
import com.tortario.qanda.tools.analytics.QandaLoggerKt;
import com.tortario.qanda.tools.utils.ContextUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class UserWithDrawActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_text)
    TextView toolbarText;

    @BindView(R.id.toolbar_text_2)
    TextView toolbarText2;

    @BindView(com.tortario.baseapp.R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.btn_user_withdraw)
    CButton btnUserWithdraw;

    @BindView(R.id.containerBottom)
    RelativeLayout containerBottom;

    @BindView(R.id.txtv_withdraw_info)
    TextView txtvWithdrawInfo;

    /**
     * Reason ids ticked in the current dialog. The list is cleared each time the dialog is built,
     * filled and emptied by the checkbox callback, and passed as-is to doWithDraw.
     */
    ArrayList<Integer> selectedReasons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports the onCreate timestamp to Firebase Performance before super runs; onResume and
        // onStart do the same for their own phases.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortario.qanda.presenetation.UserWithDrawActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.actv_user_withdraw);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede initToolbar, which uses toolbarText.
        ButterKnife.bind(this);

        initToolbar(toolbar);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortario.qanda.presenetation.UserWithDrawActivity");
        super.onResume();

        // Runs on every resume, so the text is refreshed whenever the screen returns. The constant
        // is used as a format pattern with the nickname as its only argument. For example, a
        // pattern with one %s and a null nickname yields the text with the unnamed_user string in
        // place of %s.
        constantRepository.loadString("student_withdraw_message").subscribe(message -> {
            String nickname = meRepository.getMe().getNickname() != null ?
                    meRepository.getMe().getNickname() : getString(R.string.unnamed_user);

            txtvWithdrawInfo.setText(String.format(message, nickname));
        }, e -> QandaLoggerKt.log(e));
    }

    @OnClick(R.id.btn_user_withdraw)
    public void startWithDraw() {
        onClick(btnUserWithdraw);

        meRepository.getWithDrawalReasons().subscribe(
                this::showWithDrawReasonDialog,
                err -> {
                    QandaLoggerKt.log(err);
                    ContextUtilsKt.showToastMessage(this, R.string.error_retry);
                });
    }

    private void showWithDrawReasonDialog(List<WithDrawalReason> reasons) {
        // Starts each dialog with an empty selection, so ids ticked in a dismissed dialog are not
        // submitted.
        selectedReasons.clear();

        ArrayList<CheckBoxItem> reasonList = new ArrayList<>();
        // Each reason becomes a checkbox item keyed by its id, which is the value later passed to
        // check and unCheck.
        for (WithDrawalReason r : reasons) reasonList.add(new CheckBoxItem(r.getId(), r.getWithdrawalReason()));

        SelectOptionDialog dialog = new SelectOptionDialog(this, reasonList,
                new DialogAnalyticHelperImpl(this, "WithDrawalReason"));

        dialog.setCallBack(new CheckBoxLayout.CheckBoxCallBack() {
            @Override
            public void onClick(CheckBoxLayout checkBoxLayout) {
                // Toggles the tapped item's checked state.
                if (!checkBoxLayout.isChecked()) checkBoxLayout.check();
                else checkBoxLayout.unCheck();
            }

            @Override
            public boolean initCheck(@Nullable Integer integer) {
                // Answers false for any id.
                return false;
            }

            @Override
            public void check(@Nullable Integer integer) {
                selectedReasons.add(integer);
            }

            @Override
            public void unCheck(@Nullable Integer integer) {
                // The argument is an Integer, so ArrayList.remove(Object) runs and deletes the
                // first matching id rather than treating the value as an index.
                selectedReasons.remove(integer);
            }
        });

        dialog.setTitle(getString(R.string.user_withdraw_reason_title));
        dialog.setMessage(getString(R.string.user_withdraw_reason_message));
        dialog.setPositiveButton(getString(R.string.user_withdraw_reason_positive), v -> {
            // An empty selection only shows a toast. Otherwise the live selectedReasons list
            // itself is handed to doWithDraw.
            if (selectedReasons.size() == 0) ContextUtilsKt.showToastMessage(this, R.string.user_withdraw_empty_reason);
            else doWithDraw(selectedReasons);
        });
        dialog.setNegativeButton(getString(R.string.btn_close));
        dialog.show();
    }

    private void doWithDraw(ArrayList<Integer> reasons) {
        meRepository.withDrawal(reasons).subscribe(
                () -> {
                    ContextUtilsKt.showToastMessage(this, R.string.user_withdraw_success);
                    Intent intent = new Intent(getApplicationContext(), LoadingActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // LoadingActivity in the task. Together with finish, this removes the
                    // withdrawal screen from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                },
                err -> {
                    QandaLoggerKt.log(err);
                    ContextUtilsKt.showToastMessage(this, R.string.error_retry);
                });
    }

    @Override
    public void initToolbar(Toolbar mToolbar) {
        super.initToolbar(mToolbar);

        toolbarText.setText(R.string.btn_out);
        // Tapping the toolbar text closes the screen without withdrawing.
        toolbarText.setOnClickListener(view -> finish());
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortario.qanda.presenetation.UserWithDrawActivity");
        super.onStart();
    }
}
