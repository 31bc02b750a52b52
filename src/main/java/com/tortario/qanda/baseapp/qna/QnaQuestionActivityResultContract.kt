/*
 * Launches the question screen through the app-wide Q&A navigator and turns its returned intent
 * back into a domain NewQuestion. The input NewQuestion and the camera flag go into the launch
 * intent; on return, a parcelable NewQuestionDto is read from the extras and mapped to the domain
 * model.
 */
package com.tortario.qanda.baseapp.qna

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.data.qna.model.NewQuestionDto
import com.tortario.qanda.data.qna.model.toDomain
import com.tortario.qanda.domain.qna.model.NewQuestion

/**
 * Defaults to camera use when no flag is given.
 */
class QnaQuestionActivityResultContract(
    private val useCamera: Boolean = true,
) : ActivityResultContract<NewQuestion, NewQuestion?>() {

    companion object {
        /**
         * The launched screen must put its NewQuestionDto result under this key, or parsing yields
         * null.
         */
        private const val EXTRA_RESULT_INFO = "result_info"
    }

    override fun createIntent(context: Context, input: NewQuestion): Intent {
        return with(AppNavigatorProvider.qnaNavigator) {
            createQuestionIntent(context, input, useCamera)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode== Activity.RESULT_OK && intent != null)
            intent.getParcelableExtra<NewQuestionDto>(EXTRA_RESULT_INFO)?.toDomain()
        else null
}
