/*
 * Final class with no members, holding no state or behavior.
 */
package com.tortario.qanda.community.ui.dialog;

public final class SearchFilterDialog_MembersInjector {
}
