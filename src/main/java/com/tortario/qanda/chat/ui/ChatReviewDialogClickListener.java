/*
 * On each click, builds a Material alert dialog from the clicked view's context with the chat
 * review title and message and a confirm button, then shows it.
 */
package com.tortario.qanda.chat.ui;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tortario.qanda.R;

public final class ChatReviewDialogClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ChatReviewFragment.Companion companion = ChatReviewFragment.Companion;
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(view.getContext(), 0);
        alertDialogBuilder.setTitle(R.string.dialog_chat_review_title_2);
        alertDialogBuilder.setMessage(R.string.dialog_chat_review_message_2);
        // With a null listener the confirm button only dismisses the dialog.
        alertDialogBuilder.setPositiveButton(R.string.confirm, null);
        alertDialogBuilder.show();
    }
}
