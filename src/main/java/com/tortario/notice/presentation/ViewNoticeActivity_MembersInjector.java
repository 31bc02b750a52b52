/*
 * Declares an empty final class with no members at all.
 */
package com.tortario.notice.presentation;

public final class ViewNoticeActivity_MembersInjector {
}
