/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tortario.login.presentation.sms;

public final class LoginSMSFragment_MembersInjector {
}
