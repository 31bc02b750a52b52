/*
 * Final class with no members at all; it holds no state.
 */
package com.tortario.login.ui;

public final class ParentVerificationActivity_MembersInjector {
}
