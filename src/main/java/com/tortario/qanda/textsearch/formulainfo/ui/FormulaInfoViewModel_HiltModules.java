/*
 * Groups two empty nested classes, a final KeyModule and an abstract BindsModule.
 */
package com.tortario.qanda.textsearch.formulainfo.ui;

public final class FormulaInfoViewModel_HiltModules {
    public static final class KeyModule {}

    public abstract static class BindsModule {}
}
