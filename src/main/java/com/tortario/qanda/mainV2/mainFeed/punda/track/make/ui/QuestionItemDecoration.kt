/*
 * Empty RecyclerView item decoration used by the question list.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import androidx.recyclerview.widget.RecyclerView

class QuestionItemDecoration : RecyclerView.ItemDecoration() {
}
