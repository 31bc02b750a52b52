/*
 * Supplies an EC2RestApi to Dagger by passing a Retrofit to ImageLoadModule.provideEC2RestApi.
 * get() resolves the stored Retrofit provider in provideInstance. provideInstance then calls
 * proxyProvideEC2RestApi, which null-checks what the module returns.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.EC2RestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ImageLoadModule_ProvideEC2RestApiFactory implements Factory<EC2RestApi> {
  private final ImageLoadModule module;

  /**
   * Typed only as Provider<Retrofit>; which Retrofit arrives here is decided by whoever calls
   * create or the constructor, not by this class.
   */
  private final Provider<Retrofit> retrofitEc2Provider;

  public ImageLoadModule_ProvideEC2RestApiFactory(ImageLoadModule module,
      Provider<Retrofit> retrofitEc2Provider) {
    this.module = module;
    this.retrofitEc2Provider = retrofitEc2Provider;
  }

  @Override
  public EC2RestApi get() {
    return provideInstance(module, retrofitEc2Provider);
  }

  public static EC2RestApi provideInstance(
      ImageLoadModule module, Provider<Retrofit> retrofitEc2Provider) {
    return proxyProvideEC2RestApi(module, retrofitEc2Provider.get());
  }

  public static ImageLoadModule_ProvideEC2RestApiFactory create(
      ImageLoadModule module, Provider<Retrofit> retrofitEc2Provider) {
    return new ImageLoadModule_ProvideEC2RestApiFactory(module, retrofitEc2Provider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null, so the image
   * load repository never receives a null EC2RestApi.
   */
  public static EC2RestApi proxyProvideEC2RestApi(
      ImageLoadModule instance, Retrofit retrofitEc2) {
    return Preconditions.checkNotNull(
        instance.provideEC2RestApi(retrofitEc2),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
