/*
 * Sets the activity's next-question title to the name of the given question's first genre; a null
 * question, null genres or an empty genre list leaves the title empty.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.question

import android.widget.TextView

import com.tortario.punda.entity.PundaQuestion
import com.tortario.qanda.R

class NextQuestionTitleHandler(val activity: PundaQuestionSolutionActivity) : (PundaQuestion?) -> Unit {
    override fun invoke(next: PundaQuestion?) {
        val nextQuestionTitle = activity.findViewById<TextView>(R.id.tv_next_question_title)
        nextQuestionTitle.text = next?.genres?.firstOrNull()?.name
    }
}
