/*
 * Holds two empty nested classes, a final KeyModule and an abstract BindsModule.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

public final class KiriBookViewModel_HiltModules {
    public static final class KeyModule {}

    public abstract static class BindsModule {}
}
