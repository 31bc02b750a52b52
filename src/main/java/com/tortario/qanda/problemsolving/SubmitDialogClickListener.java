/*
 * Dialog button listener that passes a submission to the delegate's view model, along with the
 * delegate's activity and the onSubmit callback given at construction. It reads neither the dialog
 * nor the pressed button.
 */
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
        // The view model submits when the button is clicked, and runs onSubmit once it has.
        solvingActivityDelegate.viewModel.submit(solvingActivityDelegate.getActivity(), onSubmit);
    }

    /**
     * Both values are stored unchanged and read only when a click arrives.
     */
    public SubmitDialogClickListener(ProblemSolvingActivityDelegateImpl delegate, Function0 onSubmit) {
        super();
        this.delegate = delegate;
        this.onSubmit = onSubmit;
    }
}
