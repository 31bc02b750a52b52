/*
 * Supplies an ImageLoadRepositoryImpl to Dagger, built by ImageLoadModule from four dependencies:
 * an AppController, a LocalStore, an EC2RestApi and an S3RestApi. All four are held as providers
 * and resolved together in provideInstance on each get(). provideInstance passes them to
 * proxyProvideImageLoadRepositoryImpl, which calls the module and null-checks the result. The
 * constructor, create, provideInstance and the module call all take the dependencies in that same
 * order.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.network.EC2RestApi;
import com.tortario.qanda.data.network.S3RestApi;
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoadModule_ProvideImageLoadRepositoryImplFactory implements Factory<ImageLoadRepositoryImpl> {
  private final ImageLoadModule module;

  /**
   * The AppController is stored under the name contextProvider and passed to the module as its
   * context argument.
   */
  private final Provider<AppController> contextProvider;

  private final Provider<LocalStore> localStoreProvider;

  private final Provider<EC2RestApi> ec2RestApiProvider;

  private final Provider<S3RestApi> s3RestApiProvider;

  /**
   * Parameter order here mirrors the module method; since all four providers have different types,
   * swapping two would not compile.
   */
  public ImageLoadModule_ProvideImageLoadRepositoryImplFactory(ImageLoadModule module,
      Provider<AppController> contextProvider, Provider<LocalStore> localStoreProvider,
      Provider<EC2RestApi> ec2RestApiProvider, Provider<S3RestApi> s3RestApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localStoreProvider = localStoreProvider;
    this.ec2RestApiProvider = ec2RestApiProvider;
    this.s3RestApiProvider = s3RestApiProvider;
  }

  @Override
  public ImageLoadRepositoryImpl get() {
    return provideInstance(module, contextProvider, localStoreProvider, ec2RestApiProvider, s3RestApiProvider);
  }

  public static ImageLoadRepositoryImpl provideInstance(
      ImageLoadModule module, Provider<AppController> contextProvider,
      Provider<LocalStore> localStoreProvider, Provider<EC2RestApi> ec2RestApiProvider,
      Provider<S3RestApi> s3RestApiProvider) {
    // Arguments are evaluated left to right, so the providers are asked in order: AppController,
    // LocalStore, EC2RestApi, then S3RestApi. For example, if the S3RestApi lookup throws, the
    // first three have already been resolved and are discarded.
    return proxyProvideImageLoadRepositoryImpl(module, contextProvider.get(), localStoreProvider.get(), ec2RestApiProvider.get(), s3RestApiProvider.get());
  }

  public static ImageLoadModule_ProvideImageLoadRepositoryImplFactory create(
      ImageLoadModule module, Provider<AppController> contextProvider,
      Provider<LocalStore> localStoreProvider, Provider<EC2RestApi> ec2RestApiProvider,
      Provider<S3RestApi> s3RestApiProvider) {
    return new ImageLoadModule_ProvideImageLoadRepositoryImplFactory(module, contextProvider, localStoreProvider, ec2RestApiProvider, s3RestApiProvider);
  }

  /**
   * A null from provideImageLoadRepositoryImpl is not passed on; Preconditions.checkNotNull throws
   * a NullPointerException with the message below.
   */
  public static ImageLoadRepositoryImpl proxyProvideImageLoadRepositoryImpl(
      ImageLoadModule instance, AppController context, LocalStore localStore,
      EC2RestApi ec2RestApi, S3RestApi s3RestApi) {
    return Preconditions.checkNotNull(
        instance.provideImageLoadRepositoryImpl(context, localStore, ec2RestApi, s3RestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
