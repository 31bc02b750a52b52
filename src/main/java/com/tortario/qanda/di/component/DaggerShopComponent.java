/*
 * Builds a small object graph around one ShopRepositoryImpl and writes it into four activity
 * types: shop, shop question product, settings and profile. The Builder requires an
 * ApplicationComponent and supplies a default ShopModule. initialize wires Retrofit into the shop
 * API and then combines that API with the application's LocalStore to make the repository. The
 * repository provider is wrapped in DoubleCheck, so all four activities injected through one
 * component receive the same repository instance.
 */
package com.tortario.qanda.di.component;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.ShopRestApi;
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl;
import com.tortario.qanda.di.module.ShopModule;
import com.tortario.qanda.di.module.ShopModule_ProvideShopRepositoryImplFactory;
import com.tortario.qanda.di.module.ShopModule_ProvideShopRestApiFactory;
import com.tortario.qanda.presenetation.SettingActivity;
import com.tortario.qanda.presenetation.SettingActivity_MembersInjector;
import com.tortario.qanda.presenetation.profile.ProfileActivity;
import com.tortario.qanda.presenetation.profile.ProfileActivity_MembersInjector;
import com.tortario.qanda.presenetation.shop.ShopActivity;
import com.tortario.qanda.presenetation.shop.ShopActivity_MembersInjector;
import com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity;
import com.tortario.qanda.presenetation.shop.ShopQuestionProductActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerShopComponent implements ShopComponent {
  /**
   * Forwards every get() to ApplicationComponent.retrofit(); only the memoized shop API built from
   * it is shared.
   */
  private RetrofitProvider retrofitProvider;

  private Provider<ShopRestApi> provideShopRestApiProvider;

  private LocalStoreProvider localStoreProvider;

  private Provider<ShopRepositoryImpl> provideShopRepositoryImplProvider;

  private DaggerShopComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The shop API provider and localStoreProvider must be assigned before the repository statement,
   * because its factory captures both provider objects when it is created. Nothing is built until
   * the first get().
   */
  private void initialize(final Builder builder) {
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    this.provideShopRestApiProvider = DoubleCheck.provider(ShopModule_ProvideShopRestApiFactory.create(builder.shopModule, retrofitProvider));
    this.localStoreProvider = new LocalStoreProvider(builder.applicationComponent);
    // Memoized, so the first activity injected creates the repository and the shop API and fetches
    // LocalStore; later injections reuse that repository.
    this.provideShopRepositoryImplProvider = DoubleCheck.provider(ShopModule_ProvideShopRepositoryImplFactory.create(builder.shopModule, provideShopRestApiProvider, localStoreProvider));
  }

  @Override
  public void inject(ShopActivity shopActivity) {
    injectShopActivity(shopActivity);
  }

  @Override
  public void inject(ShopQuestionProductActivity shopQuestionProductActivity) {
    injectShopQuestionProductActivity(shopQuestionProductActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  /**
   * Each private inject method sets only the shop repository field. For example, injecting
   * ShopActivity and then SettingActivity gives both the same ShopRepositoryImpl.
   */
  private ShopActivity injectShopActivity(ShopActivity instance) {
    ShopActivity_MembersInjector.injectShopRepository(instance, provideShopRepositoryImplProvider.get());
    return instance;
  }

  private ShopQuestionProductActivity injectShopQuestionProductActivity(
      ShopQuestionProductActivity instance) {
    ShopQuestionProductActivity_MembersInjector.injectShopRepository(instance, provideShopRepositoryImplProvider.get());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectShopRepository(instance, provideShopRepositoryImplProvider.get());
    return instance;
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    ProfileActivity_MembersInjector.injectShopRepository(instance, provideShopRepositoryImplProvider.get());
    return instance;
  }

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
   * Forwards to ApplicationComponent.localStore() and turns a null result into a
   * NullPointerException carrying the message below.
   */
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

  public static final class Builder {
    private ShopModule shopModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * A missing ShopModule is replaced by a new one. Without an ApplicationComponent, build()
     * throws IllegalStateException, since Retrofit and LocalStore come only from it.
     */
    public ShopComponent build() {
      if (shopModule == null) {
        this.shopModule = new ShopModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopComponent(this);
    }

    /**
     * A null argument throws NullPointerException rather than resetting the module to its default.
     */
    public Builder shopModule(ShopModule shopModule) {
      this.shopModule = Preconditions.checkNotNull(shopModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
