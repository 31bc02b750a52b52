/*
 * A final class with no members beyond Java's implicit default constructor.
 */
package com.tortario.scanner.ui.activity;

public final class ScannerActivity_MembersInjector {
}
