/*
 * Supplies a garnet repository to two activities, SendGarnetActivity and ReadGarnetActivity. The
 * Builder requires an ApplicationComponent, whose Retrofit feeds a GarnetRestApi; that rest API in
 * turn feeds a GarnetRepositoryImpl. initialize() wires these as DoubleCheck-cached providers, so
 * each component instance shares one rest API and one repository across every activity it injects.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.network.GarnetRestApi;
import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl;
import com.tortario.qanda.di.module.GarnetModule;
import com.tortario.qanda.di.module.GarnetModule_ProvideGarnetRepositoryImplFactory;
import com.tortario.qanda.di.module.GarnetModule_ProvideGarnetRestApiFactory;
import com.tortario.qanda.presenetation.shop.ReadGarnetActivity;
import com.tortario.qanda.presenetation.shop.ReadGarnetActivity_MembersInjector;
import com.tortario.qanda.presenetation.shop.SendGarnetActivity;
import com.tortario.qanda.presenetation.shop.SendGarnetActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerGarnetComponent implements GarnetComponent {
  private Provider<GarnetRestApi> provideGarnetRestApiProvider;

  private Provider<GarnetRepositoryImpl> provideGarnetRepositoryImplProvider;

  private RetrofitProvider retrofitProvider;

  private DaggerGarnetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The Retrofit adapter comes first because the rest API factory needs it. The module instance
    // from the builder is shared by both factories.
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideGarnetRestApiProvider =
        DoubleCheck.provider(
            GarnetModule_ProvideGarnetRestApiFactory.create(builder.garnetModule, retrofitProvider));
    // This has to follow the rest API assignment, because it reads that field. If the order were
    // reversed, the repository factory would be built around a null provider.
    this.provideGarnetRepositoryImplProvider =
        DoubleCheck.provider(
            GarnetModule_ProvideGarnetRepositoryImplFactory.create(
                builder.garnetModule, provideGarnetRestApiProvider));
  }

  /**
   * The two inject overloads are chosen at compile time by argument type, and both go to their own
   * private helper.
   */
  @Override
  public void inject(SendGarnetActivity activity) {
    injectSendGarnetActivity(activity);
  }

  @Override
  public void inject(ReadGarnetActivity activity) {
    injectReadGarnetActivity(activity);
  }

  /**
   * Whichever activity is injected first triggers construction of the repository, rest API and
   * Retrofit lookup. The other activity then receives the same cached repository, provided the
   * same component is used.
   */
  private SendGarnetActivity injectSendGarnetActivity(SendGarnetActivity instance) {
    SendGarnetActivity_MembersInjector.injectGarnetRepository(
        instance, provideGarnetRepositoryImplProvider.get());
    return instance;
  }

  /**
   * Mirrors the send path: this reads the same provider, so injecting both activities from one
   * component gives them one shared GarnetRepositoryImpl.
   */
  private ReadGarnetActivity injectReadGarnetActivity(ReadGarnetActivity instance) {
    ReadGarnetActivity_MembersInjector.injectGarnetRepository(
        instance, provideGarnetRepositoryImplProvider.get());
    return instance;
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ApplicationComponent applicationComponent;

    RetrofitProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Retrofit get() {
      // Throws a NullPointerException with this message when the application component returns
      // null. This can only happen on the first resolution of the rest API.
      return Preconditions.checkNotNull(
          applicationComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private GarnetModule garnetModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public GarnetComponent build() {
      // A null module is replaced with a new GarnetModule, while a missing application component
      // causes an IllegalStateException. Calling build() twice creates two components with
      // separate caches but the same module and application component.
      if (garnetModule == null) {
        this.garnetModule = new GarnetModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGarnetComponent(this);
    }

    public Builder garnetModule(GarnetModule garnetModule) {
      // Explicit null is rejected with a NullPointerException, so the default in build() applies
      // only when this setter is never called.
      this.garnetModule = Preconditions.checkNotNull(garnetModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
