/*
 * Public final class with no declared members beyond its implicit constructor.
 */
package com.tortario.qanda.community.ui.fragment;

public final class CategorySearchFragment_MembersInjector {
}
