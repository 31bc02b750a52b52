/*
 * Implements a_2 with a single get override and no fields.
 */
package com.tortario.search.domain.usecase;

import gq.a_2;

public final class ShareSearchResultWebViewUrlUseCase_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
