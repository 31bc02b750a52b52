/*
 * Public final class with no declared members beyond its implicit constructor.
 */
package com.tortario.qanda.community.ui.dialog;

public final class CategoryFilterDialog_MembersInjector {
}
