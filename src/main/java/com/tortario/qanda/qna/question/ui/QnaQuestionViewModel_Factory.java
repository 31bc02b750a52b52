/*
 * a_2 implementation whose get method returns no object.
 */
package com.tortario.qanda.qna.question.ui;

import gp.a_2;

public final class QnaQuestionViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
