/*
 * Implements QnaNavigator with an explicit intent to QnaHomeActivity that carries the caller's
 * source string under "source" and the id as a long under "id".
 */
package com.tortario.qanda.common.navigator

import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.navigator.QnaNavigator
import com.tortario.qanda.qna.home.ui.QnaHomeActivity

class QnaNavigatorImpl : QnaNavigator {
    override fun createQnaIntent(context: Context, source: String, id: Long): Intent {
        return Intent(context, QnaHomeActivity::class.java).apply {
            putExtra("source", source)
            putExtra("id", id)
        }
    }
}
