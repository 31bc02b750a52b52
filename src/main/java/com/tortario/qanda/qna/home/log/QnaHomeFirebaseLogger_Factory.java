/*
 * Provider class implementing a_2; its get method returns no object.
 */
package com.tortario.qanda.qna.home.log;

import gp.a_2;

public final class QnaHomeFirebaseLogger_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
