/*
 * Declares an empty final class with no members or methods.
 */
package com.tortario.dday.presentation;

public final class DdayActivity_MembersInjector {
}
