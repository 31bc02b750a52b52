/*
 * Declares an empty final class with no members or behavior.
 */
package com.tortario.qanda.community.ui.activity;

public final class IntentChooserReceiver_MembersInjector {
}
