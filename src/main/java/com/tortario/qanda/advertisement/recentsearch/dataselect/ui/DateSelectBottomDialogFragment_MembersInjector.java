/*
 * Empty final class with no members or behavior of its own.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui;

public final class DateSelectBottomDialogFragment_MembersInjector {
}
