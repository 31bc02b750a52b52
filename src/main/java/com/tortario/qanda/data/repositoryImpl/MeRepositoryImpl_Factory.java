/*
 * Builds MeRepositoryImpl instances for Dagger from ten providers, one for each constructor
 * argument. The factory keeps the providers unresolved. Each get() hands them to provideInstance,
 * which calls get() on every provider and passes the results by position to the MeRepositoryImpl
 * constructor, so every call yields a new repository. The static create wraps a set of providers
 * in a factory, and newMeRepositoryImpl builds a repository straight from dependencies that are
 * already resolved.
 */
package com.tortario.qanda.data.repositoryImpl;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.cache.MeEnvironmentStore;
import com.tortario.qanda.data.cache.MeUserRealmStore;
import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.DeviceRestApi;
import com.tortario.qanda.data.network.LoginRestApi;
import com.tortario.qanda.data.network.MeRestApi;
import com.tortario.qanda.data.network.MegaStudyRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state beyond its providers, so one factory can serve any number of get() calls. Whether
 * dependencies are shared between those calls depends only on how each provider scopes what it
 * returns.
 */
public final class MeRepositoryImpl_Factory implements Factory<MeRepositoryImpl> {
  private final Provider<MeRestApi> meRestApiProvider;

  private final Provider<MeUserRealmStore> meUserRealmStoreProvider;

  private final Provider<LoginRestApi> loginRestApiProvider;

  private final Provider<UserEntityMapper> userEntityMapperProvider;

  private final Provider<LocalStore> localStoreProvider;

  private final Provider<DeviceRestApi> deviceRestApiProvider;

  /**
   * This is the only String among the arguments, and every argument list below is positional, so
   * the device id must stay in the seventh slot in each list.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<MegaStudyRestApi> megaStudyRestApiProvider;

  private final Provider<ConstantRepositoryImpl> constantRepositoryProvider;

  private final Provider<MeEnvironmentStore> meEnvironmentStoreProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs, so creating the factory
   * builds no dependencies.
   */
  public MeRepositoryImpl_Factory(Provider<MeRestApi> meRestApiProvider,
      Provider<MeUserRealmStore> meUserRealmStoreProvider,
      Provider<LoginRestApi> loginRestApiProvider,
      Provider<UserEntityMapper> userEntityMapperProvider, Provider<LocalStore> localStoreProvider,
      Provider<DeviceRestApi> deviceRestApiProvider, Provider<String> deviceIdProvider,
      Provider<MegaStudyRestApi> megaStudyRestApiProvider,
      Provider<ConstantRepositoryImpl> constantRepositoryProvider,
      Provider<MeEnvironmentStore> meEnvironmentStoreProvider) {
    this.meRestApiProvider = meRestApiProvider;
    this.meUserRealmStoreProvider = meUserRealmStoreProvider;
    this.loginRestApiProvider = loginRestApiProvider;
    this.userEntityMapperProvider = userEntityMapperProvider;
    this.localStoreProvider = localStoreProvider;
    this.deviceRestApiProvider = deviceRestApiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.megaStudyRestApiProvider = megaStudyRestApiProvider;
    this.constantRepositoryProvider = constantRepositoryProvider;
    this.meEnvironmentStoreProvider = meEnvironmentStoreProvider;
  }

  @Override
  public MeRepositoryImpl get() {
    // Delegates to the static builder so that both paths resolve the providers in one place and in
    // constructor order.
    return provideInstance(meRestApiProvider, meUserRealmStoreProvider, loginRestApiProvider, userEntityMapperProvider, localStoreProvider, deviceRestApiProvider, deviceIdProvider, megaStudyRestApiProvider, constantRepositoryProvider, meEnvironmentStoreProvider);
  }

  /**
   * Calls get() on each provider once, left to right, and passes the results in that order to the
   * constructor. A provider that throws stops the build before any repository exists.
   */
  public static MeRepositoryImpl provideInstance(Provider<MeRestApi> meRestApiProvider,
      Provider<MeUserRealmStore> meUserRealmStoreProvider,
      Provider<LoginRestApi> loginRestApiProvider,
      Provider<UserEntityMapper> userEntityMapperProvider, Provider<LocalStore> localStoreProvider,
      Provider<DeviceRestApi> deviceRestApiProvider, Provider<String> deviceIdProvider,
      Provider<MegaStudyRestApi> megaStudyRestApiProvider,
      Provider<ConstantRepositoryImpl> constantRepositoryProvider,
      Provider<MeEnvironmentStore> meEnvironmentStoreProvider) {
    return new MeRepositoryImpl(meRestApiProvider.get(), meUserRealmStoreProvider.get(), loginRestApiProvider.get(), userEntityMapperProvider.get(), localStoreProvider.get(), deviceRestApiProvider.get(), deviceIdProvider.get(), megaStudyRestApiProvider.get(), constantRepositoryProvider.get(), meEnvironmentStoreProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without resolving any of
   * them.
   */
  public static MeRepositoryImpl_Factory create(Provider<MeRestApi> meRestApiProvider,
      Provider<MeUserRealmStore> meUserRealmStoreProvider,
      Provider<LoginRestApi> loginRestApiProvider,
      Provider<UserEntityMapper> userEntityMapperProvider, Provider<LocalStore> localStoreProvider,
      Provider<DeviceRestApi> deviceRestApiProvider, Provider<String> deviceIdProvider,
      Provider<MegaStudyRestApi> megaStudyRestApiProvider,
      Provider<ConstantRepositoryImpl> constantRepositoryProvider,
      Provider<MeEnvironmentStore> meEnvironmentStoreProvider) {
    return new MeRepositoryImpl_Factory(meRestApiProvider, meUserRealmStoreProvider, loginRestApiProvider, userEntityMapperProvider, localStoreProvider, deviceRestApiProvider, deviceIdProvider, megaStudyRestApiProvider, constantRepositoryProvider, meEnvironmentStoreProvider);
  }

  /**
   * Bypasses providers: the caller supplies resolved dependencies, which go to the constructor
   * unchanged, in the same order provideInstance uses.
   */
  public static MeRepositoryImpl newMeRepositoryImpl(MeRestApi meRestApi,
      MeUserRealmStore meUserRealmStore, LoginRestApi loginRestApi,
      UserEntityMapper userEntityMapper, LocalStore localStore, DeviceRestApi deviceRestApi,
      String deviceId, MegaStudyRestApi megaStudyRestApi, ConstantRepositoryImpl constantRepository,
      MeEnvironmentStore meEnvironmentStore) {
    return new MeRepositoryImpl(meRestApi, meUserRealmStore, loginRestApi, userEntityMapper, localStore, deviceRestApi, deviceId, megaStudyRestApi, constantRepository, meEnvironmentStore);
  }
}
