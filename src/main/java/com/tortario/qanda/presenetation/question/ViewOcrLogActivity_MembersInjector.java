/*
 * Dagger MembersInjector that fills the seven @Inject fields of ViewOcrLogActivity. It keeps one
 * Provider per field and, on each injectMembers call, calls get() on each of them once in a fixed
 * order. The value is then written straight into the activity's package-private field through a
 * static helper. Because of these direct writes, the fields must be visible within this package,
 * and the injector must share the activity's package.
 */
package com.tortario.qanda.presenetation.question;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.presenetation.chat.ChatDialogUtils;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class ViewOcrLogActivity_MembersInjector
    implements MembersInjector<ViewOcrLogActivity> {
  /**
   * The providers are held for the injector's lifetime; whether get() returns a shared or a fresh
   * instance depends on each provider's scope.
   */
  private final Provider<QuestionRepositoryImpl> questionRepositoryProvider;

  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<ChatDialogUtils> chatDialogUtilsProvider;

  private final Provider<ChatRepositoryImpl> chatRepositoryProvider;

  private final Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider;

  public ViewOcrLogActivity_MembersInjector(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<ChatDialogUtils> chatDialogUtilsProvider,
      Provider<ChatRepositoryImpl> chatRepositoryProvider,
      Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider) {
    this.questionRepositoryProvider = questionRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.chatDialogUtilsProvider = chatDialogUtilsProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.viewHolderFactoriesProvider = viewHolderFactoriesProvider;
  }

  /**
   * A static factory that does exactly what the constructor does, passing all seven providers
   * through in the same order.
   */
  public static MembersInjector<ViewOcrLogActivity> create(
      Provider<QuestionRepositoryImpl> questionRepositoryProvider,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<ChatDialogUtils> chatDialogUtilsProvider,
      Provider<ChatRepositoryImpl> chatRepositoryProvider,
      Provider<Map<Integer, ChatViewHolderFactory>> viewHolderFactoriesProvider) {
    return new ViewOcrLogActivity_MembersInjector(
        questionRepositoryProvider,
        historyRepositoryProvider,
        userRepositoryProvider,
        teacherProfileDialogBinderProvider,
        chatDialogUtilsProvider,
        chatRepositoryProvider,
        viewHolderFactoriesProvider);
  }

  @Override
  public void injectMembers(ViewOcrLogActivity instance) {
    // Every field is set before this returns, which onCreate relies on before initUI builds the
    // adapter from viewHolderFactories.
    injectQuestionRepository(instance, questionRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectChatDialogUtils(instance, chatDialogUtilsProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectViewHolderFactories(instance, viewHolderFactoriesProvider.get());
  }

  /**
   * The static helpers set a single field without an injector instance, by assigning the given
   * value to the package-private field directly.
   */
  public static void injectQuestionRepository(
      ViewOcrLogActivity instance, QuestionRepositoryImpl questionRepository) {
    instance.questionRepository = questionRepository;
  }

  public static void injectHistoryRepository(
      ViewOcrLogActivity instance, HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectUserRepository(
      ViewOcrLogActivity instance, UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectTeacherProfileDialogBinder(
      ViewOcrLogActivity instance, TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  public static void injectChatDialogUtils(
      ViewOcrLogActivity instance, ChatDialogUtils chatDialogUtils) {
    instance.chatDialogUtils = chatDialogUtils;
  }

  public static void injectChatRepository(
      ViewOcrLogActivity instance, ChatRepositoryImpl chatRepository) {
    instance.chatRepository = chatRepository;
  }

  /**
   * This integer-keyed factory map is later handed to ChatMessageAdapter in initRecyclerView.
   */
  public static void injectViewHolderFactories(
      ViewOcrLogActivity instance, Map<Integer, ChatViewHolderFactory> viewHolderFactories) {
    instance.viewHolderFactories = viewHolderFactories;
  }
}
