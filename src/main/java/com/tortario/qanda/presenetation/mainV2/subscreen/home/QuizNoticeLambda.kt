/*
 * Feeds a LiveData scope with the quiz notice: a MutableLiveData becomes the scope's source, then
 * the notice is fetched on the IO dispatcher, assigned, and reset to null.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p1.a.a_2

internal class QuizNoticeLambda(private val model: HomeFragmentViewModel) {
  suspend operator fun invoke(
    scope: LiveDataScope<QuizNotice?>
  ) {
    MutableLiveData<QuizNotice?>().apply {
      scope.emitSource(this)
      try {
        value = withContext(Dispatchers.IO) {
          QuizNoticeShowLambda(model).invoke()
        }
        value = null
      } catch (e: Exception) {
        // Fetch failures are caught and handed to a_2.d.d, leaving the source's value unchanged.
        a_2.d.d(e)
      }
    }
  }
}
