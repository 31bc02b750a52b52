/*
 * Declares a final class that implements gq.a_2 by overriding get.
 */
package com.tortario.qanda.mainV2.home.logger;

public final class HomeLogger_Factory implements gq.a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
