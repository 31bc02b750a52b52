/*
 * Builds the object graph that supplies a FranchiseRankEventActivity with its rank event
 * repository. The Builder takes an optional WifiRankEventModule, which defaults to a new instance,
 * and a required ApplicationComponent. From the application component's Retrofit, two REST APIs
 * are created: FranchiseRankRestApi and NoticeEventRestApi. Both are fed into the factory that
 * yields FranchiseRankRepositoryImpl. The two APIs and the repository are all DoubleCheck-wrapped,
 * so each is created at most once per component and shared across injections.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.network.FranchiseRankRestApi;
import com.tortario.qanda.data.network.NoticeEventRestApi;
import com.tortario.qanda.data.repositoryImpl.FranchiseRankRepositoryImpl;
import com.tortario.qanda.di.module.WifiRankEventModule;
import com.tortario.qanda.di.module.WifiRankEventModule_ProvideFranchiseRankEventApiFactory;
import com.tortario.qanda.di.module.WifiRankEventModule_ProvideNoticeEventRestApiFactory;
import com.tortario.qanda.di.module.WifiRankEventModule_ProvideWifiRankEventRepositoryImplFactory;
import com.tortario.qanda.presenetation.membership.FranchiseRankEventActivity;
import com.tortario.qanda.presenetation.membership.FranchiseRankEventActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerWifiRankEventComponent implements WifiRankEventComponent {
  private RetrofitProvider retrofitProvider;

  /**
   * Both API providers read the same retrofitProvider, so each API is built from the Retrofit that
   * the application component returns at first use.
   */
  private Provider<FranchiseRankRestApi> provideFranchiseRankEventApiProvider;

  private Provider<NoticeEventRestApi> provideNoticeEventRestApiProvider;

  private Provider<FranchiseRankRepositoryImpl> provideWifiRankEventRepositoryImplProvider;

  private DaggerWifiRankEventComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both API providers must be assigned before the repository provider, because its factory stores
   * these provider references when it is created; a wrong order would hand it null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideFranchiseRankEventApiProvider = DoubleCheck.provider(WifiRankEventModule_ProvideFranchiseRankEventApiFactory.create(builder.wifiRankEventModule, retrofitProvider));
    this.provideNoticeEventRestApiProvider = DoubleCheck.provider(WifiRankEventModule_ProvideNoticeEventRestApiFactory.create(builder.wifiRankEventModule, retrofitProvider));
    this.provideWifiRankEventRepositoryImplProvider = DoubleCheck.provider(WifiRankEventModule_ProvideWifiRankEventRepositoryImplFactory.create(builder.wifiRankEventModule, provideFranchiseRankEventApiProvider, provideNoticeEventRestApiProvider));
  }

  @Override
  public void inject(FranchiseRankEventActivity activity) {
    injectFranchiseRankEventActivity(activity);
  }

  private FranchiseRankEventActivity injectFranchiseRankEventActivity(
      FranchiseRankEventActivity instance) {
    // The first get() here creates both APIs and the repository; further
    // FranchiseRankEventActivity injections through this component reuse that same repository
    // object.
    FranchiseRankEventActivity_MembersInjector.injectWifiRankEventRepository(instance, provideWifiRankEventRepositoryImplProvider.get());
    return instance;
  }

  public static final class Builder {
    private WifiRankEventModule wifiRankEventModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The default module is created only when none was set; a missing applicationComponent throws
     * IllegalStateException naming the required type.
     */
    public WifiRankEventComponent build() {
      if (wifiRankEventModule == null) {
        this.wifiRankEventModule = new WifiRankEventModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWifiRankEventComponent(this);
    }

    public Builder wifiRankEventModule(WifiRankEventModule wifiRankEventModule) {
      // A null argument throws NullPointerException immediately, so passing null cannot fall back
      // to the default module.
      this.wifiRankEventModule = Preconditions.checkNotNull(wifiRankEventModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Non-caching bridge from the application component's retrofit() method; each get() calls it
   * again and throws NullPointerException with the message below if it returns null.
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
}
