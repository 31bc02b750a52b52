/*
 * Final class with an empty body and no members.
 */
package com.tortario.qanda.qna.question.ui;

public final class QnaQuestionActivity_MembersInjector {
}
