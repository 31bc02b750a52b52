/*
 * Declares a final class that has no fields and no methods.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileFixFragment_MembersInjector {
}
