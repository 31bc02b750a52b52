/*
 * An empty final class that declares no fields or methods.
 */
package com.tortario.qanda.textsearch.formulainfo.ui;

public final class FormulaInfoActivity_MembersInjector {
}
