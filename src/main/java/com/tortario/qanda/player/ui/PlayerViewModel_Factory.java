/*
 * Implements gq.a_2 with a single get() override and holds no state.
 */
package com.tortario.qanda.player.ui;

public final class PlayerViewModel_Factory implements gq.a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
