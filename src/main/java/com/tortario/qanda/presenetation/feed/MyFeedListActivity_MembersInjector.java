/*
 * Fills the three injected fields of a MyFeedListActivity from providers given at construction.
 * injectMembers calls get() on each provider once per call, in a fixed order: repository,
 * view-holder factories, paginator. It assigns each value straight to the activity's
 * package-visible field. The static inject methods let one field be set without the other two.
 */
package com.tortario.qanda.presenetation.feed;

import com.tortario.qanda.data.paginator.MyFeedPaginator;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class MyFeedListActivity_MembersInjector implements MembersInjector<MyFeedListActivity> {
  private final Provider<FeedRepositoryImpl> feedRepositoryProvider;

  private final Provider<Map<Integer, FeedViewHolderFactory>> viewHolderFactoriesProvider;

  private final Provider<MyFeedPaginator> myFeedPaginatorProvider;

  public MyFeedListActivity_MembersInjector(Provider<FeedRepositoryImpl> feedRepositoryProvider,
      Provider<Map<Integer, FeedViewHolderFactory>> viewHolderFactoriesProvider,
      Provider<MyFeedPaginator> myFeedPaginatorProvider) {
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.viewHolderFactoriesProvider = viewHolderFactoriesProvider;
    this.myFeedPaginatorProvider = myFeedPaginatorProvider;
  }

  /**
   * Static factory that only wraps the constructor. It keeps the providers rather than their
   * values.
   */
  public static MembersInjector<MyFeedListActivity> create(
      Provider<FeedRepositoryImpl> feedRepositoryProvider,
      Provider<Map<Integer, FeedViewHolderFactory>> viewHolderFactoriesProvider,
      Provider<MyFeedPaginator> myFeedPaginatorProvider) {
    return new MyFeedListActivity_MembersInjector(
        feedRepositoryProvider, viewHolderFactoriesProvider, myFeedPaginatorProvider);
  }

  @Override
  public void injectMembers(MyFeedListActivity instance) {
    // Values are taken from the providers at injection time. Whether the activity receives a
    // shared or a new instance depends on each provider.
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectViewHolderFactories(instance, viewHolderFactoriesProvider.get());
    injectMyFeedPaginator(instance, myFeedPaginatorProvider.get());
  }

  public static void injectFeedRepository(
      MyFeedListActivity instance, FeedRepositoryImpl feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectViewHolderFactories(
      MyFeedListActivity instance,
      Map<Integer, FeedViewHolderFactory> viewHolderFactories) {
    instance.viewHolderFactories = viewHolderFactories;
  }

  public static void injectMyFeedPaginator(
      MyFeedListActivity instance, MyFeedPaginator myFeedPaginator) {
    instance.myFeedPaginator = myFeedPaginator;
  }
}
