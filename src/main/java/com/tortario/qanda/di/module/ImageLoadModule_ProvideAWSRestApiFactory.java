/*
 * Supplies an AWSRestApi to Dagger by passing a Retrofit to ImageLoadModule.provideAWSRestApi. The
 * module and Retrofit provider are stored by the constructor or create. Each get() resolves
 * Retrofit in provideInstance and passes it to proxyProvideAWSRestApi, which null-checks the
 * module's result.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.AWSRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ImageLoadModule_ProvideAWSRestApiFactory implements Factory<AWSRestApi> {
  private final ImageLoadModule module;

  /**
   * Retrofit is fetched through this provider on each get(), not at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ImageLoadModule_ProvideAWSRestApiFactory(ImageLoadModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AWSRestApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AWSRestApi provideInstance(
      ImageLoadModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideAWSRestApi(module, retrofitProvider.get());
  }

  public static ImageLoadModule_ProvideAWSRestApiFactory create(
      ImageLoadModule module, Provider<Retrofit> retrofitProvider) {
    return new ImageLoadModule_ProvideAWSRestApiFactory(module, retrofitProvider);
  }

  /**
   * A null from provideAWSRestApi is turned into a NullPointerException with the message below
   * rather than returned.
   */
  public static AWSRestApi proxyProvideAWSRestApi(
      ImageLoadModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideAWSRestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
