/*
 * Assembles the dependencies for ten question, history, solver and calculator activities from four
 * modules plus a required ApplicationComponent. initialize builds a chain of providers: Retrofit
 * from the application component feeds four REST APIs; the user API and a UserEntityMapper feed
 * UserRepositoryImpl, which with the question API feeds QuestionRepositoryImpl; the history API
 * and the application's MeRepositoryImpl feed HistoryRepositoryImpl, which feeds
 * HistoryActionHelper. Each module-built object is wrapped in DoubleCheck, so it is created once
 * per component on first demand and shared by every activity injected through it. The three
 * objects borrowed from the application component are looked up again each time a factory asks for
 * them.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.CurriculumRestApi;
import com.tortario.qanda.data.network.HistoryRestApi;
import com.tortario.qanda.data.network.QuestionRestApi;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.module.CurriculumModule;
import com.tortario.qanda.di.module.CurriculumModule_ProvideCurriculumRepositoryImplFactory;
import com.tortario.qanda.di.module.CurriculumModule_ProvideCurriculumRestApiFactory;
import com.tortario.qanda.di.module.HistoryModule;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryPresenterFactory;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryRepositoryImplFactory;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryRestApiFactory;
import com.tortario.qanda.di.module.QuestionModule;
import com.tortario.qanda.di.module.QuestionModule_ProvideQuestionDataFactoryFactory;
import com.tortario.qanda.di.module.QuestionModule_ProvideQuestionRestApiFactory;
import com.tortario.qanda.di.module.SelectStatusModule;
import com.tortario.qanda.di.module.UserModule;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherRestApiFactory;
import com.tortario.qanda.di.module.UserModule_ProvideUserRepositoryImplFactory;
import com.tortario.qanda.presenetation.history.HistoryActionHelper;
import com.tortario.qanda.presenetation.history.HistoryAddActivity;
import com.tortario.qanda.presenetation.history.HistoryAddActivity_MembersInjector;
import com.tortario.qanda.presenetation.history.HistoryDetailActivity;
import com.tortario.qanda.presenetation.history.HistoryDetailActivity_MembersInjector;
import com.tortario.qanda.presenetation.history.HistorySelectActivity;
import com.tortario.qanda.presenetation.history.HistorySelectActivity_MembersInjector;
import com.tortario.qanda.presenetation.history.HistoryTagDetailActivity;
import com.tortario.qanda.presenetation.history.HistoryTagDetailActivity_MembersInjector;
import com.tortario.qanda.presenetation.history.RemovableHistoryListActivity;
import com.tortario.qanda.presenetation.history.RemovableHistoryListActivity_MembersInjector;
import com.tortario.qanda.presenetation.qalculator.QalculatorActivity;
import com.tortario.qanda.presenetation.qalculator.QalculatorActivity_MembersInjector;
import com.tortario.qanda.presenetation.qandaSearch.SourceFeedbackActivity;
import com.tortario.qanda.presenetation.qandaSearch.SourceFeedbackActivity_MembersInjector;
import com.tortario.qanda.presenetation.question.AskQuestionActivity;
import com.tortario.qanda.presenetation.question.AskQuestionActivity_MembersInjector;
import com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity;
import com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity_MembersInjector;
import com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity;
import com.tortario.qanda.presenetation.solver.ViewInputFormulaRenderActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerQuestionComponent implements QuestionComponent {
  /**
   * One RetrofitProvider serves all four REST API factories; because each API is memoized,
   * Retrofit is requested at most four times per component.
   */
  private RetrofitProvider retrofitProvider;

  private Provider<CurriculumRestApi> provideCurriculumRestApiProvider;

  private Provider<CurriculumRepositoryImpl> provideCurriculumRepositoryImplProvider;

  private Provider<QuestionRestApi> provideQuestionRestApiProvider;

  /**
   * Not wrapped in DoubleCheck: each get() asks the application component again, so whether the
   * mapper is shared depends on that component.
   */
  private UserEntityMapperProvider userEntityMapperProvider;

  /**
   * The user module's teacher-named factory supplies the UserRestApi that the user repository
   * consumes.
   */
  private Provider<UserRestApi> provideTeacherRestApiProvider;

  private Provider<UserRepositoryImpl> provideUserRepositoryImplProvider;

  /**
   * Yields the QuestionRepositoryImpl injected wherever an activity takes a question repository.
   */
  private Provider<QuestionRepositoryImpl> provideQuestionDataFactoryProvider;

  private Provider<HistoryRestApi> provideHistoryRestApiProvider;

  /**
   * Like userEntityMapperProvider, it delegates to the application component on every call without
   * caching.
   */
  private MeRepositoryProvider meRepositoryProvider;

  private Provider<HistoryRepositoryImpl> provideHistoryRepositoryImplProvider;

  /**
   * Holds the HistoryActionHelper, which activities receive under either a helper or a presenter
   * member name.
   */
  private Provider<HistoryActionHelper> provideHistoryPresenterProvider;

  private DaggerQuestionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order. Each create call captures the current field
   * values, so moving an assignment below a line that uses it would pass null and fail at first
   * injection. For example, the question repository needs both the question API and the user
   * repository already assigned.
   */
  private void initialize(final Builder builder) {

    // builder.applicationComponent is non-null here because build() throws without it.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);

    this.provideCurriculumRestApiProvider =
        DoubleCheck.provider(
            CurriculumModule_ProvideCurriculumRestApiFactory.create(
                builder.curriculumModule, retrofitProvider));

    this.provideCurriculumRepositoryImplProvider =
        DoubleCheck.provider(
            CurriculumModule_ProvideCurriculumRepositoryImplFactory.create(
                builder.curriculumModule, provideCurriculumRestApiProvider));

    this.provideQuestionRestApiProvider =
        DoubleCheck.provider(
            QuestionModule_ProvideQuestionRestApiFactory.create(
                builder.questionModule, retrofitProvider));

    // Must exist before the user repository factory, which takes it as its first dependency.
    this.userEntityMapperProvider =
        new UserEntityMapperProvider(builder.applicationComponent);

    this.provideTeacherRestApiProvider =
        DoubleCheck.provider(
            UserModule_ProvideTeacherRestApiFactory.create(
                builder.userModule, retrofitProvider));

    this.provideUserRepositoryImplProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserRepositoryImplFactory.create(
                builder.userModule, userEntityMapperProvider, provideTeacherRestApiProvider));

    // Because this depends on the user repository, the first request for a question repository
    // also creates the user REST API and user repository if they do not exist yet.
    this.provideQuestionDataFactoryProvider =
        DoubleCheck.provider(
            QuestionModule_ProvideQuestionDataFactoryFactory.create(
                builder.questionModule,
                provideQuestionRestApiProvider,
                provideUserRepositoryImplProvider));

    this.provideHistoryRestApiProvider =
        DoubleCheck.provider(
            HistoryModule_ProvideHistoryRestApiFactory.create(
                builder.historyModule, retrofitProvider));

    // The history repository is the only consumer of MeRepositoryImpl in this component.
    this.meRepositoryProvider = new MeRepositoryProvider(builder.applicationComponent);

    this.provideHistoryRepositoryImplProvider =
        DoubleCheck.provider(
            HistoryModule_ProvideHistoryRepositoryImplFactory.create(
                builder.historyModule, provideHistoryRestApiProvider, meRepositoryProvider));

    // Obtaining the helper first creates the history REST API and history repository if needed,
    // asking the application component for MeRepositoryImpl once in that path.
    this.provideHistoryPresenterProvider =
        DoubleCheck.provider(
            HistoryModule_ProvideHistoryPresenterFactory.create(
                builder.historyModule, provideHistoryRepositoryImplProvider));
  }

  /**
   * Each overload only forwards to a private helper that sets fields through that activity's
   * members injector, discarding the returned instance.
   */
  @Override
  public void inject(AskQuestionActivity activity) {
    injectAskQuestionActivity(activity);
  }

  @Override
  public void inject(HistoryDetailActivity activity) {
    injectHistoryDetailActivity(activity);
  }

  @Override
  public void inject(HistoryTagDetailActivity activity) {
    injectHistoryTagDetailActivity(activity);
  }

  @Override
  public void inject(HistoryAddActivity activity) {
    injectHistoryAddActivity(activity);
  }

  @Override
  public void inject(HistorySelectActivity activity) {
    injectHistorySelectActivity(activity);
  }

  @Override
  public void inject(ViewExpressionRenderActivity activity) {
    injectViewExpressionRenderActivity(activity);
  }

  @Override
  public void inject(RemovableHistoryListActivity activity) {
    injectRemovableHistoryListActivity(activity);
  }

  @Override
  public void inject(SourceFeedbackActivity activity) {
    injectSourceFeedbackActivity(activity);
  }

  @Override
  public void inject(ViewInputFormulaRenderActivity activity) {
    injectViewInputFormulaRenderActivity(activity);
  }

  @Override
  public void inject(QalculatorActivity activity) {
    injectQalculatorActivity(activity);
  }

  /**
   * Field order sets the order objects are first built: for this activity the curriculum chain is
   * created before the question and user chains.
   */
  private AskQuestionActivity injectAskQuestionActivity(AskQuestionActivity instance) {
    AskQuestionActivity_MembersInjector.injectCurriculumRepository(
        instance, provideCurriculumRepositoryImplProvider.get());
    AskQuestionActivity_MembersInjector.injectQuestionRepository(
        instance, provideQuestionDataFactoryProvider.get());
    return instance;
  }

  private HistoryDetailActivity injectHistoryDetailActivity(HistoryDetailActivity instance) {
    // The history repository given here is the same object the helper wraps, because both come
    // from the single memoized history repository provider.
    HistoryDetailActivity_MembersInjector.injectHistoryRepository(
        instance, provideHistoryRepositoryImplProvider.get());
    HistoryDetailActivity_MembersInjector.injectHistoryActionHelper(
        instance, provideHistoryPresenterProvider.get());
    return instance;
  }

  private HistoryTagDetailActivity injectHistoryTagDetailActivity(
      HistoryTagDetailActivity instance) {
    // Three dependencies are set in turn; any already created by an earlier activity are reused
    // rather than rebuilt.
    HistoryTagDetailActivity_MembersInjector.injectHistoryRepository(
        instance, provideHistoryRepositoryImplProvider.get());
    HistoryTagDetailActivity_MembersInjector.injectCurriculumRepository(
        instance, provideCurriculumRepositoryImplProvider.get());
    HistoryTagDetailActivity_MembersInjector.injectHistoryActionHelper(
        instance, provideHistoryPresenterProvider.get());
    return instance;
  }

  private HistoryAddActivity injectHistoryAddActivity(HistoryAddActivity instance) {
    HistoryAddActivity_MembersInjector.injectHistoryRepository(
        instance, provideHistoryRepositoryImplProvider.get());
    HistoryAddActivity_MembersInjector.injectCurriculumRepository(
        instance, provideCurriculumRepositoryImplProvider.get());
    // The HistoryActionHelper is set through a presenter-named member here, but it is the same
    // cached object the other history activities receive.
    HistoryAddActivity_MembersInjector.injectHistoryPresenter(
        instance, provideHistoryPresenterProvider.get());
    return instance;
  }

  private HistorySelectActivity injectHistorySelectActivity(HistorySelectActivity instance) {
    // Same repository and helper instances as in the other history activities.
    HistorySelectActivity_MembersInjector.injectHistoryRepository(
        instance, provideHistoryRepositoryImplProvider.get());
    HistorySelectActivity_MembersInjector.injectHistoryPresenter(
        instance, provideHistoryPresenterProvider.get());
    return instance;
  }

  private ViewExpressionRenderActivity injectViewExpressionRenderActivity(
      ViewExpressionRenderActivity instance) {
    // Only the question repository is set; if it is not built yet, the user repository it depends
    // on is created too.
    ViewExpressionRenderActivity_MembersInjector.injectQuestionRepository(
        instance, provideQuestionDataFactoryProvider.get());
    return instance;
  }

  private RemovableHistoryListActivity injectRemovableHistoryListActivity(
      RemovableHistoryListActivity instance) {
    // Shares the history repository and helper with the other history activities of this
    // component.
    RemovableHistoryListActivity_MembersInjector.injectHistoryRepository(
        instance, provideHistoryRepositoryImplProvider.get());
    RemovableHistoryListActivity_MembersInjector.injectHistoryActionHelper(
        instance, provideHistoryPresenterProvider.get());
    return instance;
  }

  private SourceFeedbackActivity injectSourceFeedbackActivity(SourceFeedbackActivity instance) {
    // The curriculum repository is built before the question repository here, matching
    // AskQuestionActivity's order.
    SourceFeedbackActivity_MembersInjector.injectCurriculumRepository(
        instance, provideCurriculumRepositoryImplProvider.get());
    SourceFeedbackActivity_MembersInjector.injectQuestionRepository(
        instance, provideQuestionDataFactoryProvider.get());
    return instance;
  }

  private ViewInputFormulaRenderActivity injectViewInputFormulaRenderActivity(
      ViewInputFormulaRenderActivity instance) {
    // Receives the same cached question repository as the other solver and question activities.
    ViewInputFormulaRenderActivity_MembersInjector.injectQuestionRepository(
        instance, provideQuestionDataFactoryProvider.get());
    return instance;
  }

  private QalculatorActivity injectQalculatorActivity(QalculatorActivity instance) {
    // Same question repository instance as every other activity injected by this component.
    QalculatorActivity_MembersInjector.injectQuestionRepository(
        instance, provideQuestionDataFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private QuestionModule questionModule;

    private CurriculumModule curriculumModule;

    private UserModule userModule;

    private HistoryModule historyModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The four modules default to no-argument instances when unset; only the application component
     * is mandatory, and its absence throws IllegalStateException before any provider is built.
     */
    public QuestionComponent build() {
      if (curriculumModule == null) {
        this.curriculumModule = new CurriculumModule();
      }
      if (questionModule == null) {
        this.questionModule = new QuestionModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (historyModule == null) {
        this.historyModule = new HistoryModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQuestionComponent(this);
    }

    public Builder questionModule(QuestionModule questionModule) {
      // Rejects null at once with a NullPointerException and replaces the default that build()
      // would otherwise create.
      this.questionModule = Preconditions.checkNotNull(questionModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      // Same contract as the other module setters: non-null only, last call wins.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder selectStatusModule(SelectStatusModule selectStatusModule) {
      Preconditions.checkNotNull(selectStatusModule);
      return this;
    }

    public Builder curriculumModule(CurriculumModule curriculumModule) {
      // Same contract as the other module setters: non-null only, last call wins.
      this.curriculumModule = Preconditions.checkNotNull(curriculumModule);
      return this;
    }

    public Builder historyModule(HistoryModule historyModule) {
      // Same contract as the other module setters: non-null only, last call wins.
      this.historyModule = Preconditions.checkNotNull(historyModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Required before build(); passing null throws NullPointerException here rather than the
      // IllegalStateException build() raises when it was never set.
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
      // Throws NullPointerException with this message if the application component returns a null
      // Retrofit, stopping it before any REST API factory sees it.
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserEntityMapperProvider implements Provider<UserEntityMapper> {
    private final ApplicationComponent applicationComponent;

    UserEntityMapperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserEntityMapper get() {
      // Guards the user repository factory against a null mapper in the same way as the Retrofit
      // lookup.
      return Preconditions.checkNotNull(
          applicationComponent.userEntityMapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MeRepositoryProvider implements Provider<MeRepositoryImpl> {
    private final ApplicationComponent applicationComponent;

    MeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MeRepositoryImpl get() {
      // Each call returns whatever the application component yields now; a null result throws
      // NullPointerException before the history repository factory receives it.
      return Preconditions.checkNotNull(
          applicationComponent.meRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
