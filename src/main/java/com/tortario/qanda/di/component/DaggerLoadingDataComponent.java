/*
 * Builds and holds the objects that LoadingActivity and LoginExistActivity need injected. The
 * Builder collects a LoadingDataModule and a required ApplicationComponent; if no module is given,
 * a default one is created. The constructor then runs initialize, which wires providers in
 * dependency order. A Retrofit taken from the application component feeds the loading REST API,
 * which feeds the load-data repository. The me repository, quest repository and local store from
 * the application component feed the LoginHandler. Module-provided objects are wrapped in
 * DoubleCheck, so one component instance gives both activities the same repository and the same
 * handler.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.LoadingDataRestApi;
import com.tortario.qanda.data.repositoryImpl.LoadDataRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.di.module.CurriculumModule;
import com.tortario.qanda.di.module.LoadingDataModule;
import com.tortario.qanda.di.module.LoadingDataModule_ProvideLoadDataRepositoryImplFactory;
import com.tortario.qanda.di.module.LoadingDataModule_ProvideLoadingDataRestApiFactory;
import com.tortario.qanda.di.module.LoadingDataModule_ProvideLoginHandlerFactory;
import com.tortario.qanda.presenetation.loading.LoadingActivity;
import com.tortario.qanda.presenetation.loading.LoadingActivity_MembersInjector;
import com.tortario.qanda.presenetation.loading.LoginExistActivity;
import com.tortario.qanda.presenetation.loading.LoginExistActivity_MembersInjector;
import com.tortario.qanda.presenetation.loading.LoginHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerLoadingDataComponent implements LoadingDataComponent {
  /**
   * Memoized by DoubleCheck: the REST API is built from Retrofit on the first get, and every later
   * get on this component returns that same object.
   */
  private Provider<LoadingDataRestApi> provideLoadingDataRestApiProvider;

  private Provider<LoadDataRepositoryImpl> provideLoadDataRepositoryImplProvider;

  /**
   * These wrapper fields keep no cache: each get asks the application component again.
   */
  private RetrofitProvider retrofitProvider;

  private MeRepositoryProvider meRepositoryProvider;

  private QuestRepositoryProvider questRepositoryProvider;

  private LocalStoreProvider localStoreProvider;

  private Provider<LoginHandler> provideLoginHandlerProvider;

  /**
   * Reachable only through Builder.build, which makes sure applicationComponent is non-null and
   * loadingDataModule is set before initialize reads them.
   */
  private DaggerLoadingDataComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Must be assigned before the REST API factory below, because that factory captures the
    // provider object passed to it; passing the field while still null would fail on first use.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);

    this.provideLoadingDataRestApiProvider =
        DoubleCheck.provider(LoadingDataModule_ProvideLoadingDataRestApiFactory.create(builder.loadingDataModule, retrofitProvider));

    this.provideLoadDataRepositoryImplProvider =
        DoubleCheck.provider(LoadingDataModule_ProvideLoadDataRepositoryImplFactory.create(builder.loadingDataModule, provideLoadingDataRestApiProvider));

    this.meRepositoryProvider = new MeRepositoryProvider(builder.applicationComponent);

    this.questRepositoryProvider = new QuestRepositoryProvider(builder.applicationComponent);

    this.localStoreProvider = new LocalStoreProvider(builder.applicationComponent);

    // The handler's three inputs are read through the application-component wrappers only when the
    // handler is first built. After that DoubleCheck returns the cached handler, so later results
    // from the application component do not reach it.
    this.provideLoginHandlerProvider =
        DoubleCheck.provider(
            LoadingDataModule_ProvideLoginHandlerFactory.create(
                builder.loadingDataModule,
                meRepositoryProvider,
                questRepositoryProvider,
                localStoreProvider));
  }

  @Override
  public void inject(LoadingActivity loadingActivity) {
    injectLoadingActivity(loadingActivity);
  }

  @Override
  public void inject(LoginExistActivity loginExistActivity) {
    injectLoginExistActivity(loginExistActivity);
  }

  /**
   * Each get on the first injection triggers construction of the REST API, repository and handler.
   * Another activity injected by the same component receives those same two instances.
   */
  private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
    LoadingActivity_MembersInjector.injectLoadDataRepository(instance, provideLoadDataRepositoryImplProvider.get());
    LoadingActivity_MembersInjector.injectLoginHandler(instance, provideLoginHandlerProvider.get());
    return instance;
  }

  private LoginExistActivity injectLoginExistActivity(LoginExistActivity instance) {
    LoginExistActivity_MembersInjector.injectLoadDataRepository(instance, provideLoadDataRepositoryImplProvider.get());
    LoginExistActivity_MembersInjector.injectLoginHandler(instance, provideLoginHandlerProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoadingDataModule loadingDataModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public LoadingDataComponent build() {
      // A missing module is replaced by a new instance from its no-argument constructor, but a
      // missing application component stops the build with an IllegalStateException naming the
      // ApplicationComponent type.
      if (loadingDataModule == null) {
        this.loadingDataModule = new LoadingDataModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoadingDataComponent(this);
    }

    public Builder loadingDataModule(LoadingDataModule loadingDataModule) {
      // checkNotNull throws NullPointerException on null. A null argument therefore fails here
      // instead of being treated as not set and silently replaced by the default in build.
      this.loadingDataModule = Preconditions.checkNotNull(loadingDataModule);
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
      // A null retrofit from the application component throws NullPointerException with this
      // message instead of passing null into the REST API factory.
      return Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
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

  private static class QuestRepositoryProvider implements Provider<QuestRepositoryImpl> {
    private final ApplicationComponent applicationComponent;

    QuestRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public QuestRepositoryImpl get() {
      return Preconditions.checkNotNull(applicationComponent.questRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LocalStoreProvider implements Provider<LocalStore> {
    private final ApplicationComponent applicationComponent;

    LocalStoreProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocalStore get() {
      return Preconditions.checkNotNull(applicationComponent.localStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
