package com.tortario.qanda.chat.ui;

import android.view.View;

import com.tortario.qanda.R;

import ye.b_2;

public final class ChatReviewDialogClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ChatReviewFragment.Companion companion = ChatReviewFragment.Companion;
        // A new builder is made from the clicked view's context on every click. The positive
        // button gets no listener.
        b_2 alertDialogBuilder = new b_2(view.getContext(), 0);
        alertDialogBuilder.o(R.string.dialog_chat_review_title_2);
        alertDialogBuilder.i(R.string.dialog_chat_review_message_2);
        alertDialogBuilder.setPositiveButton(R.string.confirm, null);
        alertDialogBuilder.h();
    }
}
