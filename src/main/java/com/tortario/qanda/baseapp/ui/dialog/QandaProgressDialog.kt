/*
 * Builds a dialog whose progress bar spins a LoadingIndicatorDrawable; create is the entry point,
 * and the caller chooses whether back press or an outside touch may cancel it.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.tortario.qanda.design.drawable.LoadingIndicatorDrawable

class QandaProgressDialog(context: Context) :
    Dialog(context, 2132083648) {

    companion object {

        fun create(context: Context, cancelable: Boolean): QandaProgressDialog {
            return QandaProgressDialog(context).apply {
                // The content view must be set first, or the lookup below finds nothing.
                setContentView(2131559157)
                // The !! throws NullPointerException if the layout has no view with
                // android.R.id.progress.
                findViewById<ProgressBar>(android.R.id.progress)!!
                    .indeterminateDrawable = LoadingIndicatorDrawable()
                setCancelable(cancelable)
            }
        }
    }
}
