/*
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
package com.tortario.common.presentation;

import provider.DaggerProvider;

public final class LoginViewModelDelegateImpl_Factory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
