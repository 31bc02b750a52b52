/*
 * Handles a help request from the camera mode UI by logging a "home/sort/help" click and handing a
 * help-screen Intent carrying the mode value to the view model's onAnyResult, rather than starting
 * the activity here.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.content.Intent
import com.tortario.baseapp.R
import com.tortario.qanda.presenetation.qandaCameraV3.QandaCameraHelpActivity

class CameraHelpObserver(private val fragment: HomeFragment) : (Int)-> Unit {
    override fun invoke(itemValue: Int) {
        R.style.logClickEvent(fragment, "home", "sort", "help")
        fragment.viewModel.onAnyResult(Intent(fragment.requireContext(), QandaCameraHelpActivity::class.java).apply {
            putExtra("mode", itemValue)
            // NEW_TASK together with CLEAR_TOP reuses an existing help activity on the stack
            // instead of stacking a second copy.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
    }
}
