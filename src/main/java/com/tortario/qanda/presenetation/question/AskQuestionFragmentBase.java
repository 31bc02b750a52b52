/*
 * Builds and shows a confirmation dialog before a question is submitted, with wording chosen by
 * the kind of credit the next question will consume. The credit type comes from the current user's
 * student profile: the normal type when no teacher is targeted, the targeted type otherwise.
 * Confirming hands the question back to whoever started the host activity for a result.
 */
package com.tortario.qanda.presenetation.question;

import android.app.Activity;
import android.content.Intent;

import com.tortario.baseapp.popup.BasicDialog;
import com.tortario.qanda.R;
import com.tortario.qanda.data.model.AskQuestionInfo;
import com.tortario.qanda.presenetation.base.BaseFragment;
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl;

public class AskQuestionFragmentBase extends BaseFragment {
    public void confirmCreateQuestion(AskQuestionInfo askQuestionInfo) {
        final BasicDialog basicDialog = new BasicDialog(getActivity(), new DialogAnalyticHelperImpl(getClass().getSimpleName()));

        String questionCreditType;
        // A target teacher value of 0 means no specific teacher was chosen, so the normal credit
        // type applies.
        if (askQuestionInfo.getTargetTeacher() == 0) {
            questionCreditType = meRepository.getMe().getStudentProfile().getNextQuestionCreditInfo().getNormalQuestionCreditType();
        } else {
            questionCreditType = meRepository.getMe().getStudentProfile().getNextQuestionCreditInfo().getTargetQuestionCreditType();
        }

        String title;
        StringBuilder message = new StringBuilder();
        // The credit type must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (questionCreditType) {
            case "free_question":
                title = getString(R.string.confirm_ask_question_title);
                message.append(getString(R.string.confirm_ask_question_free_description));
                break;
            case "wifi_client":
                title = getString(R.string.confirm_ask_question_title);
                message.append(getString(R.string.confirm_ask_question_wifi_description));
                break;
            case "membership":
            case "credit_pack":
                title = getString(R.string.confirm_ask_question_credit_title);
                // Shows the balance left after this question uses one credit. For example, 5
                // remaining credits prints 4.
                int totalRemainingCredit = me.getStudentProfile().getTotalRemainingCredit();
                message.append(String.format(getString(R.string.confirm_ask_question_credit_description), totalRemainingCredit - 1));
                break;
            // Unknown credit types get the generic title and no credit line.
            default:
                title = getString(R.string.confirm_ask_question_title);
        }
        // The garnet line is added only for a positive count. A null count is checked first so the
        // unboxing comparison cannot throw.
        if (askQuestionInfo.getGarnetCount() != null && askQuestionInfo.getGarnetCount() > 0) {
            message.append("\n");
            message.append(String.format(getString(R.string.confirm_ask_question_garnet_description), askQuestionInfo.getGarnetCount()));
        }

        basicDialog.setTitle(title);
        basicDialog.setMessage(message.toString());
        // On confirm, the question info is returned under "ask_question_info" with RESULT_OK and
        // the host activity closes. The caller must read the same key. Cancel only dismisses the
        // dialog and leaves the activity open.
        basicDialog.setPositiveButton(getString(R.string.btn_ok), v -> {
            basicDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("ask_question_info", askQuestionInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });
        basicDialog.setNegativeButton(getString(R.string.btn_cancel), v -> basicDialog.dismiss());
        basicDialog.show();
    }
}
