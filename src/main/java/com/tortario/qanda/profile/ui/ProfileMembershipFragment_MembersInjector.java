/*
 * Declares an empty final class, with no fields or methods.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileMembershipFragment_MembersInjector {
}
