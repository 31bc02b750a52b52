/*
 * Interface with one method that takes a BadgeActivity; Hilt_BadgeActivity calls it on its
 * component.
 */
package com.tortario.qanda.badge.presentation;

public interface BadgeActivity_GeneratedInjector {
  void injectBadgeActivity(BadgeActivity badgeActivity);
}
