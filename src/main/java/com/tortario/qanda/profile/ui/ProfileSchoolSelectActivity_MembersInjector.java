/*
 * Holder class for the activity's member injection; it declares no members.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileSchoolSelectActivity_MembersInjector {
}
