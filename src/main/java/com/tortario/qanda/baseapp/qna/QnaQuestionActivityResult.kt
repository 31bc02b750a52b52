/*
 * Activity result contract that opens the question screen for a NewQuestion and maps the returned
 * NewQuestionDto extra back into a NewQuestion. The intent comes from the app-wide QnA navigator.
 */
package com.tortario.qanda.baseapp.qna

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.data.qna.model.NewQuestionDto
import com.tortario.qanda.data.qna.model.toNewQuestion
import com.tortario.qanda.domain.qna.model.NewQuestion

class QnaQuestionActivityResult : ActivityResultContract<NewQuestion, NewQuestion?>() {

    override fun createIntent(context: Context, input: NewQuestion): Intent {
        val navigator = AppNavigatorProvider.qnaNavigator
        return navigator.createQuestionIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): NewQuestion? {
        // A result code other than RESULT_OK, a missing intent or a missing result_info extra all
        // yield null.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra<NewQuestionDto>("result_info")?.toNewQuestion()
        } else {
            null
        }
    }

    companion object
}
