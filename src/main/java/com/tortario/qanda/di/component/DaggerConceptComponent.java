/*
 * Supplies InAppBrowserActivity with a concept repository. The Builder collects a ConceptModule
 * and a required ApplicationComponent, and build() passes itself to the private constructor.
 * initialize() then chains providers from the application's Retrofit to a ConceptRestApi and on to
 * a ConceptRepositoryImpl. DoubleCheck wraps both module providers, so one component instance
 * creates the rest API and the repository on first request and reuses them for every later
 * injection.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.network.ConceptRestApi;
import com.tortario.qanda.data.repositoryImpl.ConceptRepositoryImpl;
import com.tortario.qanda.di.module.ConceptModule;
import com.tortario.qanda.di.module.ConceptModule_ProvideConceptRepositoryFactory;
import com.tortario.qanda.di.module.ConceptModule_ProvideConceptRestApiFactory;
import com.tortario.qanda.presenetation.web.InAppBrowserActivity;
import com.tortario.qanda.presenetation.web.InAppBrowserActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerConceptComponent implements ConceptComponent {
  private Provider<ConceptRestApi> provideConceptRestApiProvider;

  private Provider<ConceptRepositoryImpl> provideConceptRepositoryProvider;

  private RetrofitProvider retrofitProvider;

  private DaggerConceptComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This must be assigned before the rest API provider below, which receives it. No Retrofit is
    // fetched here; the application component is only queried once the rest API provider is first
    // asked for a value.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideConceptRestApiProvider =
        DoubleCheck.provider(
            ConceptModule_ProvideConceptRestApiFactory.create(
                builder.conceptModule, retrofitProvider));
    // This depends on provideConceptRestApiProvider being assigned already. If the two assignments
    // were swapped, the repository factory would receive a null field.
    this.provideConceptRepositoryProvider =
        DoubleCheck.provider(
            ConceptModule_ProvideConceptRepositoryFactory.create(
                builder.conceptModule, provideConceptRestApiProvider));
  }

  @Override
  public void inject(InAppBrowserActivity activity) {
    injectInAppBrowserActivity(activity);
  }

  private InAppBrowserActivity injectInAppBrowserActivity(InAppBrowserActivity instance) {
    // This get() is what first resolves the chain: the repository needs the rest API, and the rest
    // API needs Retrofit. Injecting a second activity from the same component returns the cached
    // repository.
    InAppBrowserActivity_MembersInjector.injectConceptRepository(
        instance, provideConceptRepositoryProvider.get());
    return instance;
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // If the application component returns a null Retrofit, this throws a NullPointerException
      // with the given message. The failure surfaces at the first injection, not at build().
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ConceptModule conceptModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ConceptComponent build() {
      // A missing module is replaced with a fresh default instance. The application component has
      // no default and must be set, or build() throws.
      if (conceptModule == null) {
        this.conceptModule = new ConceptModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConceptComponent(this);
    }

    public Builder conceptModule(ConceptModule conceptModule) {
      this.conceptModule = Preconditions.checkNotNull(conceptModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
