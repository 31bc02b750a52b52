/*
 * Declares a final class in this package containing no members.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileNicknameActivity_MembersInjector {
}
