/*
 * Opens the camera help screen for a given mode by logging the help action, building an intent
 * that carries the mode as an extra and handing it to the view model instead of starting it
 * directly.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.content.Intent

import com.tortario.baseapp.R
import com.tortario.qanda.presenetation.qandaCameraV3.QandaCameraHelpActivity

class CameraHelpObserver(private val fragment: HomeFragment) :
    Function1<Int, Unit> {

    override fun invoke(mode: Int) {

        R.style.logAction(fragment, "home", "sort", "help")
        val intent = Intent(fragment.requireContext(), QandaCameraHelpActivity::class.java)
        intent.putExtra("mode", mode)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        fragment.viewModel.requestStartActivity(intent)
    }
}
