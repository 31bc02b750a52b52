/*
 * Forwards a click to the survey adapter, selecting the option at the position fixed when the
 * listener was created.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import android.view.View

class SurveyOptionClickListener(
    private val adapter: HomeSurveyModel.Adapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.select(position)
    }
}
