/*
 * Empty final class; it declares no fields or methods to use.
 */
package com.tortario.login.ui;

public final class AccountSchoolActivity_MembersInjector {
}
