/*
 * Supplies an S3RestApi to Dagger by giving a Retrofit to ImageLoadModule.provideS3RestApi. get()
 * resolves the stored Retrofit provider in provideInstance. provideInstance then calls
 * proxyProvideS3RestApi, which rejects a null result from the module.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.S3RestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ImageLoadModule_ProvideS3RestApiFactory implements Factory<S3RestApi> {
  private final ImageLoadModule module;

  /**
   * Declared as Provider<Retrofit>; the particular Retrofit it yields is fixed by the code that
   * builds this factory.
   */
  private final Provider<Retrofit> retrofitS3Provider;

  public ImageLoadModule_ProvideS3RestApiFactory(ImageLoadModule module,
      Provider<Retrofit> retrofitS3Provider) {
    this.module = module;
    this.retrofitS3Provider = retrofitS3Provider;
  }

  @Override
  public S3RestApi get() {
    return provideInstance(module, retrofitS3Provider);
  }

  public static S3RestApi provideInstance(
      ImageLoadModule module, Provider<Retrofit> retrofitS3Provider) {
    return proxyProvideS3RestApi(module, retrofitS3Provider.get());
  }

  public static ImageLoadModule_ProvideS3RestApiFactory create(
      ImageLoadModule module, Provider<Retrofit> retrofitS3Provider) {
    return new ImageLoadModule_ProvideS3RestApiFactory(module, retrofitS3Provider);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below instead
   * of returning a null API.
   */
  public static S3RestApi proxyProvideS3RestApi(
      ImageLoadModule instance, Retrofit retrofitS3) {
    return Preconditions.checkNotNull(
        instance.provideS3RestApi(retrofitS3),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
