/*
 * A final class whose one member is a no-argument get method returning Object.
 */
package com.tortario.scanner.inject;

import gq.a_2;

public final class PredictorModule_ProvidePredictorFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
