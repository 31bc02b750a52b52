/*
 * Supplies FaqActivity with an FAQ repository, built from the application's Retrofit through a
 * FaqRestApi. The Builder must receive an ApplicationComponent; the FaqModule is optional.
 * initialize() links the providers in dependency order, and DoubleCheck makes each module-provided
 * object a single lazily created instance per component.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.network.FaqRestApi;
import com.tortario.qanda.data.repositoryImpl.FaqRepositoryImpl;
import com.tortario.qanda.di.module.FaqModule;
import com.tortario.qanda.di.module.FaqModule_ProvideFaqRepositoryImplFactory;
import com.tortario.qanda.di.module.FaqModule_ProvideFaqRestApiFactory;
import com.tortario.qanda.presenetation.faq.FaqActivity;
import com.tortario.qanda.presenetation.faq.FaqActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerFaqComponent implements FaqComponent {
  private Provider<FaqRestApi> provideFaqRestApiProvider;

  private Provider<FaqRepositoryImpl> provideFaqRepositoryImplProvider;

  private RetrofitProvider retrofitProvider;

  private DaggerFaqComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This adapter is created first because the FaqRestApi factory on the next statement takes it
    // as a dependency. The same builder.faqModule instance is passed to both factories.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideFaqRestApiProvider =
        DoubleCheck.provider(
            FaqModule_ProvideFaqRestApiFactory.create(builder.faqModule, retrofitProvider));
    // Reads provideFaqRestApiProvider, so it must follow that assignment. Both providers are
    // cached, which means the repository and its rest API are built at most once for this
    // component.
    this.provideFaqRepositoryImplProvider =
        DoubleCheck.provider(
            FaqModule_ProvideFaqRepositoryImplFactory.create(
                builder.faqModule, provideFaqRestApiProvider));
  }

  @Override
  public void inject(FaqActivity faqActivity) {
    injectFaqActivity(faqActivity);
  }

  private FaqActivity injectFaqActivity(FaqActivity instance) {
    // Resolving the repository here triggers creation of the FaqRestApi and the Retrofit lookup on
    // the first call only.
    FaqActivity_MembersInjector.injectFaqRepository(
        instance, provideFaqRepositoryImplProvider.get());
    return instance;
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // Each call asks the application component again; DoubleCheck around the rest API provider
      // keeps that to once per component. A null result throws a NullPointerException carrying
      // this message.
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private FaqModule faqModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FaqComponent build() {
      if (faqModule == null) {
        this.faqModule = new FaqModule();
      }
      // This check runs after the module default is filled in, so a build with no application
      // component fails with an IllegalStateException naming ApplicationComponent.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFaqComponent(this);
    }

    public Builder faqModule(FaqModule faqModule) {
      this.faqModule = Preconditions.checkNotNull(faqModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
