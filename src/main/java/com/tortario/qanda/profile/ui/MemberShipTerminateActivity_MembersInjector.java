/*
 * Declares a final class in this package with no fields or methods.
 */
package com.tortario.qanda.profile.ui;

public final class MemberShipTerminateActivity_MembersInjector {
}
