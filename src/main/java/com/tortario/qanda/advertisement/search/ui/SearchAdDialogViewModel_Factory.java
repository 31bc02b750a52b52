package com.tortario.qanda.advertisement.search.ui;

import di.InstanceFactory;

/**
 * Builds a new SearchAdDialogViewModel on every get() call, with no arguments.
 */
public final class SearchAdDialogViewModel_Factory implements InstanceFactory {

    public static final class InstanceHolder {
    }

    @Override
    public final Object get() {
        return new SearchAdDialogViewModel();
    }
}
