/*
 * Builds and holds the object graph for the chat, question, contact, tutorial and search-chat
 * activities. The Builder collects module instances and a required ApplicationComponent, and
 * build() fills in default modules before the constructor calls initialize(), which wires every
 * provider in dependency order without creating any objects yet. The inject methods then call
 * get() on those providers and pass the results to each activity's members injector. Providers
 * wrapped with DoubleCheck create their object on the first get() and return it afterwards, so
 * repositories, binders and view holder factories are shared by every activity injected through
 * one component instance. App-wide values such as Retrofit, the local store and device data come
 * from the ApplicationComponent through small adapter classes that ask it again on every get().
 */
package com.tortario.qanda.di.component;

import com.tortario.baseapp.chat.viewholder.ChatViewHolderFactory;
import com.tortario.qanda.data.cache.LocalStore;
import com.tortario.qanda.data.model.mapper.UserEntityMapper;
import com.tortario.qanda.data.network.ChatRestApi;
import com.tortario.qanda.data.network.FeedRestApi;
import com.tortario.qanda.data.network.HistoryRestApi;
import com.tortario.qanda.data.network.QuestionRestApi;
import com.tortario.qanda.data.network.SelectTeacherRestApi;
import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.repositoryImpl.FeedRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.ImageLoadRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.ChatRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.chat.NewChatRepositoryImpl;
import com.tortario.qanda.di.module.ChatModule;
import com.tortario.qanda.di.module.ChatModule_ProfileLeftTeacherListProfileViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProfileMsgHeaderViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideChatDialogUtilsFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideChatRepositoryImplFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideChatRestApiFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideHeaderViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftAnimationViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftButtonsChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftCarouselChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftImageChatViewHolderrFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftLottieChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftMatchedProfileViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftNativeAdChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftTextChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideLeftUnknownChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideNewChatRepositoryImplFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideRatingBarViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideRightDeletableImageChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideRightDeletableTextChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideRightImageChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.ChatModule_ProvideRightTextChatViewHolderFactoryFactory;
import com.tortario.qanda.di.module.FeedModule;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedRepositoryFactory;
import com.tortario.qanda.di.module.FeedModule_ProvideFeedRestApiFactory;
import com.tortario.qanda.di.module.HistoryModule;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryRepositoryImplFactory;
import com.tortario.qanda.di.module.HistoryModule_ProvideHistoryRestApiFactory;
import com.tortario.qanda.di.module.QuestionModule;
import com.tortario.qanda.di.module.QuestionModule_ProvideQuestionDataFactoryFactory;
import com.tortario.qanda.di.module.QuestionModule_ProvideQuestionRestApiFactory;
import com.tortario.qanda.di.module.SelectStatusModule;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideSelectTeacherRestApiFactory;
import com.tortario.qanda.di.module.SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory;
import com.tortario.qanda.di.module.UserModule;
import com.tortario.qanda.di.module.UserModule_ProvideProfileBinderFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherProfileDialogBinderFactory;
import com.tortario.qanda.di.module.UserModule_ProvideTeacherRestApiFactory;
import com.tortario.qanda.di.module.UserModule_ProvideUserRepositoryImplFactory;
import com.tortario.qanda.presenetation.chat.ChatActivity;
import com.tortario.qanda.presenetation.chat.ChatActivity_MembersInjector;
import com.tortario.qanda.presenetation.chat.ChatDialogUtils;
import com.tortario.qanda.presenetation.chat.ContactActivity;
import com.tortario.qanda.presenetation.chat.ContactActivity_MembersInjector;
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity;
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity_MembersInjector;
import com.tortario.qanda.presenetation.question.ViewOcrLogActivity;
import com.tortario.qanda.presenetation.question.ViewOcrLogActivity_MembersInjector;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity;
import com.tortario.qanda.presenetation.question.ViewQuestionActivity_MembersInjector;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter;
import com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity;
import com.tortario.qanda.presenetation.tutorial.FirstUserQuestActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;

/**
 * Every binding here is keyed to one component instance: two components built from the same
 * Builder or ApplicationComponent each get their own memoized repositories and binders.
 */
public final class DaggerChatComponent implements ChatComponent {
  /**
   * The adapter fields from here to userEntityMapperProvider hold no cached value; each get() asks
   * the ApplicationComponent again, so they only stay single when the consumer that reads them is
   * itself memoized.
   */
  private AppVersionProvider appVersionProvider;

  private ApMacAddressProvider apMacAddressProvider;

  /**
   * Kept directly, not behind a provider, because injectFirstUserQuestActivity reads
   * questRepository() from it at injection time.
   */
  private ApplicationComponent applicationComponent;

  private DeviceIdProvider deviceIdProvider;

  private ImageLoadRepositoryImplProvider imageLoadRepositoryImplProvider;

  private LocalStoreProvider localStoreProvider;

  private MeRepositoryProvider meRepositoryProvider;

  private PackageNameProvider packageNameProvider;

  private RetrofitProvider retrofitProvider;

  private ScreenWidthProvider screenWidthProvider;

  private UserEntityMapperProvider userEntityMapperProvider;

  /**
   * Each Provider field below is assigned exactly once in initialize() and is a DoubleCheck
   * wrapper, so its first get() builds the object and every later get() returns that same object.
   */
  private Provider<ChatViewHolderFactory> profileLeftTeacherListProfileViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> profileMsgHeaderViewHolderFactoryProvider;

  private Provider<ChatDialogUtils> provideChatDialogUtilsProvider;

  private Provider<ChatRepositoryImpl> provideChatRepositoryImplProvider;

  private Provider<ChatRestApi> provideChatRestApiProvider;

  private Provider<FeedRepositoryImpl> provideFeedRepositoryProvider;

  private Provider<FeedRestApi> provideFeedRestApiProvider;

  private Provider<ChatViewHolderFactory> provideHeaderViewHolderFactoryProvider;

  private Provider<HistoryRepositoryImpl> provideHistoryRepositoryImplProvider;

  private Provider<HistoryRestApi> provideHistoryRestApiProvider;

  private Provider<ChatViewHolderFactory> provideLeftAnimationViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftButtonsChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftCarouselChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftImageChatViewHolderrFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftLottieChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftMatchedProfileViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftNativeAdChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftTextChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideLeftUnknownChatViewHolderFactoryProvider;

  private Provider<NewChatRepositoryImpl> provideNewChatRepositoryImplProvider;

  private Provider<ProfileBinder> provideProfileBinderProvider;

  private Provider<QuestionRepositoryImpl> provideQuestionDataFactoryProvider;

  private Provider<QuestionRestApi> provideQuestionRestApiProvider;

  private Provider<ChatViewHolderFactory> provideRatingBarViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideRightDeletableImageChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideRightDeletableTextChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideRightImageChatViewHolderFactoryProvider;

  private Provider<ChatViewHolderFactory> provideRightTextChatViewHolderFactoryProvider;

  private Provider<SelectStatusRepositoryImpl> provideSelectTeacherRepositoryImplProvider;

  private Provider<SelectTeacherRestApi> provideSelectTeacherRestApiProvider;

  private Provider<TeacherProfileDialogBinder> provideTeacherProfileDialogBinderProvider;

  private Provider<UserRestApi> provideTeacherRestApiProvider;

  private Provider<TeacherSelectStatusPresenter> provideTeacherSelectStatusPresenterProvider;

  private Provider<UserRepositoryImpl> provideUserRepositoryImplProvider;

  /**
   * Reached only through Builder.build(), which has already checked that applicationComponent is
   * set and filled in any module left null.
   */
  private DaggerChatComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on each call, sized for its 17 entries, keyed by integer view type. The keys
   * are not contiguous (0 to 4, 10 to 14, 31, 32, 41, 42, 100, 200 and 300), so a lookup for a
   * type such as 5 or 20 finds no entry. Because every value comes from a memoized provider, the
   * maps handed to different activities are separate objects holding the same factory instances;
   * for example key 31 always yields the one right-text factory.
   */
  @SuppressWarnings("unchecked")
  private Map<Integer, ChatViewHolderFactory> getMapOfIntegerAndChatViewHolderFactory() {
    return MapBuilder.<Integer, ChatViewHolderFactory>newMapBuilder(17).put(0, provideHeaderViewHolderFactoryProvider.get()).put(1, provideLeftTextChatViewHolderFactoryProvider.get()).put(2, provideLeftImageChatViewHolderrFactoryProvider.get()).put(3, provideLeftLottieChatViewHolderFactoryProvider.get()).put(10, provideLeftButtonsChatViewHolderFactoryProvider.get()).put(200, provideLeftUnknownChatViewHolderFactoryProvider.get()).put(11, provideLeftCarouselChatViewHolderFactoryProvider.get()).put(12, provideLeftAnimationViewHolderFactoryProvider.get()).put(13, provideLeftMatchedProfileViewHolderFactoryProvider.get()).put(31, provideRightTextChatViewHolderFactoryProvider.get()).put(32, provideRightImageChatViewHolderFactoryProvider.get()).put(41, provideRightDeletableTextChatViewHolderFactoryProvider.get()).put(42, provideRightDeletableImageChatViewHolderFactoryProvider.get()).put(100, provideRatingBarViewHolderFactoryProvider.get()).put(14, profileLeftTeacherListProfileViewHolderFactoryProvider.get()).put(4, profileMsgHeaderViewHolderFactoryProvider.get()).put(300, provideLeftNativeAdChatViewHolderFactoryProvider.get()).build();
  }

  /**
   * Order matters: Java passes each field's current value, so a provider must be assigned before
   * any line that hands it to another factory, or that factory would receive null. No module
   * method runs here; DoubleCheck defers creation until the first get() from an inject method.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The mapper and Retrofit adapters come first because the user, select-teacher, chat, history,
    // question and feed REST API providers below all take retrofitProvider.
    this.userEntityMapperProvider = new UserEntityMapperProvider(builder.applicationComponent);
    this.retrofitProvider = new RetrofitProvider(builder.applicationComponent);
    // The user REST API feeds the user repository, which in turn is reused by the select-status
    // repository, the profile binders and the question repository, so these three lines must stay
    // ahead of all of them.
    this.provideTeacherRestApiProvider = DoubleCheck.provider(UserModule_ProvideTeacherRestApiFactory.create(builder.userModule, retrofitProvider));
    this.provideUserRepositoryImplProvider = DoubleCheck.provider(UserModule_ProvideUserRepositoryImplFactory.create(builder.userModule, userEntityMapperProvider, provideTeacherRestApiProvider));
    this.provideSelectTeacherRestApiProvider = DoubleCheck.provider(SelectStatusModule_ProvideSelectTeacherRestApiFactory.create(builder.selectStatusModule, retrofitProvider));
    // Receives the memoized user repository provider, so the select-status repository and
    // ChatActivity share one user repository object.
    this.provideSelectTeacherRepositoryImplProvider = DoubleCheck.provider(SelectStatusModule_ProvideSelectTeacherRepositoryImplFactory.create(builder.selectStatusModule, provideSelectTeacherRestApiProvider, provideUserRepositoryImplProvider));
    this.provideTeacherSelectStatusPresenterProvider = DoubleCheck.provider(SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory.create(builder.selectStatusModule, provideSelectTeacherRepositoryImplProvider));
    // Not memoized: each consumer that calls get() asks the ApplicationComponent for the current
    // MeRepositoryImpl. It must be assigned before the profile binder and history repository lines
    // that take it.
    this.meRepositoryProvider = new MeRepositoryProvider(builder.applicationComponent);
    // The profile binder depends on the user repository, the select-status presenter and the me
    // repository; on its first get() it forces creation of the whole chain from the teacher REST
    // API through the presenter if those do not exist yet.
    this.provideProfileBinderProvider = DoubleCheck.provider(UserModule_ProvideProfileBinderFactory.create(builder.userModule, provideUserRepositoryImplProvider, provideTeacherSelectStatusPresenterProvider, meRepositoryProvider));
    this.localStoreProvider = new LocalStoreProvider(builder.applicationComponent);
    this.provideChatRestApiProvider = DoubleCheck.provider(ChatModule_ProvideChatRestApiFactory.create(builder.chatModule, retrofitProvider));
    // These five adapters feed both chat repositories; device id and package name reject null, app
    // version and screen width pass through unchecked, and the access point address may be null.
    this.deviceIdProvider = new DeviceIdProvider(builder.applicationComponent);
    this.appVersionProvider = new AppVersionProvider(builder.applicationComponent);
    this.packageNameProvider = new PackageNameProvider(builder.applicationComponent);
    this.screenWidthProvider = new ScreenWidthProvider(builder.applicationComponent);
    this.apMacAddressProvider = new ApMacAddressProvider(builder.applicationComponent);
    // The chat repository takes seven inputs; swapping the order of arguments here would mismatch
    // the factory's parameter list, since several share the String or Integer type and would still
    // compile.
    this.provideChatRepositoryImplProvider = DoubleCheck.provider(ChatModule_ProvideChatRepositoryImplFactory.create(builder.chatModule, localStoreProvider, provideChatRestApiProvider, deviceIdProvider, appVersionProvider, packageNameProvider, screenWidthProvider, apMacAddressProvider));
    this.provideHistoryRestApiProvider = DoubleCheck.provider(HistoryModule_ProvideHistoryRestApiFactory.create(builder.historyModule, retrofitProvider));
    // The history repository takes the history REST API and the un-memoized me repository adapter.
    this.provideHistoryRepositoryImplProvider = DoubleCheck.provider(HistoryModule_ProvideHistoryRepositoryImplFactory.create(builder.historyModule, provideHistoryRestApiProvider, meRepositoryProvider));
    // Chat dialog utils wrap the memoized chat repository, so the dialogs and the activities that
    // also receive chatRepository work on the same repository object.
    this.provideChatDialogUtilsProvider = DoubleCheck.provider(ChatModule_ProvideChatDialogUtilsFactory.create(builder.chatModule, provideChatRepositoryImplProvider));
    // The teacher profile dialog binder needs both the user repository and the profile binder, so
    // it is assigned after both.
    this.provideTeacherProfileDialogBinderProvider = DoubleCheck.provider(UserModule_ProvideTeacherProfileDialogBinderFactory.create(builder.userModule, provideUserRepositoryImplProvider, provideProfileBinderProvider));
    // The view holder factories from here through the native-ad one need only the chat module;
    // each is memoized so the map rebuilt on every injection reuses them.
    this.provideHeaderViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideHeaderViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftTextChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftTextChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftImageChatViewHolderrFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftImageChatViewHolderrFactoryFactory.create(builder.chatModule));
    this.provideLeftLottieChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftLottieChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftButtonsChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftButtonsChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftUnknownChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftUnknownChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftCarouselChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftCarouselChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftAnimationViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftAnimationViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftMatchedProfileViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftMatchedProfileViewHolderFactoryFactory.create(builder.chatModule));
    this.provideRightTextChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideRightTextChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideRightImageChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideRightImageChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideRightDeletableTextChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideRightDeletableTextChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideRightDeletableImageChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideRightDeletableImageChatViewHolderFactoryFactory.create(builder.chatModule));
    this.provideRatingBarViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideRatingBarViewHolderFactoryFactory.create(builder.chatModule));
    this.profileLeftTeacherListProfileViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProfileLeftTeacherListProfileViewHolderFactoryFactory.create(builder.chatModule));
    this.profileMsgHeaderViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProfileMsgHeaderViewHolderFactoryFactory.create(builder.chatModule));
    this.provideLeftNativeAdChatViewHolderFactoryProvider = DoubleCheck.provider(ChatModule_ProvideLeftNativeAdChatViewHolderFactoryFactory.create(builder.chatModule));
    // The question repository reuses the shared user repository alongside its own REST API.
    this.provideQuestionRestApiProvider = DoubleCheck.provider(QuestionModule_ProvideQuestionRestApiFactory.create(builder.questionModule, retrofitProvider));
    this.provideQuestionDataFactoryProvider = DoubleCheck.provider(QuestionModule_ProvideQuestionDataFactoryFactory.create(builder.questionModule, provideQuestionRestApiProvider, provideUserRepositoryImplProvider));
    // The feed repository is injected only into ViewQuestionActivity.
    this.provideFeedRestApiProvider = DoubleCheck.provider(FeedModule_ProvideFeedRestApiFactory.create(builder.feedModule, retrofitProvider));
    this.provideFeedRepositoryProvider = DoubleCheck.provider(FeedModule_ProvideFeedRepositoryFactory.create(builder.feedModule, provideFeedRestApiProvider));
    // Assigned late because no provider in this method reads the field; only
    // injectFirstUserQuestActivity uses it.
    this.applicationComponent = builder.applicationComponent;
    this.imageLoadRepositoryImplProvider = new ImageLoadRepositoryImplProvider(builder.applicationComponent);
    // The new chat repository takes the same inputs as the chat repository plus the image-load
    // repository, in a different argument order; only QandaChatActivity receives it.
    this.provideNewChatRepositoryImplProvider = DoubleCheck.provider(ChatModule_ProvideNewChatRepositoryImplFactory.create(builder.chatModule, localStoreProvider, provideChatRestApiProvider, imageLoadRepositoryImplProvider, deviceIdProvider, appVersionProvider, packageNameProvider, screenWidthProvider, apMacAddressProvider));
  }

  /**
   * Each public inject method delegates to a private helper that sets the activity's fields and
   * returns the same instance; the returned value is discarded here.
   */
  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  @Override
  public void inject(ViewQuestionActivity questionActivity) {
    injectViewQuestionActivity(questionActivity);
  }

  @Override
  public void inject(ViewOcrLogActivity ocrLogActivity) {
    injectViewOcrLogActivity(ocrLogActivity);
  }

  @Override
  public void inject(ContactActivity contactActivity) {
    injectContactActivity(contactActivity);
  }

  @Override
  public void inject(FirstUserQuestActivity firstUserQuestActivity) {
    injectFirstUserQuestActivity(firstUserQuestActivity);
  }

  @Override
  public void inject(QandaChatActivity qandaChatActivity) {
    injectQandaChatActivity(qandaChatActivity);
  }

  /**
   * Sets eight members. The first get() on each provider creates its object: for a fresh
   * component, the user repository call builds the teacher REST API from Retrofit, and the profile
   * binder call then builds the select-teacher API, select-status repository and presenter. The
   * view holder map is rebuilt for each injection.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    ChatActivity_MembersInjector.injectProfileBinder(instance, provideProfileBinderProvider.get());
    ChatActivity_MembersInjector.injectChatRepository(instance, provideChatRepositoryImplProvider.get());
    ChatActivity_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryImplProvider.get());
    ChatActivity_MembersInjector.injectChatDialogUtils(instance, provideChatDialogUtilsProvider.get());
    ChatActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    ChatActivity_MembersInjector.injectViewHolderFactories(instance, getMapOfIntegerAndChatViewHolderFactory());
    ChatActivity_MembersInjector.injectQuestionRepository(instance, provideQuestionDataFactoryProvider.get());
    return instance;
  }

  /**
   * Like ChatActivity but also gets the feed repository and no profile binder; it shares the same
   * question, history, user and chat repositories already created by this component.
   */
  private ViewQuestionActivity injectViewQuestionActivity(ViewQuestionActivity instance) {
    ViewQuestionActivity_MembersInjector.injectQuestionRepository(instance, provideQuestionDataFactoryProvider.get());
    ViewQuestionActivity_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryImplProvider.get());
    ViewQuestionActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    ViewQuestionActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    ViewQuestionActivity_MembersInjector.injectChatDialogUtils(instance, provideChatDialogUtilsProvider.get());
    ViewQuestionActivity_MembersInjector.injectViewHolderFactories(instance, getMapOfIntegerAndChatViewHolderFactory());
    ViewQuestionActivity_MembersInjector.injectFeedRepository(instance, provideFeedRepositoryProvider.get());
    ViewQuestionActivity_MembersInjector.injectChatRepository(instance, provideChatRepositoryImplProvider.get());
    return instance;
  }

  /**
   * Same set as ViewQuestionActivity minus the feed repository, in a different order; order does
   * not change which objects are injected because each provider returns its one memoized instance.
   */
  private ViewOcrLogActivity injectViewOcrLogActivity(ViewOcrLogActivity instance) {
    ViewOcrLogActivity_MembersInjector.injectQuestionRepository(instance, provideQuestionDataFactoryProvider.get());
    ViewOcrLogActivity_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryImplProvider.get());
    ViewOcrLogActivity_MembersInjector.injectUserRepository(instance, provideUserRepositoryImplProvider.get());
    ViewOcrLogActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    ViewOcrLogActivity_MembersInjector.injectChatDialogUtils(instance, provideChatDialogUtilsProvider.get());
    ViewOcrLogActivity_MembersInjector.injectChatRepository(instance, provideChatRepositoryImplProvider.get());
    ViewOcrLogActivity_MembersInjector.injectViewHolderFactories(instance, getMapOfIntegerAndChatViewHolderFactory());
    return instance;
  }

  /**
   * Receives only the chat repository, the teacher profile dialog binder, the dialog utils and the
   * view holder map.
   */
  private ContactActivity injectContactActivity(ContactActivity instance) {
    ContactActivity_MembersInjector.injectChatRepository(instance, provideChatRepositoryImplProvider.get());
    ContactActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    ContactActivity_MembersInjector.injectChatDialogUtils(instance, provideChatDialogUtilsProvider.get());
    ContactActivity_MembersInjector.injectViewHolderFactories(instance, getMapOfIntegerAndChatViewHolderFactory());
    return instance;
  }

  /**
   * Reads questRepository() directly from the ApplicationComponent on every injection; a null
   * result throws NullPointerException with the given message instead of being stored.
   */
  private FirstUserQuestActivity injectFirstUserQuestActivity(FirstUserQuestActivity instance) {
    FirstUserQuestActivity_MembersInjector.injectQuestRepository(instance, Preconditions.checkNotNull(applicationComponent.questRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gets the new chat repository rather than the chat repository and no view holder map, while
   * sharing the dialog binder, history repository and dialog utils with the other activities.
   */
  private QandaChatActivity injectQandaChatActivity(QandaChatActivity instance) {
    QandaChatActivity_MembersInjector.injectTeacherProfileDialogBinder(instance, provideTeacherProfileDialogBinderProvider.get());
    QandaChatActivity_MembersInjector.injectNewChatRepository(instance, provideNewChatRepositoryImplProvider.get());
    QandaChatActivity_MembersInjector.injectHistoryRepository(instance, provideHistoryRepositoryImplProvider.get());
    QandaChatActivity_MembersInjector.injectChatDialogUtils(instance, provideChatDialogUtilsProvider.get());
    return instance;
  }

  /**
   * Each setter rejects null with NullPointerException through Preconditions.checkNotNull; calling
   * a setter again replaces the earlier value.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private ChatModule chatModule;

    private FeedModule feedModule;

    private HistoryModule historyModule;

    private QuestionModule questionModule;

    private SelectStatusModule selectStatusModule;

    private UserModule userModule;

    private Builder() {
    }

    /**
     * Modules left unset get a default instance from their no-argument constructor, but the
     * ApplicationComponent has no default, so leaving it unset throws IllegalStateException naming
     * the class. The Builder keeps its fields, so a second build() yields another component that
     * shares the same module objects but creates its own memoized instances.
     */
    public ChatComponent build() {
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (selectStatusModule == null) {
        this.selectStatusModule = new SelectStatusModule();
      }
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      if (historyModule == null) {
        this.historyModule = new HistoryModule();
      }
      if (questionModule == null) {
        this.questionModule = new QuestionModule();
      }
      if (feedModule == null) {
        this.feedModule = new FeedModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatComponent(this);
    }

    /**
     * Returns this so calls can be chained before build().
     */
    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder selectStatusModule(SelectStatusModule selectStatusModule) {
      this.selectStatusModule = Preconditions.checkNotNull(selectStatusModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder questionModule(QuestionModule questionModule) {
      this.questionModule = Preconditions.checkNotNull(questionModule);
      return this;
    }

    public Builder historyModule(HistoryModule historyModule) {
      this.historyModule = Preconditions.checkNotNull(historyModule);
      return this;
    }

    public Builder feedModule(FeedModule feedModule) {
      this.feedModule = Preconditions.checkNotNull(feedModule);
      return this;
    }

    /**
     * Required before build(); every adapter provider and the FirstUserQuestActivity injection
     * read from this object.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ApMacAddressProvider implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    ApMacAddressProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Nullable
    @Override
    public String get() {
      return applicationComponent.apMacAddress();
    }
  }

  /**
   * Returns the value from appVersion() with no null check; it is read each time get() is called.
   */
  private static class AppVersionProvider implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    AppVersionProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      return applicationComponent.appVersion();
    }
  }

  /**
   * Throws NullPointerException with the message below when deviceId() returns null.
   */
  private static class DeviceIdProvider implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    DeviceIdProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(applicationComponent.deviceId(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the new chat repository; a null result from the ApplicationComponent throws
   * NullPointerException.
   */
  private static class ImageLoadRepositoryImplProvider implements Provider<ImageLoadRepositoryImpl> {
    private final ApplicationComponent applicationComponent;

    ImageLoadRepositoryImplProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ImageLoadRepositoryImpl get() {
      return Preconditions.checkNotNull(applicationComponent.imageLoadRepositoryImpl(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by both chat repositories; each get() asks the ApplicationComponent again and rejects
   * null.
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

  /**
   * Not cached here; the profile binder and history repository each obtain it through this
   * adapter.
   */
  private static class MeRepositoryProvider implements Provider<MeRepositoryImpl> {
    private final ApplicationComponent applicationComponent;

    MeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MeRepositoryImpl get() {
      return Preconditions.checkNotNull(applicationComponent.meRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Rejects a null package name with NullPointerException.
   */
  private static class PackageNameProvider implements Provider<String> {
    private final ApplicationComponent applicationComponent;

    PackageNameProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(applicationComponent.packageName(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Every REST API provider in initialize() reads Retrofit through this adapter; a null Retrofit
   * throws NullPointerException when the first API is created.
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

  /**
   * Like the app version adapter, it returns screenWidth() with no null check.
   */
  private static class ScreenWidthProvider implements Provider<Integer> {
    private final ApplicationComponent applicationComponent;

    ScreenWidthProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Integer get() {
      return applicationComponent.screenWidth();
    }
  }

  /**
   * Used only by the user repository factory; a null mapper throws NullPointerException on the
   * first get().
   */
  private static class UserEntityMapperProvider implements Provider<UserEntityMapper> {
    private final ApplicationComponent applicationComponent;

    UserEntityMapperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserEntityMapper get() {
      return Preconditions.checkNotNull(applicationComponent.userEntityMapper(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
