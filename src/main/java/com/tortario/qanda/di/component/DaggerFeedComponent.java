/*
 * Injects MyFeedListActivity with three dependencies: a feed repository, a feed paginator, and a
 * map from integer keys to FeedViewHolderFactory instances. One FeedRestApi, built from the
 * application's Retrofit, backs both the repository and the paginator. initialize() creates every
 * provider up front but resolves nothing; objects are built on the first get() and then cached by
 * DoubleCheck for the life of the component. The Builder needs an ApplicationComponent, defaults
 * the FeedModule, and accepts three other modules only for a null check.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.network.FeedRestApi;
import com.tortario.qanda.data.paginator.MyFeedPaginator;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.di.module.FeedModule;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedQuestionViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedRepositoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedRestApiFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideMyFeedPaginatorFactory;
import com.tortario.qanda.di.module.HistoryModule;
import com.tortario.qanda.di.module.QuestionModule;
import com.tortario.qanda.di.module.UserModule;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;
import com.tortario.qanda.presenetation.feed.MyFeedListActivity;
import com.tortario.qanda.presenetation.feed.MyFeedListActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerFeedComponent implements FeedComponent {
  /**
   * The four view holder factory providers share one type and are told apart only by the map key
   * each one is registered under in getMapOfIntegerAndFeedViewHolderFactory.
   */
  private Provider<FeedViewHolderFactory> provideFeedQuestionViewHolderFactoryProvider;

  private Provider<FeedViewHolderFactory> provideFeedActiveTeacherListViewHolderFactoryProvider;

  private Provider<FeedViewHolderFactory> provideFeedCategoryTeacherListViewHolderFeedFactoryProvider;

  private Provider<FeedViewHolderFactory> provideFeedAdvertisingViewHolderFactoryProvider;

  private Provider<FeedRestApi> provideFeedRestApiProvider;

  private Provider<FeedRepositoryImpl> provideFeedRepositoryProvider;

  private Provider<MyFeedPaginator> provideMyFeedPaginatorProvider;

  private RetrofitProvider retrofitProvider;

  private DaggerFeedComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call, but each value comes from a cached provider, so repeated
   * injections get distinct maps holding the same factory instances. The 4 is the expected entry
   * count. The keys 10, 20, 21 and 31 are all different, so no entry replaces another.
   */
  private Map<Integer, FeedViewHolderFactory> getMapOfIntegerAndFeedViewHolderFactory() {
    return MapBuilder.<Integer, FeedViewHolderFactory>newMapBuilder(4)
        .put(10, provideFeedQuestionViewHolderFactoryProvider.get())
        .put(20, provideFeedActiveTeacherListViewHolderFactoryProvider.get())
        .put(21, provideFeedCategoryTeacherListViewHolderFeedFactoryProvider.get())
        .put(31, provideFeedAdvertisingViewHolderFactoryProvider.get())
        .build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    // Everything that talks to the network goes through this one cached provider, and it needs
    // retrofitProvider to be assigned on the line above.
    this.provideFeedRestApiProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedRestApiFactory.create(builder.feedModule, retrofitProvider));
    this.provideFeedRepositoryProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedRepositoryFactory.create(
                builder.feedModule, provideFeedRestApiProvider));
    // The four view holder factories take only the module, so their order among themselves does
    // not matter. They must be assigned before getMapOfIntegerAndFeedViewHolderFactory is first
    // called, which only happens during injection.
    this.provideFeedQuestionViewHolderFactoryProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedQuestionViewHolderFactoryFactory.create(builder.feedModule));
    this.provideFeedActiveTeacherListViewHolderFactoryProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory.create(
                builder.feedModule));
    this.provideFeedCategoryTeacherListViewHolderFeedFactoryProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory.create(
                builder.feedModule));
    this.provideFeedAdvertisingViewHolderFactoryProvider =
        DoubleCheck.provider(
            FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory.create(builder.feedModule));
    // This receives the same provideFeedRestApiProvider as the repository. Because that provider
    // is cached, the paginator and the repository end up holding one shared FeedRestApi instance.
    this.provideMyFeedPaginatorProvider =
        DoubleCheck.provider(
            FeedModule_ProvideMyFeedPaginatorFactory.create(
                builder.feedModule, provideFeedRestApiProvider));
  }

  @Override
  public void inject(MyFeedListActivity myFeedListActivity) {
    injectMyFeedListActivity(myFeedListActivity);
  }

  /**
   * Injection runs in this order: the repository, then the view holder map, then the paginator.
   * The first get() on either the repository or the paginator creates the shared rest API and
   * pulls Retrofit from the application component.
   */
  private MyFeedListActivity injectMyFeedListActivity(MyFeedListActivity instance) {
    MyFeedListActivity_MembersInjector.injectFeedRepository(
        instance, provideFeedRepositoryProvider.get());
    MyFeedListActivity_MembersInjector.injectViewHolderFactories(
        instance, getMapOfIntegerAndFeedViewHolderFactory());
    MyFeedListActivity_MembersInjector.injectMyFeedPaginator(
        instance, provideMyFeedPaginatorProvider.get());
    return instance;
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // This throws a NullPointerException with this message if the application component supplies
      // a null Retrofit. The caching above means it is consulted at most once per component.
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FeedModule feedModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FeedComponent build() {
      // Without an explicit module, a default FeedModule is created. The application component
      // check comes second and throws IllegalStateException when it is absent.
      if (feedModule == null) {
        this.feedModule = new FeedModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedComponent(this);
    }

    public Builder feedModule(FeedModule feedModule) {
      this.feedModule = Preconditions.checkNotNull(feedModule);
      return this;
    }

    /** @deprecated Not used by this component; the module is only null-checked. */
    @Deprecated
    public Builder questionModule(QuestionModule questionModule) {
      // This throws NullPointerException on null but stores nothing, so the argument has no effect
      // on the built component.
      Preconditions.checkNotNull(questionModule);
      return this;
    }

    /** @deprecated Not used by this component; the module is only null-checked. */
    @Deprecated
    public Builder userModule(UserModule userModule) {
      Preconditions.checkNotNull(userModule);
      return this;
    }

    /** @deprecated Not used by this component; the module is only null-checked. */
    @Deprecated
    public Builder historyModule(HistoryModule historyModule) {
      Preconditions.checkNotNull(historyModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
