/*
 * Declares an empty final class with no members or methods.
 */
package com.tortario.event.presentation;

public final class ViewEventActivity_MembersInjector {
}
