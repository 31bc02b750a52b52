/*
 * Assembles one object graph for the teacher selection, ranking and profile screens and writes its
 * parts into seven activity types. The Builder gathers a UserModule, SelectStatusModule and
 * RankingModule, using a default for any that is unset, plus a required ApplicationComponent. The
 * constructor then runs initialize, which chains provider objects so that each later factory
 * receives the providers it depends on. Every module-backed provider is wrapped in DoubleCheck, so
 * within one component instance the first get() creates an object and later calls return that same
 * object to every activity injected. Retrofit, the user entity mapper and the me repository are
 * not created here; they are fetched from the ApplicationComponent on demand.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.RankTeacherRestApi;
import com.tortario.qanda.data.network.SelectTeacherRestApi;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator;
import com.tortario.qanda.data.paginator.TeacherReviewedQuestionPaginator;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.module.RankingModule;
import com.tortario.qanda.di.module.RankingModule_ProvideRankTeacherRepositoryImplFactory;
import com.tortario.qanda.di.module.RankingModule_ProvideRankTeacherRestApiFactory;
import com.tortario.qanda.di.module.SelectStatusModule;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideSelectTeacherRestApiFactory;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory;
import com.tortario.qanda.di.module.UserModule;
import com.tortario.qanda.di.module.UserModule_ProvideLastActiveTeacherPaginatorFactory;
import com.tortario.qanda.di.module.UserModule_ProvideProfileBinderFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherProfileDialogBinderFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherRestApiFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherReviewedQuestionPaginatorFactory;
import com.tortario.qanda.di.module.UserModule_ProvideUserRepositoryImplFactory;
import com.tortario.qanda.presenetation.question.TargetTeacherActivity;
import com.tortario.qanda.presenetation.question.TargetTeacherActivity_MembersInjector;
import com.tortario.qanda.presenetation.review.TeacherReviewListActivity;
import com.tortario.qanda.presenetation.review.TeacherReviewListActivity_MembersInjector;
import com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.LikeTeacherListActivity_MembersInjector;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.RankTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.RankTeacherListActivity_MembersInjector;
import com.tortario.qanda.presenetation.teacher.RecentTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.RecentTeacherListActivity_MembersInjector;
import com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity;
import com.tortario.qanda.presenetation.teacher.RejectTeacherListActivity_MembersInjector;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter;
import com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity;
import com.tortario.qanda.presenetation.teacher.ViewTeacherProfileActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerSelectStatusComponent implements SelectStatusComponent {
  /**
   * Not memoized: every get() goes back to ApplicationComponent.retrofit(), so sharing comes only
   * from the DoubleCheck wrappers of the API providers built on it.
   */
  private RetrofitProvider retrofitProvider;

  /**
   * One UserRestApi is shared by the reviewed-question paginator, the user repository and the
   * last-active paginator, because all three factories receive this same memoized provider.
   */
  private Provider<UserRestApi> provideTeacherRestApiProvider;

  private Provider<TeacherReviewedQuestionPaginator> provideTeacherReviewedQuestionPaginatorProvider;

  /**
   * Like retrofitProvider, this forwards each call to the ApplicationComponent; it is passed to
   * both the user repository factory and the last-active paginator factory.
   */
  private UserEntityMapperProvider userEntityMapperProvider;

  private Provider<UserRepositoryImpl> provideUserRepositoryImplProvider;

  private Provider<SelectTeacherRestApi> provideSelectTeacherRestApiProvider;

  /**
   * Its factory depends on the select API and the user repository, so the first get() also builds
   * those, and the UserRestApi behind the user repository, if they do not exist yet.
   */
  private Provider<SelectStatusRepositoryImpl> provideSelectTeacherRepositoryImplProvider;

  /**
   * Built from the memoized select repository; the same presenter instance goes both into the
   * ProfileBinder factory and directly into ViewTeacherProfileActivity.
   */
  private Provider<TeacherSelectStatusPresenter> provideTeacherSelectStatusPresenterProvider;

  private MeRepositoryProvider meRepositoryProvider;

  private Provider<ProfileBinder> provideProfileBinderProvider;

  private Provider<RankTeacherRestApi> provideRankTeacherRestApiProvider;

  private Provider<RankingTeacherRepositoryImpl> provideRankTeacherRepositoryImplProvider;

  private Provider<TeacherProfileDialogBinder> provideTeacherProfileDialogBinderProvider;

  private Provider<LastActiveTeacherPaginator> provideLastActiveTeacherPaginatorProvider;

  /**
   * Private so components are only made through Builder.build(), which has already checked that
   * applicationComponent is set and filled in default modules.
   */
  private DaggerSelectStatusComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory captures the provider objects it is given at
   * create time. A provider field must be assigned before any statement that passes it on. For
   * example, moving the user repository assignment below the select repository assignment would
   * hand that factory a null provider. DoubleCheck defers creating the actual objects until the
   * first get().
   */
  private void initialize(final Builder builder) {
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideTeacherRestApiProvider = DoubleCheck.provider(UserModule_ProvideTeacherRestApiFactory.create(builder.userModule, retrofitProvider));
    this.provideTeacherReviewedQuestionPaginatorProvider = DoubleCheck.provider(UserModule_ProvideTeacherReviewedQuestionPaginatorFactory.create(builder.userModule, provideTeacherRestApiProvider));
    this.userEntityMapperProvider = new UserEntityMapperProvider(builder.applicationComponent);
    // Needs the mapper provider assigned just above and the teacher API provider, so both must
    // already be set.
    this.provideUserRepositoryImplProvider = DoubleCheck.provider(UserModule_ProvideUserRepositoryImplFactory.create(builder.userModule, userEntityMapperProvider, provideTeacherRestApiProvider));
    this.provideSelectTeacherRestApiProvider = DoubleCheck.provider(SelectStatusModule_ProvideSelectTeacherRestApiFactory.create(builder.selectStatusModule, retrofitProvider));
    this.provideSelectTeacherRepositoryImplProvider = DoubleCheck.provider(SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory.create(builder.selectStatusModule, provideSelectTeacherRestApiProvider, provideUserRepositoryImplProvider));
    this.provideTeacherSelectStatusPresenterProvider = DoubleCheck.provider(SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory.create(builder.selectStatusModule, provideSelectTeacherRepositoryImplProvider));
    this.meRepositoryProvider = new MeRepositoryProvider(builder.applicationComponent);
    // ProfileBinder depends on three providers assigned earlier: the user repository, the
    // presenter and the application-level me repository.
    this.provideProfileBinderProvider = DoubleCheck.provider(UserModule_ProvideProfileBinderFactory.create(builder.userModule, provideUserRepositoryImplProvider, provideTeacherSelectStatusPresenterProvider, meRepositoryProvider));
    // Ranking has its own API and repository chain from RankingModule and shares only
    // retrofitProvider with the rest of the graph.
    this.provideRankTeacherRestApiProvider = DoubleCheck.provider(RankingModule_ProvideRankTeacherRestApiFactory.create(builder.rankingModule, retrofitProvider));
    this.provideRankTeacherRepositoryImplProvider = DoubleCheck.provider(RankingModule_ProvideRankTeacherRepositoryImplFactory.create(builder.rankingModule, provideRankTeacherRestApiProvider));
    // Receives the memoized ProfileBinder provider, so the dialog binder works with the same
    // ProfileBinder instance that the activities get.
    this.provideTeacherProfileDialogBinderProvider = DoubleCheck.provider(UserModule_ProvideTeacherProfileDialogBinderFactory.create(builder.userModule, provideUserRepositoryImplProvider, provideProfileBinderProvider));
    // Uses the same mapper and teacher API providers as the user repository, so the paginator and
    // the repository share one UserRestApi.
    this.provideLastActiveTeacherPaginatorProvider = DoubleCheck.provider(UserModule_ProvideLastActiveTeacherPaginatorFactory.create(builder.userModule, userEntityMapperProvider, provideTeacherRestApiProvider));
  }

  /**
   * Each public inject overload delegates to a private method that sets the activity's fields
   * through its members injector. For example, injecting a TargetTeacherActivity and then a
   * RecentTeacherListActivity from the same component gives both the identical UserRepositoryImpl,
   * ProfileBinder and LastActiveTeacherPaginator objects.
   */
  @Override
  public void inject(TeacherReviewListActivity targetRequestStatusActivity) {
    injectTeacherReviewListActivity(targetRequestStatusActivity);
  }

  @Override
  public void inject(TargetTeacherActivity targetTeacherActivity) {
    injectTargetTeacherActivity(targetTeacherActivity);
  }

  @Override
  public void inject(RecentTeacherListActivity recentTeacherListActivity) {
    injectRecentTeacherListActivity(recentTeacherListActivity);
  }

  @Override
  public void inject(LikeTeacherListActivity likeTeacherListActivity) {
    injectLikeTeacherListActivity(likeTeacherListActivity);
  }

  @Override
  public void inject(RejectTeacherListActivity rejectTeacherListActivity) {
    injectRejectTeacherListActivity(rejectTeacherListActivity);
  }

  @Override
  public void inject(ViewTeacherProfileActivity viewTeacherProfileActivity) {
    injectViewTeacherProfileActivity(viewTeacherProfileActivity);
  }

  @Override
  public void inject(RankTeacherListActivity rankTeacherListActivity) {
    injectRankTeacherListActivity(rankTeacherListActivity);
  }

  /**
   * All three fields come from memoized providers; if nothing was resolved before, the
   * ProfileBinder get() here also builds the select repository and the presenter it depends on.
   */
  private TeacherReviewListActivity injectTeacherReviewListActivity(
      TeacherReviewListActivity instance) {
    TeacherReviewListActivity_MembersInjector.injectTeacherReviewedQuestionPaginator(instance, provideTeacherReviewedQuestionPaginatorProvider.get());
    TeacherReviewListActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    TeacherReviewListActivity_MembersInjector.injectProfileBinder(instance, provideProfileBinderProvider.get());
    return instance;
  }

  /**
   * Sets six fields, more than any other activity here, and draws on the chains of all three
   * modules, including the ranking repository.
   */
  private TargetTeacherActivity injectTargetTeacherActivity(TargetTeacherActivity instance) {
    TargetTeacherActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    TargetTeacherActivity_MembersInjector.injectSelectStatusRepository(instance, provideSelectTeacherRepositoryImplProvider.get());
    TargetTeacherActivity_MembersInjector.injectRankingTeacherRepository(instance, provideRankTeacherRepositoryImplProvider.get());
    TargetTeacherActivity_MembersInjector.injectProfileBinder(instance, provideProfileBinderProvider.get());
    TargetTeacherActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    TargetTeacherActivity_MembersInjector.injectLastActiveTeacherPaginator(instance, provideLastActiveTeacherPaginatorProvider.get());
    return instance;
  }

  private RecentTeacherListActivity injectRecentTeacherListActivity(
      RecentTeacherListActivity instance) {
    RecentTeacherListActivity_MembersInjector.injectLastActiveTeacherPaginator(instance, provideLastActiveTeacherPaginatorProvider.get());
    RecentTeacherListActivity_MembersInjector.injectProfileBinder(instance, provideProfileBinderProvider.get());
    RecentTeacherListActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    RecentTeacherListActivity_MembersInjector.injectSelectStatusRepository(instance, provideSelectTeacherRepositoryImplProvider.get());
    RecentTeacherListActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    return instance;
  }

  private LikeTeacherListActivity injectLikeTeacherListActivity(LikeTeacherListActivity instance) {
    LikeTeacherListActivity_MembersInjector.injectSelectStatusRepository(instance, provideSelectTeacherRepositoryImplProvider.get());
    LikeTeacherListActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    LikeTeacherListActivity_MembersInjector.injectProfileBinder(instance, provideProfileBinderProvider.get());
    LikeTeacherListActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    return instance;
  }

  /**
   * Only the select repository is injected, yet resolving it the first time still builds the
   * select API, the teacher API and the user repository behind it.
   */
  private RejectTeacherListActivity injectRejectTeacherListActivity(
      RejectTeacherListActivity instance) {
    RejectTeacherListActivity_MembersInjector.injectSelectStatusRepository(instance, provideSelectTeacherRepositoryImplProvider.get());
    return instance;
  }

  /**
   * The presenter injected here is the same instance the ProfileBinder was built with, so both
   * fields refer to one presenter.
   */
  private ViewTeacherProfileActivity injectViewTeacherProfileActivity(
      ViewTeacherProfileActivity instance) {
    ViewTeacherProfileActivity_MembersInjector.injectSelectStatusRepository(instance, provideSelectTeacherRepositoryImplProvider.get());
    ViewTeacherProfileActivity_MembersInjector.injectTeacherSelectStatusPresenter(instance, provideTeacherSelectStatusPresenterProvider.get());
    ViewTeacherProfileActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    ViewTeacherProfileActivity_MembersInjector.injectProfileBinder(instance, provideProfileBinderProvider.get());
    return instance;
  }

  private RankTeacherListActivity injectRankTeacherListActivity(RankTeacherListActivity instance) {
    RankTeacherListActivity_MembersInjector.injectRankingTeacherRepository(instance, provideRankTeacherRepositoryImplProvider.get());
    RankTeacherListActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    RankTeacherListActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    return instance;
  }

  /**
   * Adapts the ApplicationComponent's retrofit() method to a Provider so factories can take it; it
   * holds no instance of its own.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // checkNotNull turns a null return from the ApplicationComponent into a NullPointerException
      // with this message, so null never reaches a factory.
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

  /**
   * The same forwarding pattern for MeRepositoryImpl, which is used only by the ProfileBinder
   * factory.
   */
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

  /**
   * Setters may be called in any order and may be repeated; the last value set wins.
   */
  public static final class Builder {
    private UserModule userModule;

    private SelectStatusModule selectStatusModule;

    private RankingModule rankingModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * An unset module gets a fresh instance. A missing ApplicationComponent fails with
     * IllegalStateException naming that type, because Retrofit, the mapper and the me repository
     * have no other source. Each call makes a new component with its own memoized objects,
     * although the module instances are shared between those components.
     */
    public SelectStatusComponent build() {
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (selectStatusModule == null) {
        this.selectStatusModule = new SelectStatusModule();
      }
      if (rankingModule == null) {
        this.rankingModule = new RankingModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectStatusComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so passing null cannot clear a module to
     * bring back the default.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder selectStatusModule(SelectStatusModule selectStatusModule) {
      this.selectStatusModule = Preconditions.checkNotNull(selectStatusModule);
      return this;
    }

    public Builder rankingModule(RankingModule rankingModule) {
      this.rankingModule = Preconditions.checkNotNull(rankingModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
