/*
 * Fills four fields of a QandaChatActivity from Dagger providers: a teacher profile dialog binder,
 * a new chat repository, a history repository and chat dialog utilities. create or the constructor
 * stores the providers. injectMembers then pulls one instance from each and passes it to a
 * matching static setter, which assigns the field directly.
 */
package com.tortario.qanda.presenetation.qandaSearch;

import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.NewChatRepositoryImpl;
import com.tortario.qanda.presenetation.chat.ChatDialogUtils;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QandaChatActivity_MembersInjector implements MembersInjector<QandaChatActivity> {
  /**
   * Providers are held rather than instances, so nothing is resolved until injectMembers runs, and
   * each call asks the providers again.
   */
  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<NewChatRepositoryImpl> newChatRepositoryProvider;

  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<ChatDialogUtils> chatDialogUtilsProvider;

  public QandaChatActivity_MembersInjector(
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<NewChatRepositoryImpl> newChatRepositoryProvider,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<ChatDialogUtils> chatDialogUtilsProvider) {
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.newChatRepositoryProvider = newChatRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.chatDialogUtilsProvider = chatDialogUtilsProvider;
  }

  public static MembersInjector<QandaChatActivity> create(
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<NewChatRepositoryImpl> newChatRepositoryProvider,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<ChatDialogUtils> chatDialogUtilsProvider) {
    return new QandaChatActivity_MembersInjector(teacherProfileDialogBinderProvider,
        newChatRepositoryProvider, historyRepositoryProvider, chatDialogUtilsProvider);
  }

  @Override
  public void injectMembers(QandaChatActivity instance) {
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectNewChatRepository(instance, newChatRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectChatDialogUtils(instance, chatDialogUtilsProvider.get());
  }

  /**
   * Each static setter can also be used alone, for example to put a chosen instance into one field
   * without building any providers.
   */
  public static void injectTeacherProfileDialogBinder(QandaChatActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  public static void injectNewChatRepository(QandaChatActivity instance,
      NewChatRepositoryImpl newChatRepository) {
    instance.newChatRepository = newChatRepository;
  }

  public static void injectHistoryRepository(QandaChatActivity instance,
      HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectChatDialogUtils(QandaChatActivity instance,
      ChatDialogUtils chatDialogUtils) {
    instance.chatDialogUtils = chatDialogUtils;
  }
}
