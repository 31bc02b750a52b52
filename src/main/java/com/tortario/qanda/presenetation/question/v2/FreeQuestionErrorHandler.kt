/*
 * Prints any throwable's stack trace and does nothing else.
 */
package com.tortario.qanda.presenetation.question.v2

object FreeQuestionErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
