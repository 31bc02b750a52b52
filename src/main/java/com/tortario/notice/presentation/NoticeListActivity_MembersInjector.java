/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.notice.presentation;

public final class NoticeListActivity_MembersInjector {
}
