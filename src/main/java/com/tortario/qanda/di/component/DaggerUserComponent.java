/*
 * Builds the object graph that gives a RecommendTeacherActivity its user repository. The Builder
 * collects a UserModule, which defaults to a new one, and an ApplicationComponent, which is
 * required. The constructor then wires the providers in a chain. Retrofit and UserEntityMapper are
 * pulled from the application component, Retrofit is turned into a UserRestApi, and the API and
 * mapper are combined into a UserRepositoryImpl. The API and repository providers are wrapped in
 * DoubleCheck, so one component instance creates each of them at most once and reuses it for every
 * injection.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.di.module.UserModule;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherRestApiFactory;
import com.tortario.qanda.di.module.UserModule_ProvideUserRepositoryImplFactory;
import com.tortario.qanda.presenetation.teacher.RecommendTeacherActivity;
import com.tortario.qanda.presenetation.teacher.RecommendTeacherActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerUserComponent implements UserComponent {
  private RetrofitProvider retrofitProvider;

  private UserEntityMapperProvider userEntityMapperProvider;

  /**
   * Memoized API provider; it must exist before the repository provider is built, because that
   * factory keeps a reference to this provider object.
   */
  private Provider<UserRestApi> provideTeacherRestApiProvider;

  private Provider<UserRepositoryImpl> provideUserRepositoryImplProvider;

  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider fields that are already assigned. If the
   * repository line ran before the API line, the repository factory would receive a null API
   * provider, and the failure would only appear on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.userEntityMapperProvider = new UserEntityMapperProvider(builder.applicationComponent);
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideTeacherRestApiProvider = DoubleCheck.provider(UserModule_ProvideTeacherRestApiFactory.create(builder.userModule, retrofitProvider));
    this.provideUserRepositoryImplProvider = DoubleCheck.provider(UserModule_ProvideUserRepositoryImplFactory.create(builder.userModule, userEntityMapperProvider, provideTeacherRestApiProvider));
  }

  @Override
  public void inject(RecommendTeacherActivity activity) {
    injectRecommendTeacherActivity(activity);
  }

  private RecommendTeacherActivity injectRecommendTeacherActivity(
      RecommendTeacherActivity instance) {
    // The first get() runs the whole chain: Retrofit, then the API, then the mapper and
    // repository. Later activities injected by this same component receive the same repository
    // instance.
    RecommendTeacherActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    return instance;
  }

  public static final class Builder {
    private UserModule userModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * userModule is optional and falls back to a default instance, while applicationComponent is
     * mandatory; a missing one fails here with IllegalStateException instead of later during
     * injection.
     */
    public UserComponent build() {
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
      // checkNotNull throws NullPointerException at once, so a null module is rejected at the
      // setter rather than silently replaced by the default in build().
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the application component's retrofit() method to a Provider without caching, so each
   * get() calls it again; a null result becomes a NullPointerException with the message below.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for userEntityMapper(); it is not memoized here, so the repository factory gets
   * whatever the application component returns on each call.
   */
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
}
