/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tortario.dday.presentation;

public final class DdayDetailActivity_MembersInjector {
}
