/*
 * Shows the search filter's bottom shadow while the laid-out view can still scroll further down
 * and hides it otherwise. The check is repeated on every layout change.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.View

class SearchFilterLayoutChangeListener(private val dialog: SearchFilterDialog) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        with(dialog) {

            // Direction 1 asks whether there is content below; a null view throws at the !! here.
            when (view?.canScrollVertically(1)!!) {
                true -> {
                    requireBinding.bottomShadow.visibility = View.VISIBLE
                }

                else -> {
                    requireBinding.bottomShadow.visibility = View.GONE
                }
            }
        }
    }
}
