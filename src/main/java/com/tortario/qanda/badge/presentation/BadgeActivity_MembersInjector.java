/*
 * Empty final class with no fields or methods.
 */
package com.tortario.qanda.badge.presentation;

public final class BadgeActivity_MembersInjector {
}
