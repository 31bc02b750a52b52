/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.tortario.qalculator.presentation.activity;

public final class QalculatorActivity_MembersInjector {
  
}
