/*
 * A final class whose one member is a no-argument get method returning Object.
 */
package com.tortario.scanner.domain.usecase;

import gq.a_2;

public final class VerifyDocumentUseCase_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
