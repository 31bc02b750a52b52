/*
 * A Provider implementation whose get() supplies no object and throws.
 */
package com.tortario.qanda.chat.ui;

public final class ContactPresenter_Factory implements inject.Provider {
    @Override
    public final Object get() {
        // always throws NullPointerException
        throw null;
    }
}
