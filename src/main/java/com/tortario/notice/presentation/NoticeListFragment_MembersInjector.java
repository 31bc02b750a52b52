/*
 * An empty final class; it has no fields or methods.
 */
package com.tortario.notice.presentation;

public final class NoticeListFragment_MembersInjector {
}
