/*
 * Builds the objects that MainActivity needs injected. Builder gathers five modules, each replaced
 * by a new default when not given, and a required ApplicationComponent. initialize then creates
 * providers in dependency order. Retrofit, the user entity mapper and the me repository come from
 * the application component, and every module-provided object is memoized by DoubleCheck.
 * injectMainActivity pulls repositories, a feed paginator, a history helper, an integer-keyed map
 * of feed view-holder factories and a profile dialog binder from those providers. It asks the
 * application component directly for the quest repository. Objects used in several places, such as
 * the user repository and the feed REST API, exist once per component instance.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.FeedRestApi;
import com.tortario.qanda.data.network.HistoryRestApi;
import com.tortario.qanda.data.network.NoticeEventRestApi;
import com.tortario.qanda.data.network.SelectTeacherRestApi;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.paginator.FeedPaginator;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.module.ChatModule;
import com.tortario.qanda.di.module.CurriculumModule;
import com.tortario.qanda.di.module.FeedModule;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedPaginatorFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedQuestionViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedRepositoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedRestApiFactory;
import com.tortario.qanda.di.module.HistoryModule;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryPresenterFactory;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryRepositoryImplFactory;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryRestApiFactory;
import com.tortario.qanda.di.module.NoticeEventModule;
import com.tortario.qanda.di.module.NoticeEventModule_ProvideNoticeEventRepositoryImplFactory;
import com.tortario.qanda.di.module.NoticeEventModule_ProvideNoticeEventRestApiFactory;
import com.tortario.qanda.di.module.QuestionModule;
import com.tortario.qanda.di.module.SelectStatusModule;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideSelectTeacherRestApiFactory;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory;
import com.tortario.qanda.di.module.UserModule;
import com.tortario.qanda.di.module.UserModule_ProvideProfileBinderFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherProfileDialogBinderFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherRestApiFactory;
import com.tortario.qanda.di.module.UserModule_ProvideUserRepositoryImplFactory;
import com.tortario.qanda.presenetation.MainActivity;
import com.tortario.qanda.presenetation.MainActivity_MembersInjector;
import com.tortario.qanda.presenetation.feed.FeedViewHolderFactory;
import com.tortario.qanda.presenetation.history.HistoryActionHelper;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerMainComponent implements MainComponent {
  private Provider<SelectTeacherRestApi> provideSelectTeacherRestApiProvider;

  private Provider<SelectStatusRepositoryImpl> provideSelectTeacherRepositoryImplProvider;

  private Provider<HistoryRestApi> provideHistoryRestApiProvider;

  /**
   * Unlike the DoubleCheck-wrapped Provider fields, this wrapper keeps no cache: each get forwards
   * to the application component.
   */
  private MeRepositoryProvider meRepositoryProvider;

  private Provider<HistoryRepositoryImpl> provideHistoryRepositoryImplProvider;

  private Provider<HistoryActionHelper> provideHistoryPresenterProvider;

  private Provider<NoticeEventRepositoryImpl> provideNoticeEventRepositoryImplProvider;

  private RetrofitProvider retrofitProvider;

  private Provider<NoticeEventRestApi> provideNoticeEventRestApiProvider;

  private UserEntityMapperProvider userEntityMapperProvider;

  private Provider<UserRepositoryImpl> provideUserRepositoryImplProvider;

  private Provider<FeedRepositoryImpl> provideFeedRepositoryProvider;

  private Provider<FeedRestApi> provideFeedRestApiProvider;

  private Provider<FeedPaginator> provideFeedPaginatorProvider;

  private Provider<FeedViewHolderFactory> provideFeedQuestionViewHolderFactoryProvider;

  private Provider<FeedViewHolderFactory> provideFeedActiveTeacherListViewHolderFactoryProvider;

  private Provider<FeedViewHolderFactory> provideFeedCategoryTeacherListViewHolderFeedFactoryProvider;

  private Provider<FeedViewHolderFactory> provideFeedAdvertisingViewHolderFactoryProvider;

  /**
   * The presenter and the profile binder are not injected into MainActivity themselves. They are
   * inputs, so the profile binders below receive shared, memoized instances.
   */
  private Provider<TeacherSelectStatusPresenter> provideTeacherSelectStatusPresenterProvider;

  private Provider<UserRestApi> provideTeacherRestApiProvider;

  private Provider<ProfileBinder> provideProfileBinderProvider;

  private Provider<TeacherProfileDialogBinder> provideTeacherProfileDialogBinderProvider;

  /**
   * Read only by injectMainActivity, to fetch the quest repository, which has no provider field in
   * this class.
   */
  private ApplicationComponent applicationComponent;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map of expected size 4 on every call, under keys 10, 20, 21 and 31. The map is
   * fresh each time, but each value comes from a DoubleCheck provider, so repeated calls hold the
   * same four factory objects. Looking up key 21 returns the category-teacher-list factory; a key
   * that was not put, such as 11, gives null from Map.get.
   */
  private Map<Integer, FeedViewHolderFactory> getMapOfIntegerAndFeedViewHolderFactory() {
    return MapBuilder.<Integer, FeedViewHolderFactory>newMapBuilder(4).put(10, provideFeedQuestionViewHolderFactoryProvider.get()).put(20, provideFeedActiveTeacherListViewHolderFactoryProvider.get()).put(21, provideFeedCategoryTeacherListViewHolderFeedFactoryProvider.get()).put(31, provideFeedAdvertisingViewHolderFactoryProvider.get()).build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the select-teacher, teacher, history, notice-event and feed REST API
    // factories all capture this provider object.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);

    this.provideSelectTeacherRestApiProvider =
        DoubleCheck.provider(SelectStatusModule_ProvideSelectTeacherRestApiFactory.create(builder.selectStatusModule, retrofitProvider));

    // The mapper wrapper and the teacher REST API are both inputs of the user repository, so they
    // are created before it.
    this.userEntityMapperProvider = new UserEntityMapperProvider(builder.applicationComponent);

    this.provideTeacherRestApiProvider =
        DoubleCheck.provider(UserModule_ProvideTeacherRestApiFactory.create(builder.userModule, retrofitProvider));

    this.provideUserRepositoryImplProvider =
        DoubleCheck.provider(UserModule_ProvideUserRepositoryImplFactory.create(builder.userModule, userEntityMapperProvider, provideTeacherRestApiProvider));

    // Depends on the user repository, so that provider is created above it. This repository and
    // ProfileBinder share the one memoized user repository.
    this.provideSelectTeacherRepositoryImplProvider =
        DoubleCheck.provider(SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory.create(builder.selectStatusModule, provideSelectTeacherRestApiProvider, provideUserRepositoryImplProvider));

    this.provideHistoryRestApiProvider =
        DoubleCheck.provider(HistoryModule_ProvideHistoryRestApiFactory.create(builder.historyModule, retrofitProvider));

    // Needed by the history repository just below and later by ProfileBinder. Each time one of
    // them is first built, it fetches the me repository from the application component.
    this.meRepositoryProvider = new MeRepositoryProvider(builder.applicationComponent);

    this.provideHistoryRepositoryImplProvider =
        DoubleCheck.provider(HistoryModule_ProvideHistoryRepositoryImplFactory.create(builder.historyModule, provideHistoryRestApiProvider, meRepositoryProvider));

    // Receives the same memoized history repository instance that MainActivity also gets injected
    // directly.
    this.provideHistoryPresenterProvider =
        DoubleCheck.provider(HistoryModule_ProvideHistoryPresenterFactory.create(builder.historyModule, provideHistoryRepositoryImplProvider));

    this.provideNoticeEventRestApiProvider =
        DoubleCheck.provider(NoticeEventModule_ProvideNoticeEventRestApiFactory.create(builder.noticeEventModule, retrofitProvider));

    this.provideNoticeEventRepositoryImplProvider =
        DoubleCheck.provider(NoticeEventModule_ProvideNoticeEventRepositoryImplFactory.create(builder.noticeEventModule, provideNoticeEventRestApiProvider));

    this.provideFeedRestApiProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedRestApiFactory.create(builder.feedModule, retrofitProvider));

    // The repository and the paginator both take provideFeedRestApiProvider, so they share one
    // FeedRestApi instance.
    this.provideFeedRepositoryProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedRepositoryFactory.create(builder.feedModule, provideFeedRestApiProvider));

    this.provideFeedPaginatorProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedPaginatorFactory.create(builder.feedModule, provideFeedRestApiProvider));

    // The four view-holder factory providers depend only on the module. Their results fill the
    // integer-keyed map.
    this.provideFeedQuestionViewHolderFactoryProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedQuestionViewHolderFactoryFactory.create(builder.feedModule));

    this.provideFeedActiveTeacherListViewHolderFactoryProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedActiveTeacherListViewHolderFactoryFactory.create(builder.feedModule));

    this.provideFeedCategoryTeacherListViewHolderFeedFactoryProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedCategoryTeacherListViewHolderFeedFactoryFactory.create(builder.feedModule));

    this.provideFeedAdvertisingViewHolderFactoryProvider =
        DoubleCheck.provider(FeedModule_ProvideFeedAdvertisingViewHolderFactoryFactory.create(builder.feedModule));

    this.provideTeacherSelectStatusPresenterProvider =
        DoubleCheck.provider(SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory.create(builder.selectStatusModule, provideSelectTeacherRepositoryImplProvider));

    // ProfileBinder needs the user repository, the select-status presenter and the me repository.
    // The dialog binder then takes that same user repository plus this binder, so the order of
    // these steps follows that chain.
    this.provideProfileBinderProvider =
        DoubleCheck.provider(UserModule_ProvideProfileBinderFactory.create(builder.userModule, provideUserRepositoryImplProvider, provideTeacherSelectStatusPresenterProvider, meRepositoryProvider));

    this.provideTeacherProfileDialogBinderProvider =
        DoubleCheck.provider(UserModule_ProvideTeacherProfileDialogBinderFactory.create(builder.userModule, provideUserRepositoryImplProvider, provideProfileBinderProvider));
    // Assigned last, after all providers are wired. Build only returns after the constructor
    // finishes, so injectMainActivity always sees it set.
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The first get builds a whole chain. Getting the select-teacher repository constructs the
    // select REST API, the teacher REST API and the user repository. The user repository get a few
    // lines later then returns that cached instance.
    MainActivity_MembersInjector.injectSelectTeacherRepository(instance, provideSelectTeacherRepositoryImplProvider.get());
    MainActivity_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryImplProvider.get());
    MainActivity_MembersInjector.injectHistoryPresenter(instance, provideHistoryPresenterProvider.get());
    MainActivity_MembersInjector.injectNoticeEventRepository(instance, provideNoticeEventRepositoryImplProvider.get());
    MainActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    MainActivity_MembersInjector.injectFeedRepository(instance, provideFeedRepositoryProvider.get());
    MainActivity_MembersInjector.injectFeedPaginator(instance, provideFeedPaginatorProvider.get());
    MainActivity_MembersInjector.injectFeedViewHolderFactories(instance, getMapOfIntegerAndFeedViewHolderFactory());
    MainActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    // The quest repository goes through no provider. It is requested from the application
    // component on each injection, and a null result throws NullPointerException.
    MainActivity_MembersInjector.injectQuestRepository(instance, Preconditions.checkNotNull(applicationComponent.questRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private SelectStatusModule selectStatusModule;

    private FeedModule feedModule;

    private NoticeEventModule noticeEventModule;

    private HistoryModule historyModule;

    private UserModule userModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public MainComponent build() {
      // Each module left unset is created with its no-argument constructor. Only the application
      // component is mandatory, and without it the build throws an IllegalStateException naming
      // its type.
      if (selectStatusModule == null) {
        this.selectStatusModule = new SelectStatusModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (historyModule == null) {
        this.historyModule = new HistoryModule();
      }
      if (noticeEventModule == null) {
        this.noticeEventModule = new NoticeEventModule();
      }
      if (feedModule == null) {
        this.feedModule = new FeedModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder questionModule(QuestionModule questionModule) {
      Preconditions.checkNotNull(questionModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here rather than
      // being swapped for a default in build.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder selectStatusModule(SelectStatusModule selectStatusModule) {
      this.selectStatusModule = Preconditions.checkNotNull(selectStatusModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder curriculumModule(CurriculumModule curriculumModule) {
      Preconditions.checkNotNull(curriculumModule);
      return this;
    }

    public Builder historyModule(HistoryModule historyModule) {
      this.historyModule = Preconditions.checkNotNull(historyModule);
      return this;
    }

    public Builder noticeEventModule(NoticeEventModule noticeEventModule) {
      this.noticeEventModule = Preconditions.checkNotNull(noticeEventModule);
      return this;
    }

    public Builder feedModule(FeedModule feedModule) {
      this.feedModule = Preconditions.checkNotNull(feedModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder chatModule(ChatModule chatModule) {
      Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // A null from the application component throws NullPointerException with this message before
      // it can reach any REST API factory.
      return Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserEntityMapperProvider implements Provider<UserEntityMapper> {
    private final ApplicationComponent applicationComponent;

    UserEntityMapperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserEntityMapper get() {
      return Preconditions.checkNotNull(applicationComponent.userEntityMapper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MeRepositoryProvider implements Provider<MeRepositoryImpl> {
    private final ApplicationComponent applicationComponent;

    MeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MeRepositoryImpl get() {
      return Preconditions.checkNotNull(applicationComponent.meRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
