/*
 * Provider implementation for this logger package, exposing a single get method.
 */
package com.tortario.qanda.mainV2.mypage.logger;

import providers.Provider;

public final class HistoryAlbumLogger_Factory implements Provider {
    @Override
    public final Object get() {
        throw null;
    }
}
