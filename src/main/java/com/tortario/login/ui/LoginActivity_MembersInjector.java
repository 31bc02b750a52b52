/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package com.tortario.login.ui;

public final class LoginActivity_MembersInjector {
}
