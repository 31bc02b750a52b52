/*
 * Declares an empty final class with no members.
 */
package com.tortario.qanda.community.ui.fragment;

public final class GalleryCropFragment_MembersInjector {
}
