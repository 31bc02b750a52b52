/*
 * Declares an empty final class that has no members or behaviour.
 */
package com.tortario.terms;

public final class TermsActivity_MembersInjector {
}
