/*
 * Empty final class declaring no fields, methods or explicit constructor.
 */
package com.tortario.login.ui;

public final class LoginFragment_MembersInjector {
}
