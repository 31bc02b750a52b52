/*
 * Final class with no fields or methods beyond the implicit constructor.
 */
package com.tortario.qanda.common.ui;

public final class ErrorActivity_MembersInjector {
}
