/*
 * Its get() never returns, because throwing null raises a NullPointerException.
 */
package com.tortario.qanda.common.ui;

import gq.a_2;

public final class WebViewViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
