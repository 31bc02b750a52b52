/*
 * Fills ContactActivity's four injected fields from providers. create wraps the providers, and
 * injectMembers asks each provider for a value on every call and hands it to the matching static
 * setter, which writes the activity's package-visible field directly. ContactActivity asks for
 * injection in onCreate, right after binding its views, and uses these fields from then on.
 */
package com.tortario.qanda.presenetation.chat;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class ContactActivity_MembersInjector implements MembersInjector<ContactActivity> {
  private final Provider<ChatRepositoryImpl> chatRepositoryProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<ChatDialogUtils> chatDialogUtilsProvider;

  private final Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider;

  public ContactActivity_MembersInjector(
      Provider<ChatRepositoryImpl> chatRepositoryProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<ChatDialogUtils> chatDialogUtilsProvider,
      Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.chatDialogUtilsProvider = chatDialogUtilsProvider;
    this.viewHolderFactoriesProvider = viewHolderFactoriesProvider;
  }

  public static MembersInjector<ContactActivity> create(
      Provider<ChatRepositoryImpl> chatRepositoryProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<ChatDialogUtils> chatDialogUtilsProvider,
      Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider) {
    return new ContactActivity_MembersInjector(
        chatRepositoryProvider,
        teacherProfileDialogBinderProvider,
        chatDialogUtilsProvider,
        viewHolderFactoriesProvider);
  }

  /**
   * The four fields are set one after another in a fixed order. Whether get returns a shared or a
   * fresh instance depends on how each provider was bound.
   */
  @Override
  public void injectMembers(ContactActivity instance) {
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectChatDialogUtils(instance, chatDialogUtilsProvider.get());
    injectViewHolderFactories(instance, viewHolderFactoriesProvider.get());
  }

  /**
   * These static setters work without a full injector, but only from this package, because the
   * target fields are package-private.
   */
  public static void injectChatRepository(
      ContactActivity instance, ChatRepositoryImpl chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectTeacherProfileDialogBinder(
      ContactActivity instance, TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  public static void injectChatDialogUtils(
      ContactActivity instance, ChatDialogUtils chatDialogUtils) {
    instance.chatDialogUtils = chatDialogUtils;
  }

  public static void injectViewHolderFactories(
      ContactActivity instance,
      Map<Integer, ChatViewHolderFactory> viewHolderFactories) {
    instance.viewHolderFactories = viewHolderFactories;
  }
}
