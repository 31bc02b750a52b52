/*
 * Provider whose get() returns Boolean.TRUE on every call.
 */
package com.tortario.qanda.advertisement.search.ui;

import di.InstanceFactory;

public final class SearchAdDialogViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceFactory {

    public static final class InstanceHolder {
    }

    @Override
    public final Object get() {
        return Boolean.TRUE;
    }
}
