/*
 * Declares a final class with no members.
 */
package com.tortario.aisearch.ui;

public final class AISearchResultActivity_MembersInjector {
}
