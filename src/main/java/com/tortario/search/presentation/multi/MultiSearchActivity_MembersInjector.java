/*
 * Empty final class with no members, so it adds no injection steps here.
 */
package com.tortario.search.presentation.multi;

public final class MultiSearchActivity_MembersInjector {
}
