/*
 * Implements a_2; get() throws a NullPointerException on each call and never returns.
 */
package com.tortario.login.di;

import gq.a_2;

public final class LoginModule_ProvideAuthApiFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
