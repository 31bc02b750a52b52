/*
 * Fills ChatActivity's injected fields from eight Providers: repositories, profile and dialog
 * binders, dialog helpers and a map of chat view-holder factories. create() builds the injector
 * from the providers, and injectMembers() resolves each provider and assigns the result through
 * the matching static inject method. Nothing is resolved until injectMembers() runs, so the
 * activity must be injected before it reads any of these fields. The static methods write the
 * fields directly, which requires the fields to be visible within this package.
 */
package com.tortario.qanda.presenetation.chat;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  /**
   * Each field keeps a Provider rather than a resolved value, so resolving waits until injection.
   */
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  private final Provider<ChatRepositoryImpl> chatRepositoryProvider;

  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<ChatDialogUtils> chatDialogUtilsProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider;

  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  /**
   * Only stores the providers. None of them is resolved here.
   */
  public ChatActivity_MembersInjector(Provider<UserRepositoryImpl> userRepositoryProvider, Provider<ProfileBinder> profileBinderProvider, Provider<ChatRepositoryImpl> chatRepositoryProvider, Provider<HistoryRepositoryImpl> historyRepositoryProvider, Provider<ChatDialogUtils> chatDialogUtilsProvider, Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider, Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider, Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileBinderProvider = profileBinderProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.chatDialogUtilsProvider = chatDialogUtilsProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.viewHolderFactoriesProvider = viewHolderFactoriesProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
  }

  /**
   * Static factory that passes the same eight providers to the constructor in the same order.
   */
  public static MembersInjector<ChatActivity> create(Provider<UserRepositoryImpl> userRepositoryProvider, Provider<ProfileBinder> profileBinderProvider, Provider<ChatRepositoryImpl> chatRepositoryProvider, Provider<HistoryRepositoryImpl> historyRepositoryProvider, Provider<ChatDialogUtils> chatDialogUtilsProvider, Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider, Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider, Provider<QuestionRepositoryImpl> questionRepositoryProvider) {
    return new ChatActivity_MembersInjector(userRepositoryProvider, profileBinderProvider, chatRepositoryProvider, historyRepositoryProvider, chatDialogUtilsProvider, teacherProfileDialogBinderProvider, viewHolderFactoriesProvider, questionRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
    injectProfileBinder(instance, profileBinderProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectChatDialogUtils(instance, chatDialogUtilsProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectViewHolderFactories(instance, viewHolderFactoriesProvider.get());
    injectQuestionRepository(instance, questionRepositoryProvider.get());
  }

  /**
   * Each static helper sets one field and can be called on its own to set or replace a single
   * dependency.
   */
  public static void injectUserRepository(ChatActivity instance, UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectProfileBinder(ChatActivity instance, ProfileBinder profileBinder) {
    instance.profileBinder = profileBinder;
  }

  public static void injectChatRepository(ChatActivity instance, ChatRepositoryImpl chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectHistoryRepository(ChatActivity instance,
      HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectChatDialogUtils(ChatActivity instance, ChatDialogUtils chatDialogUtils) {
    instance.chatDialogUtils = chatDialogUtils;
  }

  public static void injectTeacherProfileDialogBinder(ChatActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  /**
   * The map reference is assigned as is. Its Integer keys pick the ChatViewHolderFactory for each
   * entry.
   */
  public static void injectViewHolderFactories(ChatActivity instance,
      Map<Integer, ChatViewHolderFactory> viewHolderFactories) {
    instance.viewHolderFactories = viewHolderFactories;
  }

  public static void injectQuestionRepository(ChatActivity instance,
      QuestionRepositoryImpl questionRepository) {
    // The last of the eight assignments. After this, every injected field on the activity has been
    // set from its provider.
    instance.questionRepository = questionRepository;
  }
}
