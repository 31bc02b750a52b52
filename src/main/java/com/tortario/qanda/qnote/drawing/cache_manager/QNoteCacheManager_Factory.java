/*
 * Factory implementing a_2 whose get() begins by constructing a new QNoteCacheManager.
 */
package com.tortario.qanda.qnote.drawing.cache_manager;

import yo.a_2;

public final class QNoteCacheManager_Factory implements a_2 {
    @Override
    public final Object get() {
        new QNoteCacheManager();
        throw null;
    }
}
