/*
 * Assembles a MeRepositoryImpl by calling MeUserModule's provideMeRepository with ten
 * dependencies: four REST API interfaces, three stores, a UserEntityMapper, a
 * ConstantRepositoryImpl and a device id String. Each dependency sits behind its own provider.
 * get() hands all of them to provideInstance, which resolves them in parameter order and passes
 * the values to proxyProvideMeRepository, which makes the module call and rejects a null result.
 * The same ten-item order is repeated in the constructor, create, provideInstance and the proxy,
 * so adding or moving a dependency means changing all four together. Nothing is cached, so each
 * get() resolves every provider again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.cache.MeEnvironmentStore;
import com.tortario.qanda.data.cache.MeUserRealmStore;
import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.DeviceRestApi;
import com.tortario.qanda.data.network.LoginRestApi;
import com.tortario.qanda.data.network.MeRestApi;
import com.tortario.qanda.data.network.MegaStudyRestApi;
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeUserModule_ProvideMeRepositoryFactory implements Factory<MeRepositoryImpl> {
  private final MeUserModule module;

  private final Provider<MeRestApi> meRestApiProvider;

  private final Provider<MeUserRealmStore> meUserRealmStoreProvider;

  private final Provider<LoginRestApi> loginRestApiProvider;

  private final Provider<UserEntityMapper> userEntityMapperProvider;

  private final Provider<LocalStore> localStoreProvider;

  private final Provider<DeviceRestApi> deviceRestApiProvider;

  private final Provider<MegaStudyRestApi> megaStudyRestApiProvider;

  /**
   * Unlike the other nine, this provider yields a String, which is passed as the deviceId argument
   * in eighth position.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<ConstantRepositoryImpl> constantRepositoryProvider;

  private final Provider<MeEnvironmentStore> meEnvironmentStoreProvider;

  /**
   * Every provider is stored as given and none is asked for a value here, so building the factory
   * builds no dependency. A null provider fails only at the first get().
   */
  public MeUserModule_ProvideMeRepositoryFactory(MeUserModule module,
      Provider<MeRestApi> meRestApiProvider,
      Provider<MeUserRealmStore> meUserRealmStoreProvider,
      Provider<LoginRestApi> loginRestApiProvider,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<LocalStore> localStoreProvider,
      Provider<DeviceRestApi> deviceRestApiProvider,
      Provider<MegaStudyRestApi> megaStudyRestApiProvider,
      Provider<String> deviceIdProvider,
      Provider<ConstantRepositoryImpl> constantRepositoryProvider,
      Provider<MeEnvironmentStore> meEnvironmentStoreProvider) {
    this.module = module;
    this.meRestApiProvider = meRestApiProvider;
    this.meUserRealmStoreProvider = meUserRealmStoreProvider;
    this.loginRestApiProvider = loginRestApiProvider;
    this.userEntityMapperProvider = userEntityMapperProvider;
    this.localStoreProvider = localStoreProvider;
    this.deviceRestApiProvider = deviceRestApiProvider;
    this.megaStudyRestApiProvider = megaStudyRestApiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.constantRepositoryProvider = constantRepositoryProvider;
    this.meEnvironmentStoreProvider = meEnvironmentStoreProvider;
  }

  @Override
  public MeRepositoryImpl get() {
    // Passes the stored providers, not their values, so resolution happens inside provideInstance
    // on each call.
    return provideInstance(module, meRestApiProvider, meUserRealmStoreProvider, loginRestApiProvider, userEntityMapperProvider, localStoreProvider, deviceRestApiProvider, megaStudyRestApiProvider, deviceIdProvider, constantRepositoryProvider, meEnvironmentStoreProvider);
  }

  public static MeRepositoryImpl provideInstance(MeUserModule module,
      Provider<MeRestApi> meRestApiProvider,
      Provider<MeUserRealmStore> meUserRealmStoreProvider,
      Provider<LoginRestApi> loginRestApiProvider,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<LocalStore> localStoreProvider,
      Provider<DeviceRestApi> deviceRestApiProvider,
      Provider<MegaStudyRestApi> megaStudyRestApiProvider,
      Provider<String> deviceIdProvider,
      Provider<ConstantRepositoryImpl> constantRepositoryProvider,
      Provider<MeEnvironmentStore> meEnvironmentStoreProvider) {
    // Arguments are evaluated left to right, so meRestApiProvider is asked first and
    // meEnvironmentStoreProvider last. If any provider throws, the ones after it are not asked and
    // provideMeRepository is not called. For example, a failure in deviceRestApiProvider, the
    // sixth, leaves megaStudyRestApi, deviceId, constantRepository and meEnvironmentStore
    // unresolved.
    return proxyProvideMeRepository(module, meRestApiProvider.get(), meUserRealmStoreProvider.get(), loginRestApiProvider.get(), userEntityMapperProvider.get(), localStoreProvider.get(), deviceRestApiProvider.get(), megaStudyRestApiProvider.get(), deviceIdProvider.get(), constantRepositoryProvider.get(), meEnvironmentStoreProvider.get());
  }

  /**
   * Static entry point that only wraps the given module and providers in a new factory; it
   * resolves nothing.
   */
  public static MeUserModule_ProvideMeRepositoryFactory create(MeUserModule module,
      Provider<MeRestApi> meRestApiProvider,
      Provider<MeUserRealmStore> meUserRealmStoreProvider,
      Provider<LoginRestApi> loginRestApiProvider,
      Provider<UserEntityMapper> userEntityMapperProvider,
      Provider<LocalStore> localStoreProvider,
      Provider<DeviceRestApi> deviceRestApiProvider,
      Provider<MegaStudyRestApi> megaStudyRestApiProvider,
      Provider<String> deviceIdProvider,
      Provider<ConstantRepositoryImpl> constantRepositoryProvider,
      Provider<MeEnvironmentStore> meEnvironmentStoreProvider) {
    return new MeUserModule_ProvideMeRepositoryFactory(module, meRestApiProvider, meUserRealmStoreProvider, loginRestApiProvider, userEntityMapperProvider, localStoreProvider, deviceRestApiProvider, megaStudyRestApiProvider, deviceIdProvider, constantRepositoryProvider, meEnvironmentStoreProvider);
  }

  /**
   * Takes already-resolved values, so a caller holding the dependencies can build the repository
   * without any providers. The ten values are passed to the module in the order they arrive.
   */
  public static MeRepositoryImpl proxyProvideMeRepository(MeUserModule instance,
      MeRestApi meRestApi, MeUserRealmStore meUserRealmStore, LoginRestApi loginRestApi,
      UserEntityMapper userEntityMapper, LocalStore localStore, DeviceRestApi deviceRestApi,
      MegaStudyRestApi megaStudyRestApi, String deviceId, ConstantRepositoryImpl constantRepository,
      MeEnvironmentStore meEnvironmentStore) {
    // A null return is turned into NullPointerException with this message, so a MeRepositoryImpl
    // from this factory is never null.
    return Preconditions.checkNotNull(instance.provideMeRepository(meRestApi, meUserRealmStore, loginRestApi, userEntityMapper, localStore, deviceRestApi, megaStudyRestApi, deviceId, constantRepository, meEnvironmentStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
