/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tortario.qanda.baseapp.ui.base;

public final class BaseReactActivity_MembersInjector {
}
