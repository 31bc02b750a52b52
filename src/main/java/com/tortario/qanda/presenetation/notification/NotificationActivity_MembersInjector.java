/*
 * Sets NotificationActivity's notificationPaginator field for Dagger from a Provider.
 * injectMembers asks the provider for a value on each call and passes it to the static
 * injectNotificationPaginator, which can also be called directly with any instance.
 */
package com.tortario.qanda.presenetation.notification;

import com.tortario.qanda.data.paginator.NotificationPaginator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<NotificationPaginator> notificationPaginatorProvider;

  public NotificationActivity_MembersInjector(
      Provider<NotificationPaginator> notificationPaginatorProvider) {
    this.notificationPaginatorProvider = notificationPaginatorProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<NotificationPaginator> notificationPaginatorProvider) {
    return new NotificationActivity_MembersInjector(notificationPaginatorProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Whether each call gets a new or a shared paginator depends on the provider passed to create.
    injectNotificationPaginator(instance, notificationPaginatorProvider.get());
  }

  public static void injectNotificationPaginator(NotificationActivity instance,
      NotificationPaginator notificationPaginator) {
    instance.notificationPaginator = notificationPaginator;
  }
}
