/*
 * Keeps one lazily built Dagger component per feature in top-level nullable variables, so every
 * caller in the process shares the same graph for that feature. Each getter builds its component
 * on the first call, while its variable is null, stores it, and returns the stored instance on
 * later calls. Each feature component gets the application component from getApplicationComponent,
 * which builds it from AppController.getInstance() when initializeApplicationComponent has not run
 * yet. Module objects are created fresh for each component, so two components that list the same
 * module class each get their own module instance.
 */
package com.tortario.qanda.di

import com.tortario.qanda.AppController
import com.tortario.qanda.di.component.ApplicationComponent
import com.tortario.qanda.di.component.ChatComponent
import com.tortario.qanda.di.component.ConceptComponent
import com.tortario.qanda.di.component.DaggerApplicationComponent
import com.tortario.qanda.di.component.DaggerChatComponent
import com.tortario.qanda.di.component.DaggerConceptComponent
import com.tortario.qanda.di.component.DaggerFaqComponent
import com.tortario.qanda.di.component.DaggerFeedComponent
import com.tortario.qanda.di.component.DaggerGarnetComponent
import com.tortario.qanda.di.component.DaggerLoadingDataComponent
import com.tortario.qanda.di.component.DaggerMainComponent
import com.tortario.qanda.di.component.DaggerNoticeEventComponent
import com.tortario.qanda.di.component.DaggerQuestionComponent
import com.tortario.qanda.di.component.DaggerSelectStatusComponent
import com.tortario.qanda.di.component.DaggerShopComponent
import com.tortario.qanda.di.component.DaggerUserComponent
import com.tortario.qanda.di.component.DaggerWifiRankEventComponent
import com.tortario.qanda.di.component.FaqComponent
import com.tortario.qanda.di.component.FeedComponent
import com.tortario.qanda.di.component.GarnetComponent
import com.tortario.qanda.di.component.LoadingDataComponent
import com.tortario.qanda.di.component.MainComponent
import com.tortario.qanda.di.component.NoticeEventComponent
import com.tortario.qanda.di.component.QuestionComponent
import com.tortario.qanda.di.component.SelectStatusComponent
import com.tortario.qanda.di.component.ShopComponent
import com.tortario.qanda.di.component.UserComponent
import com.tortario.qanda.di.component.WifiRankEventComponent
import com.tortario.qanda.di.module.ApplicationModule
import com.tortario.qanda.di.module.ChatModule
import com.tortario.qanda.di.module.ConceptModule
import com.tortario.qanda.di.module.ConstantModule
import com.tortario.qanda.di.module.CurriculumModule
import com.tortario.qanda.di.module.FaqModule
import com.tortario.qanda.di.module.FeedModule
import com.tortario.qanda.di.module.GarnetModule
import com.tortario.qanda.di.module.HistoryModule
import com.tortario.qanda.di.module.ImageLoadModule
import com.tortario.qanda.di.module.LoadingDataModule
import com.tortario.qanda.di.module.MeUserModule
import com.tortario.qanda.di.module.NetModule
import com.tortario.qanda.di.module.NoticeEventModule
import com.tortario.qanda.di.module.NotificationModule
import com.tortario.qanda.di.module.QuestModule
import com.tortario.qanda.di.module.QuestionModule
import com.tortario.qanda.di.module.RankingModule
import com.tortario.qanda.di.module.SelectStatusModule
import com.tortario.qanda.di.module.ShopModule
import com.tortario.qanda.di.module.UserModule
import com.tortario.qanda.di.module.WifiRankEventModule

/**
 * Parent graph for every feature component below; only initializeApplicationComponent writes it.
 * Replacing it later does not rebuild feature components already cached, and those keep the parent
 * they were built with.
 */
private var applicationComponent: ApplicationComponent? = null

/**
 * This variable and the ones after it stay null until their getter first runs. Nothing in this
 * file resets them, so after the first build each getter keeps returning the same instance.
 */
private var userComponent: UserComponent? = null
private var questionComponent: QuestionComponent? = null
private var garnetComponent: GarnetComponent? = null
private var mainComponent: MainComponent? = null
private var loadingDataComponent: LoadingDataComponent? = null
private var selectStatusComponent: SelectStatusComponent? = null
private var chatComponent: ChatComponent? = null
private var faqComponent: FaqComponent? = null
private var shopComponent: ShopComponent? = null
private var noticeEventComponent: NoticeEventComponent? = null
private var wifiRankEventComponent: WifiRankEventComponent? = null
private var feedComponent: FeedComponent? = null
private var conceptComponent: ConceptComponent? = null


/**
 * Builds the application component from the given controller and seven module instances,
 * overwriting any earlier one without checking it. The result is also returned, so a caller can
 * keep it without going through getApplicationComponent.
 */
fun initializeApplicationComponent(appController: AppController): ApplicationComponent? {
    applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(appController))
            .meUserModule(MeUserModule())
            .netModule(NetModule())
            .constantModule(ConstantModule())
            .notificationModule(NotificationModule())
            .imageLoadModule(ImageLoadModule())
            .questModule(QuestModule())
            .build()
    return applicationComponent
}

/**
 * Falls back to AppController.getInstance(), so that instance must already exist if any getter
 * here runs before explicit initialization. Either path leaves the variable set, so the value
 * returned is the built component.
 */
fun getApplicationComponent(): ApplicationComponent? {
    if (applicationComponent == null) {
        initializeApplicationComponent(AppController.getInstance())
    }
    return applicationComponent
}


/**
 * Smallest kind of feature graph: the application component plus UserModule alone.
 */
fun getUserComponent(): UserComponent? {
    if (userComponent == null) {
        userComponent = DaggerUserComponent.builder().applicationComponent(getApplicationComponent())
                .userModule(UserModule()).build()
    }
    return userComponent
}

/**
 * Combines five modules. getMainComponent uses the same five and adds the notice event, feed and
 * chat modules, for eight in all.
 */
fun getQuestionComponent(): QuestionComponent? {
    if (questionComponent == null) {
        questionComponent = DaggerQuestionComponent.builder()
                .applicationComponent(getApplicationComponent())
                .questionModule(QuestionModule())
                .userModule(UserModule())
                .curriculumModule(CurriculumModule())
                .selectStatusModule(SelectStatusModule())
                .historyModule(HistoryModule())
                .build()
    }
    return questionComponent
}

fun getGarnetComponent(): GarnetComponent? {
    if (garnetComponent == null) {
        garnetComponent = DaggerGarnetComponent.builder().applicationComponent(getApplicationComponent())
                .garnetModule(GarnetModule()).build()
    }
    return garnetComponent
}

/**
 * Example: on the first call in the process both mainComponent and applicationComponent are null.
 * getApplicationComponent builds the parent first, and this call then builds and caches the main
 * graph on top of it. A later getChatComponent reuses that parent but gets its own ChatModule and
 * QuestionModule instances.
 */
fun getMainComponent(): MainComponent? {
    if (mainComponent == null) {
        mainComponent = DaggerMainComponent.builder()
                .applicationComponent(getApplicationComponent())
                .questionModule(QuestionModule())
                .userModule(UserModule())
                .curriculumModule(CurriculumModule())
                .selectStatusModule(SelectStatusModule())
                .historyModule(HistoryModule())
                .noticeEventModule(NoticeEventModule())
                .feedModule(FeedModule())
                .chatModule(ChatModule())
                .build()
    }
    return mainComponent
}

/**
 * Uses only the curriculum and loading-data modules, with no UserModule, unlike the question,
 * main, chat and feed graphs.
 */
fun getLoadingDataComponent(): LoadingDataComponent? {
    if (loadingDataComponent == null) {
        loadingDataComponent = DaggerLoadingDataComponent.builder()
                .applicationComponent(getApplicationComponent())
                .curriculumModule(CurriculumModule())
                .loadingDataModule(LoadingDataModule())
                .build()
    }
    return loadingDataComponent
}

/**
 * The only component here that includes RankingModule, alongside the user and select status
 * modules.
 */
fun getSelectStatusComponent(): SelectStatusComponent? {
    if (selectStatusComponent == null) {
        selectStatusComponent = DaggerSelectStatusComponent.builder()
                .applicationComponent(getApplicationComponent())
                .userModule(UserModule())
                .selectStatusModule(SelectStatusModule())
                .rankingModule(RankingModule())
                .build()
    }
    return selectStatusComponent
}

/**
 * Six modules: the same set as getMainComponent minus the curriculum and notice event modules.
 */
fun getChatComponent(): ChatComponent? {
    if (chatComponent == null) {
        chatComponent = DaggerChatComponent.builder()
                .applicationComponent(getApplicationComponent())
                .chatModule(ChatModule())
                .questionModule(QuestionModule())
                .userModule(UserModule())
                .selectStatusModule(SelectStatusModule())
                .historyModule(HistoryModule())
                .feedModule(FeedModule())
                .build()
    }
    return chatComponent
}

/**
 * Like the garnet, shop, notice event, wifi rank event and concept getters, pairs the parent with
 * a single module of its own.
 */
fun getFaqComponent(): FaqComponent? {
    if (faqComponent == null) {
        faqComponent = DaggerFaqComponent.builder().applicationComponent(getApplicationComponent())
                .faqModule(FaqModule()).build()
    }
    return faqComponent
}

fun getShopComponent(): ShopComponent? {
    if (shopComponent == null) {
        shopComponent = DaggerShopComponent.builder().applicationComponent(getApplicationComponent())
                .shopModule(ShopModule()).build()
    }
    return shopComponent
}

fun getNoticeEventComponent(): NoticeEventComponent? {
    if (noticeEventComponent == null) {
        noticeEventComponent = DaggerNoticeEventComponent.builder()
                .applicationComponent(getApplicationComponent())
                .noticeEventModule(NoticeEventModule()).build()
    }
    return noticeEventComponent
}

fun getWifiRankEventComponent(): WifiRankEventComponent? {
    if (wifiRankEventComponent == null) {
        wifiRankEventComponent = DaggerWifiRankEventComponent.builder()
                .applicationComponent(getApplicationComponent())
                .wifiRankEventModule(WifiRankEventModule())
                .build()
    }
    return wifiRankEventComponent
}

/**
 * Four modules: question, user, feed and history, with no select status or curriculum module.
 */
fun getFeedComponent(): FeedComponent? {
    if (feedComponent == null) {
        feedComponent = DaggerFeedComponent.builder()
                .applicationComponent(getApplicationComponent())
                .questionModule(QuestionModule())
                .userModule(UserModule())
                .feedModule(FeedModule())
                .historyModule(HistoryModule())
                .build()
    }
    return feedComponent
}

/**
 * Follows the same null check as every other getter, so a concept graph is built once and then
 * reused.
 */
fun getConceptComponent(): ConceptComponent? {
    if (conceptComponent == null) {
        conceptComponent = DaggerConceptComponent.builder()
                .applicationComponent(getApplicationComponent())
                .conceptModule(ConceptModule())
                .build()
    }
    return conceptComponent
}
