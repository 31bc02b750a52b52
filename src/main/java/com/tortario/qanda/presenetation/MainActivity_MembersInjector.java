/*
 * Fills ten fields of a MainActivity with objects taken from Dagger providers. The constructor, or
 * the static create factory that forwards to it, keeps one Provider per dependency. injectMembers
 * then calls get on each provider in a fixed order and passes the result to a matching static
 * setter that assigns the field directly. Because another class in the same package writes those
 * fields, MainActivity cannot declare them private. The static setters can also be called alone to
 * set one field without touching the others.
 */
package com.tortario.qanda.presenetation;

import com.tortario.qanda.data.paginator.FeedPaginator;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;
import com.tortario.qanda.presenetation.history.HistoryActionHelper;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Feeds the field named selectTeacherRepository, but its type is SelectStatusRepositoryImpl. The
   * declared type, not the name, decides which object is injected.
   */
  private final Provider<SelectStatusRepositoryImpl> selectTeacherRepositoryProvider;

  private final Provider<HistoryRepositoryImpl> historyRepositoryProvider;

  /**
   * Yields a HistoryActionHelper, which is stored in the field named historyPresenter.
   */
  private final Provider<HistoryActionHelper> historyPresenterProvider;

  private final Provider<NoticeEventRepositoryImpl> noticeEventRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<FeedRepositoryImpl> feedRepositoryProvider;

  private final Provider<FeedPaginator> feedPaginatorProvider;

  /**
   * The whole map comes from one get call and is stored as it is. This injector never reads its
   * Integer keys or its entries.
   */
  private final Provider<Map<Integer, FeedViewHolderFactory>> feedViewHolderFactoriesProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<QuestRepositoryImpl> questRepositoryProvider;

  /**
   * Only stores the providers and calls get on none of them, so no dependency object is built
   * until injectMembers runs.
   */
  public MainActivity_MembersInjector(
      Provider<SelectStatusRepositoryImpl> selectTeacherRepositoryProvider,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyPresenterProvider,
      Provider<NoticeEventRepositoryImpl> noticeEventRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<FeedRepositoryImpl> feedRepositoryProvider,
      Provider<FeedPaginator> feedPaginatorProvider,
      Provider<Map<Integer, FeedViewHolderFactory>> feedViewHolderFactoriesProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<QuestRepositoryImpl> questRepositoryProvider) {
    this.selectTeacherRepositoryProvider = selectTeacherRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyPresenterProvider = historyPresenterProvider;
    this.noticeEventRepositoryProvider = noticeEventRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.feedPaginatorProvider = feedPaginatorProvider;
    this.feedViewHolderFactoriesProvider = feedViewHolderFactoriesProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.questRepositoryProvider = questRepositoryProvider;
  }

  /**
   * Returns the injector under its MembersInjector interface. The arguments go to the constructor
   * in the same order they arrive.
   */
  public static MembersInjector<MainActivity> create(
      Provider<SelectStatusRepositoryImpl> selectTeacherRepositoryProvider,
      Provider<HistoryRepositoryImpl> historyRepositoryProvider,
      Provider<HistoryActionHelper> historyPresenterProvider,
      Provider<NoticeEventRepositoryImpl> noticeEventRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<FeedRepositoryImpl> feedRepositoryProvider,
      Provider<FeedPaginator> feedPaginatorProvider,
      Provider<Map<Integer, FeedViewHolderFactory>> feedViewHolderFactoriesProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<QuestRepositoryImpl> questRepositoryProvider) {
    return new MainActivity_MembersInjector(selectTeacherRepositoryProvider, historyRepositoryProvider, historyPresenterProvider, noticeEventRepositoryProvider, userRepositoryProvider, feedRepositoryProvider, feedPaginatorProvider, feedViewHolderFactoriesProvider, teacherProfileDialogBinderProvider, questRepositoryProvider);
  }

  /**
   * Each get call may return a fresh or a shared object, depending on how that provider is scoped.
   * The fields are filled top to bottom. If one get throws, the fields before it are already set
   * and the ones after it stay untouched.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectSelectTeacherRepository(instance, selectTeacherRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryPresenter(instance, historyPresenterProvider.get());
    injectNoticeEventRepository(instance, noticeEventRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectFeedPaginator(instance, feedPaginatorProvider.get());
    // The map provider is asked at injection time like the others, so the activity receives
    // whatever map it returns at that moment.
    injectFeedViewHolderFactories(instance, feedViewHolderFactoriesProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectQuestRepository(instance, questRepositoryProvider.get());
  }

  /**
   * Each static setter overwrites the field with no check. Passing null clears the field, and
   * calling a setter again replaces the earlier value.
   */
  public static void injectSelectTeacherRepository(MainActivity instance,
      SelectStatusRepositoryImpl selectTeacherRepository) {
    instance.selectTeacherRepository = selectTeacherRepository;
  }

  public static void injectHistoryRepository(MainActivity instance,
      HistoryRepositoryImpl historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectHistoryPresenter(MainActivity instance,
      HistoryActionHelper historyPresenter) {
    instance.historyPresenter = historyPresenter;
  }

  public static void injectNoticeEventRepository(MainActivity instance,
      NoticeEventRepositoryImpl noticeEventRepository) {
    instance.noticeEventRepository = noticeEventRepository;
  }

  public static void injectUserRepository(MainActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectFeedRepository(MainActivity instance,
      FeedRepositoryImpl feedRepository) {
    instance.feedRepository = feedRepository;
  }

  /**
   * Sets only feedPaginator and leaves every other field as it was.
   */
  public static void injectFeedPaginator(MainActivity instance, FeedPaginator feedPaginator) {
    instance.feedPaginator = feedPaginator;
  }

  public static void injectFeedViewHolderFactories(MainActivity instance,
      Map<Integer, FeedViewHolderFactory> feedViewHolderFactories) {
    instance.feedViewHolderFactories = feedViewHolderFactories;
  }

  public static void injectTeacherProfileDialogBinder(MainActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  /**
   * Last in the injectMembers order, so questRepository is assigned after every other field.
   */
  public static void injectQuestRepository(MainActivity instance,
      QuestRepositoryImpl questRepository) {
    instance.questRepository = questRepository;
  }
}
