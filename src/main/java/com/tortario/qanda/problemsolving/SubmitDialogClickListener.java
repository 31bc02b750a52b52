package com.tortario.qanda.problemsolving;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SubmitDialogClickListener implements DialogInterface.OnClickListener {

    public final ProblemSolvingActivityDelegateImpl delegate;

    public final Function0 onSubmit;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ProblemSolvingActivityDelegateImpl solvingActivityDelegate = this.delegate;
        Function0 onSubmit = this.onSubmit;
        // The submission is read when the button is clicked, not when the listener is built.
        // onSubmit is handed to submit inside a callback wrapper.
        solvingActivityDelegate.getActivity().submit(solvingActivityDelegate.getSubmission(), new ProblemSolvingActivityDelegateImpl$showSubmitDialog$1$1$1(onSubmit));
    }

    public SubmitDialogClickListener(ProblemSolvingActivityDelegateImpl delegate, Function0 onSubmit) {
        super();
        this.delegate = delegate;
        this.onSubmit = onSubmit;
    }
}
