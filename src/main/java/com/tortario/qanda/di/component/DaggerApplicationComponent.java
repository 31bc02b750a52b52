/*
 * Assembles the application's object graph from eight modules and hands out the shared instances.
 * Builder collects the module objects, and build() requires an ApplicationModule and creates
 * defaults for the rest. The constructor runs initialize, which links one provider per binding in
 * dependency order, so each provider pulls its inputs from providers assigned above it. Every
 * provider except the AP MAC address is wrapped in DoubleCheck, so each object is built on its
 * first get() and that same instance is returned afterwards for the life of this component. The
 * public accessors and inject(AppController) only read from these providers.
 */
package com.tortario.qanda.di.component;

import com.google.gson.Gson;
import com.tortario.qanda.AppController;
import com.tortario.qanda.AppController_MembersInjector;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.cache.MeEnvironmentStore;
import com.tortario.qanda.data.cache.MeUserRealmStore;
import com.tortario.qanda.data.cache.NotificationSettingRealmStore;
import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.ConstantRestApi;
import com.tortario.qanda.data.network.DeviceRestApi;
import com.tortario.qanda.data.network.EC2RestApi;
import com.tortario.qanda.data.network.EmojiRestApi;
import com.tortario.qanda.data.network.LogRestApi;
import com.tortario.qanda.data.network.LoginRestApi;
import com.tortario.qanda.data.network.MeRestApi;
import com.tortario.qanda.data.network.MegaStudyRestApi;
import com.tortario.qanda.data.network.NotificationRestApi;
import com.tortario.qanda.data.network.QuestRestApi;
import com.tortario.qanda.data.network.S3RestApi;
import com.tortario.qanda.data.network.UniversityRestApi;
import com.tortario.qanda.data.network.interceptor.ApMacInterceptor;
import com.tortario.qanda.data.network.interceptor.AppVersionInterceptor;
import com.tortario.qanda.data.network.interceptor.AuthenticationInterceptor;
import com.tortario.qanda.data.network.interceptor.DeviceIdInterceptor;
import com.tortario.qanda.data.network.interceptor.GlobalResponseInterceptor;
import com.tortario.qanda.data.paginator.NotificationPaginator;
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.LogRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.NotificationRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestRepositoryImpl;
import com.tortario.qanda.di.module.ApplicationModule;
import com.tortario.qanda.di.module.ApplicationModule_ProvideApMacAddressFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvideAppVersionFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvideApplicationContextFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvideDeviceIdFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvideLocalStoreFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvidePackageNameFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvideRealmInstanceFactory;
import com.tortario.qanda.di.module.ApplicationModule_ProvideScreenWidthFactory;
import com.tortario.qanda.di.module.ConstantModule;
import com.tortario.qanda.di.module.ConstantModule_ProvideConstantRepositoryImplFactory;
import com.tortario.qanda.di.module.ConstantModule_ProvideConstantRestApiFactory;
import com.tortario.qanda.di.module.ConstantModule_ProvideEmojiRestApiFactory;
import com.tortario.qanda.di.module.ImageLoadModule;
import com.tortario.qanda.di.module.ImageLoadModule_ProvideEC2RestApiFactory;
import com.tortario.qanda.di.module.ImageLoadModule_ProvideImageLoadRepositoryImplFactory;
import com.tortario.qanda.di.module.ImageLoadModule_ProvideS3RestApiFactory;
import com.tortario.qanda.di.module.LogModule;
import com.tortario.qanda.di.module.LogModule_ProvideLogRepositoryImplFactory;
import com.tortario.qanda.di.module.LogModule_ProvideLogRestApiFactory;
import com.tortario.qanda.di.module.LogModule_ProvideUniversityRestApiFactory;
import com.tortario.qanda.di.module.MeUserModule;
import com.tortario.qanda.di.module.MeUserModule_ProvideDeviceRestApiFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideLoginRestApiFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideMeEnvironmentStoreFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideMeRepositoryFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideMeRestApiFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideMeUserRealmStoreFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideMegaStudyRestApiFactory;
import com.tortario.qanda.di.module.MeUserModule_ProvideUserEntityMapperFactory;
import com.tortario.qanda.di.module.NetModule;
import com.tortario.qanda.di.module.NetModule_ProvideApMacInterceptorFactory;
import com.tortario.qanda.di.module.NetModule_ProvideAppVersionInterceptorFactory;
import com.tortario.qanda.di.module.NetModule_ProvideAuthenticationInterceptorFactory;
import com.tortario.qanda.di.module.NetModule_ProvideDeviceIdInterceptorFactory;
import com.tortario.qanda.di.module.NetModule_ProvideGlobalResponseInterceptorFactory;
import com.tortario.qanda.di.module.NetModule_ProvideGsonConverterFactoryFactory;
import com.tortario.qanda.di.module.NetModule_ProvideGsonFactory;
import com.tortario.qanda.di.module.NetModule_ProvideHttpLoggingInterceptorFactory;
import com.tortario.qanda.di.module.NetModule_ProvideRetrofitEC2Factory;
import com.tortario.qanda.di.module.NetModule_ProvideRetrofitFactory;
import com.tortario.qanda.di.module.NetModule_ProvideRetrofitMegaStudyFactory;
import com.tortario.qanda.di.module.NetModule_ProvideRetrofitNonAuthFactory;
import com.tortario.qanda.di.module.NetModule_ProvideRetrofitS3Factory;
import com.tortario.qanda.di.module.NotificationModule;
import com.tortario.qanda.di.module.NotificationModule_ProvideNotificationPaginatorFactory;
import com.tortario.qanda.di.module.NotificationModule_ProvideNotificationRepositoryImplFactory;
import com.tortario.qanda.di.module.NotificationModule_ProvideNotificationRestApiFactory;
import com.tortario.qanda.di.module.NotificationModule_ProvideNotificationSettingRealmStoreFactory;
import com.tortario.qanda.di.module.QuestModule;
import com.tortario.qanda.di.module.QuestModule_ProvideQuestRepositoryImplFactory;
import com.tortario.qanda.di.module.QuestModule_ProvideQuestRestApiFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All provider fields are assigned once in initialize, during construction, and are only read
 * afterwards. Nothing is instantiated until an accessor or inject calls get() on a provider.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Supplies a single cached Realm instance. The user, environment and notification-setting stores
   * all receive this provider, so they share that one Realm.
   */
  private Provider<Realm> provideRealmInstanceProvider;

  /**
   * Provider of the AppController, which serves as the context for most bindings: local store, app
   * version, device id, package name, screen width, AP MAC address, three interceptors, the S3
   * Retrofit and two repositories.
   */
  private Provider<AppController> provideApplicationContextProvider;

  /**
   * Holds one LocalStore, shared by the authentication interceptor, all four Retrofit variants
   * that take it, and the me, notification and image-load repositories.
   */
  private Provider<LocalStore> provideLocalStoreProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  /**
   * Stored as a boxed Integer because Provider needs an object type; appVersion() unboxes it. The
   * same value feeds both the authentication and the app-version interceptors.
   */
  private Provider<Integer> provideAppVersionProvider;

  private Provider<AuthenticationInterceptor> provideAuthenticationInterceptorProvider;

  private Provider<ApMacInterceptor> provideApMacInterceptorProvider;

  private Provider<DeviceIdInterceptor> provideDeviceIdInterceptorProvider;

  /**
   * Device id and package name are both Provider<String>, so the field name is what tells them
   * apart. Swapping them in a factory call would still compile.
   */
  private Provider<String> provideDeviceIdProvider;

  private Provider<String> providePackageNameProvider;

  private Provider<AppVersionInterceptor> provideAppVersionInterceptorProvider;

  private Provider<GlobalResponseInterceptor> provideGlobalResponseInterceptorProvider;

  /**
   * Main Retrofit, the only one given the authentication, AP MAC, device id, app version and
   * global response interceptors. The me, login, device, constant, quest, notification, log and
   * university APIs are all created from it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<MeRestApi> provideMeRestApiProvider;

  private Provider<MeUserRealmStore> provideMeUserRealmStoreProvider;

  private Provider<LoginRestApi> provideLoginRestApiProvider;

  private Provider<UserEntityMapper> provideUserEntityMapperProvider;

  private Provider<DeviceRestApi> provideDeviceRestApiProvider;

  /**
   * A separate Retrofit built only from the logging interceptor and the raw Gson, not the
   * converter factory. Only MegaStudyRestApi uses it.
   */
  private Provider<Retrofit> provideRetrofitMegaStudyProvider;

  private Provider<MegaStudyRestApi> provideMegaStudyRestApiProvider;

  private Provider<ConstantRestApi> provideConstantRestApiProvider;

  /**
   * A Retrofit without the authentication interceptor chain, built from the converter, logger and
   * local store. Only EmojiRestApi is created from it.
   */
  private Provider<Retrofit> provideRetrofitNonAuthProvider;

  private Provider<EmojiRestApi> provideEmojiRestApiProvider;

  private Provider<ConstantRepositoryImpl> provideConstantRepositoryImplProvider;

  private Provider<MeEnvironmentStore> provideMeEnvironmentStoreProvider;

  private Provider<MeRepositoryImpl> provideMeRepositoryProvider;

  private Provider<QuestRestApi> provideQuestRestApiProvider;

  private Provider<QuestRepositoryImpl> provideQuestRepositoryImplProvider;

  private Provider<NotificationSettingRealmStore> provideNotificationSettingRealmStoreProvider;

  private Provider<NotificationRestApi> provideNotificationRestApiProvider;

  private Provider<NotificationRepositoryImpl> provideNotificationRepositoryImplProvider;

  private Provider<NotificationPaginator> provideNotificationPaginatorProvider;

  /**
   * The EC2 and S3 Retrofits are also plain Retrofit values and are told apart only by their
   * factories. The EC2 one takes the same three inputs as the non-auth one; the S3 one takes the
   * context instead of the logger.
   */
  private Provider<Retrofit> provideRetrofitEC2Provider;

  private Provider<EC2RestApi> provideEC2RestApiProvider;

  private Provider<Retrofit> provideRetrofitS3Provider;

  private Provider<S3RestApi> provideS3RestApiProvider;

  private Provider<ImageLoadRepositoryImpl> provideImageLoadRepositoryImplProvider;

  private Provider<LogRestApi> provideLogRestApiProvider;

  private Provider<UniversityRestApi> provideUniversityRestApiProvider;

  private Provider<LogRepositoryImpl> provideLogRepositoryImplProvider;

  private Provider<Integer> provideScreenWidthProvider;

  /**
   * Unlike every other field, this provider is not wrapped in DoubleCheck. Each get() asks the
   * module again instead of returning a cached value.
   */
  private Provider<String> provideApMacAddressProvider;

  /**
   * Private, so a component can only come from Builder.build(), which guarantees every module
   * field is non-null before initialize reads them.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts a fresh Builder. Each component built from it gets its own providers, so cached
   * instances are never shared between two components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory is handed the provider objects, not their values, so a field
   * read before its assignment line would pass null into the factory. For example,
   * provideLocalStoreProvider reads provideApplicationContextProvider, assigned just above. No
   * module method runs in this method; construction waits until the first get().
   */
  private void initialize(final Builder builder) {
    // The Realm binding depends on nothing else, so it can come first; the application context
    // follows because most later bindings read it.
    this.provideRealmInstanceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRealmInstanceFactory.create(builder.applicationModule));
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    // The local store needs the context provider assigned just above. It must exist before the
    // authentication interceptor and the Retrofits, which all read it.
    this.provideLocalStoreProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLocalStoreFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideHttpLoggingInterceptorFactory.create(builder.netModule));
    // Gson is cached once and reused twice: wrapped by the converter factory below, and passed
    // directly to the MegaStudy Retrofit.
    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));
    this.provideGsonConverterFactoryProvider =
        DoubleCheck.provider(
            NetModule_ProvideGsonConverterFactoryFactory.create(
                builder.netModule, provideGsonProvider));
    // App version has to come before the authentication interceptor, which takes it together with
    // the local store, and before the app-version interceptor assigned further down.
    this.provideAppVersionProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppVersionFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    this.provideAuthenticationInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideAuthenticationInterceptorFactory.create(
                builder.netModule, provideAppVersionProvider, provideLocalStoreProvider));
    this.provideApMacInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideApMacInterceptorFactory.create(
                builder.netModule, provideApplicationContextProvider));
    this.provideDeviceIdInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideDeviceIdInterceptorFactory.create(
                builder.netModule, provideApplicationContextProvider));
    // Device id is assigned here even though no interceptor below reads it. It is consumed only by
    // the me repository and by the deviceId() accessor.
    this.provideDeviceIdProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDeviceIdFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    this.providePackageNameProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePackageNameFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    this.provideAppVersionInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideAppVersionInterceptorFactory.create(
                builder.netModule, provideAppVersionProvider, providePackageNameProvider));
    this.provideGlobalResponseInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideGlobalResponseInterceptorFactory.create(
                builder.netModule, provideApplicationContextProvider));
    // The main Retrofit is wired from seven providers, but none of them is resolved until someone
    // first calls get() on it. At that point all five interceptors, the logger and the converter
    // are built, or taken from cache if already built.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule,
                provideHttpLoggingInterceptorProvider,
                provideGsonConverterFactoryProvider,
                provideAuthenticationInterceptorProvider,
                provideApMacInterceptorProvider,
                provideDeviceIdInterceptorProvider,
                provideAppVersionInterceptorProvider,
                provideGlobalResponseInterceptorProvider,
                provideLocalStoreProvider));
    // The first API built on the main Retrofit. It must follow provideRetrofitProvider, because
    // the factory stores the provider reference it is given at this point.
    this.provideMeRestApiProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideMeRestApiFactory.create(builder.meUserModule, provideRetrofitProvider));
    this.provideMeUserRealmStoreProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideMeUserRealmStoreFactory.create(
                builder.meUserModule, provideRealmInstanceProvider));
    this.provideLoginRestApiProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideLoginRestApiFactory.create(
                builder.meUserModule, provideRetrofitProvider));
    this.provideUserEntityMapperProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideUserEntityMapperFactory.create(builder.meUserModule));
    this.provideDeviceRestApiProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideDeviceRestApiFactory.create(
                builder.meUserModule, provideRetrofitProvider));
    // The MegaStudy Retrofit takes provideGsonProvider, not the converter factory. The two
    // Retrofit kinds therefore share the same Gson object but reach it through different
    // providers.
    this.provideRetrofitMegaStudyProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitMegaStudyFactory.create(
                builder.netModule, provideHttpLoggingInterceptorProvider, provideGsonProvider));
    this.provideMegaStudyRestApiProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideMegaStudyRestApiFactory.create(
                builder.meUserModule, provideRetrofitMegaStudyProvider));
    this.provideConstantRestApiProvider =
        DoubleCheck.provider(
            ConstantModule_ProvideConstantRestApiFactory.create(
                builder.constantModule, provideRetrofitProvider));
    // The non-auth Retrofit is assigned only when the emoji API needs it, after the constant API.
    // That is allowed because the constant API uses the main Retrofit instead.
    this.provideRetrofitNonAuthProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitNonAuthFactory.create(
                builder.netModule,
                provideGsonConverterFactoryProvider,
                provideHttpLoggingInterceptorProvider,
                provideLocalStoreProvider));
    this.provideEmojiRestApiProvider =
        DoubleCheck.provider(
            ConstantModule_ProvideEmojiRestApiFactory.create(
                builder.constantModule, provideRetrofitNonAuthProvider));
    // The constant repository combines the authenticated constant API with the non-auth emoji API.
    // It has to be assigned before the me repository, which takes it as an input.
    this.provideConstantRepositoryImplProvider =
        DoubleCheck.provider(
            ConstantModule_ProvideConstantRepositoryImplFactory.create(
                builder.constantModule,
                provideConstantRestApiProvider,
                provideEmojiRestApiProvider));
    this.provideMeEnvironmentStoreProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideMeEnvironmentStoreFactory.create(
                builder.meUserModule, provideRealmInstanceProvider));
    // The me repository has the widest fan-in: ten providers, mixing network APIs from two
    // Retrofits, two Realm-backed stores, the mapper, the local store, device id and the constant
    // repository. Its first get() can trigger construction of most of the graph.
    this.provideMeRepositoryProvider =
        DoubleCheck.provider(
            MeUserModule_ProvideMeRepositoryFactory.create(
                builder.meUserModule,
                provideMeRestApiProvider,
                provideMeUserRealmStoreProvider,
                provideLoginRestApiProvider,
                provideUserEntityMapperProvider,
                provideLocalStoreProvider,
                provideDeviceRestApiProvider,
                provideMegaStudyRestApiProvider,
                provideDeviceIdProvider,
                provideConstantRepositoryImplProvider,
                provideMeEnvironmentStoreProvider));
    this.provideQuestRestApiProvider =
        DoubleCheck.provider(
            QuestModule_ProvideQuestRestApiFactory.create(builder.questModule, provideRetrofitProvider));
    this.provideQuestRepositoryImplProvider =
        DoubleCheck.provider(
            QuestModule_ProvideQuestRepositoryImplFactory.create(
                builder.questModule, provideQuestRestApiProvider));
    // The notification setting store shares the single Realm instance with the user and
    // environment stores.
    this.provideNotificationSettingRealmStoreProvider =
        DoubleCheck.provider(
            NotificationModule_ProvideNotificationSettingRealmStoreFactory.create(
                builder.notificationModule, provideRealmInstanceProvider));
    this.provideNotificationRestApiProvider =
        DoubleCheck.provider(
            NotificationModule_ProvideNotificationRestApiFactory.create(
                builder.notificationModule, provideRetrofitProvider));
    // The notification repository and the paginator below both receive the same cached
    // NotificationRestApi provider, so they talk to one API object.
    this.provideNotificationRepositoryImplProvider =
        DoubleCheck.provider(
            NotificationModule_ProvideNotificationRepositoryImplFactory.create(
                builder.notificationModule,
                provideApplicationContextProvider,
                provideLocalStoreProvider,
                provideNotificationSettingRealmStoreProvider,
                provideNotificationRestApiProvider));
    this.provideNotificationPaginatorProvider =
        DoubleCheck.provider(
            NotificationModule_ProvideNotificationPaginatorFactory.create(
                builder.notificationModule, provideNotificationRestApiProvider));
    this.provideRetrofitEC2Provider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitEC2Factory.create(
                builder.netModule,
                provideGsonConverterFactoryProvider,
                provideHttpLoggingInterceptorProvider,
                provideLocalStoreProvider));
    this.provideEC2RestApiProvider =
        DoubleCheck.provider(
            ImageLoadModule_ProvideEC2RestApiFactory.create(
                builder.imageLoadModule, provideRetrofitEC2Provider));
    // The S3 Retrofit differs from the EC2 one in its inputs: it takes the application context and
    // no logging interceptor.
    this.provideRetrofitS3Provider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitS3Factory.create(
                builder.netModule,
                provideApplicationContextProvider,
                provideGsonConverterFactoryProvider,
                provideLocalStoreProvider));
    this.provideS3RestApiProvider =
        DoubleCheck.provider(
            ImageLoadModule_ProvideS3RestApiFactory.create(
                builder.imageLoadModule, provideRetrofitS3Provider));
    // The image-load repository holds both the EC2 and the S3 APIs, each from its own Retrofit,
    // plus the context and local store.
    this.provideImageLoadRepositoryImplProvider =
        DoubleCheck.provider(
            ImageLoadModule_ProvideImageLoadRepositoryImplFactory.create(
                builder.imageLoadModule,
                provideApplicationContextProvider,
                provideLocalStoreProvider,
                provideEC2RestApiProvider,
                provideS3RestApiProvider));
    this.provideLogRestApiProvider =
        DoubleCheck.provider(
            LogModule_ProvideLogRestApiFactory.create(builder.logModule, provideRetrofitProvider));
    this.provideUniversityRestApiProvider =
        DoubleCheck.provider(
            LogModule_ProvideUniversityRestApiFactory.create(
                builder.logModule, provideRetrofitProvider));
    // Both log-module APIs come from the main Retrofit. The resulting repository is also what
    // inject places into AppController.
    this.provideLogRepositoryImplProvider =
        DoubleCheck.provider(
            LogModule_ProvideLogRepositoryImplFactory.create(
                builder.logModule, provideLogRestApiProvider, provideUniversityRestApiProvider));
    this.provideScreenWidthProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideScreenWidthFactory.create(
                builder.applicationModule, provideApplicationContextProvider));
    // Left uncached: two calls to apMacAddress() each call the module, and the results can differ
    // if the underlying value changes between them.
    this.provideApMacAddressProvider =
        ApplicationModule_ProvideApMacAddressFactory.create(
            builder.applicationModule, provideApplicationContextProvider);
  }

  /**
   * Returns the same Realm object on every call for this component, because the provider is
   * memoized.
   */
  @Override
  public Realm realm() {
    return provideRealmInstanceProvider.get();
  }

  @Override
  public LocalStore localStore() {
    return provideLocalStoreProvider.get();
  }

  /**
   * The first call builds the me repository and everything it depends on. Later calls return that
   * same instance.
   */
  @Override
  public MeRepositoryImpl meRepository() {
    return provideMeRepositoryProvider.get();
  }

  @Override
  public ConstantRepositoryImpl constantRepository() {
    return provideConstantRepositoryImplProvider.get();
  }

  @Override
  public QuestRepositoryImpl questRepository() {
    return provideQuestRepositoryImplProvider.get();
  }

  @Override
  public UserEntityMapper userEntityMapper() {
    return provideUserEntityMapperProvider.get();
  }

  @Override
  public NotificationRepositoryImpl notificationRepositoryImpl() {
    return provideNotificationRepositoryImplProvider.get();
  }

  @Override
  public NotificationPaginator notificationPaginator() {
    return provideNotificationPaginatorProvider.get();
  }

  @Override
  public ImageLoadRepositoryImpl imageLoadRepositoryImpl() {
    return provideImageLoadRepositoryImplProvider.get();
  }

  @Override
  public LogRepositoryImpl logRepositoryImpl() {
    return provideLogRepositoryImplProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public String deviceId() {
    return provideDeviceIdProvider.get();
  }

  /**
   * Unboxes the cached Integer. The module's factory runs only on the first call.
   */
  @Override
  public int appVersion() {
    return provideAppVersionProvider.get();
  }

  @Override
  public String packageName() {
    return providePackageNameProvider.get();
  }

  /**
   * Screen width is cached after the first read, so later calls return the first value measured,
   * not a new measurement.
   */
  @Override
  public int screenWidth() {
    return provideScreenWidthProvider.get();
  }

  /**
   * Not cached: each call goes back to the module.
   */
  @Override
  public String apMacAddress() {
    return provideApMacAddressProvider.get();
  }

  /**
   * Only the log repository is injected. Calling inject twice on the same AppController sets the
   * same cached LogRepositoryImpl again.
   */
  @Override
  public void inject(AppController appController) {
    injectAppController(appController);
  }

  /**
   * Uses the same memoized provider as logRepositoryImpl(), so the AppController and any accessor
   * caller share one LogRepositoryImpl.
   */
  private AppController injectAppController(AppController instance) {
    AppController_MembersInjector.injectLogRepository(
        instance, provideLogRepositoryImplProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component exists. Each setter can be called any number of
   * times; the last value wins.
   */
  public static final class Builder {
    /**
     * The only module without a default; build() refuses to continue without it.
     */
    private ApplicationModule applicationModule;

    private NetModule netModule;

    private ImageLoadModule imageLoadModule;

    private ConstantModule constantModule;

    private MeUserModule meUserModule;

    private NotificationModule notificationModule;

    private QuestModule questModule;

    private LogModule logModule;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException when applicationModule was never set. Every other unset
     * module is filled with a new default instance, so initialize never sees a null module.
     */
    public ApplicationComponent build() {
      // Checked first, so a missing ApplicationModule is reported before any default module is
      // created.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (meUserModule == null) {
        this.meUserModule = new MeUserModule();
      }
      if (constantModule == null) {
        this.constantModule = new ConstantModule();
      }
      if (questModule == null) {
        this.questModule = new QuestModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (imageLoadModule == null) {
        this.imageLoadModule = new ImageLoadModule();
      }
      if (logModule == null) {
        this.logModule = new LogModule();
      }
      // Calling build() again on the same Builder reuses its module objects but creates a new
      // component with new providers, so the two components share no cached instances.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null here with an exception, so a null argument cannot
     * silently reach the check in build(). Returns this so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional: when not called, build() substitutes new NetModule(). The same applies to every
     * setter below.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder imageLoadModule(ImageLoadModule imageLoadModule) {
      this.imageLoadModule = Preconditions.checkNotNull(imageLoadModule);
      return this;
    }

    public Builder constantModule(ConstantModule constantModule) {
      this.constantModule = Preconditions.checkNotNull(constantModule);
      return this;
    }

    public Builder meUserModule(MeUserModule meUserModule) {
      this.meUserModule = Preconditions.checkNotNull(meUserModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder questModule(QuestModule questModule) {
      this.questModule = Preconditions.checkNotNull(questModule);
      return this;
    }

    public Builder logModule(LogModule logModule) {
      this.logModule = Preconditions.checkNotNull(logModule);
      return this;
    }
  }
}
