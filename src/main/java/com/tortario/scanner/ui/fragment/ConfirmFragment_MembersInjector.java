/*
 * A final class with no members beyond Java's implicit default constructor.
 */
package com.tortario.scanner.ui.fragment;

public final class ConfirmFragment_MembersInjector {
}
