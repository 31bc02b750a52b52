/*
 * Empty final class with no members or behavior.
 */
package com.tortario.premium.ad;

public final class TimeSaleAdBottomSheetFragment_MembersInjector {
}
