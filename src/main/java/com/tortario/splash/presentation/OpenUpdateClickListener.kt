/*
 * Does the same as OpenStoreClickListener: dismisses the dialog, opens the store URL with an
 * ACTION_VIEW intent, then finishes the splash activity.
 */
package com.tortario.splash.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.splash.R

class OpenUpdateClickListener(
    private val dialog: BasicDialog,
    private val activity: SplashActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.play_store_url))
            )
        )
        // Finishing keeps the splash screen from reappearing when the user comes back from the
        // store.
        activity.finish()
    }
}
