/*
 * Backs the "my info" screen by loading coin balance, badge, pairing membership, promotion banner,
 * private-lesson banner, history albums and free-question counts, and exposing each as LiveData or
 * a flow. Most loaders run in viewModelScope and either log or silently drop failures, so
 * observers keep their previous value. Albums are shown from local storage first, and
 * fetchAlbumData refreshes them from remote and saves the result locally. Free-question state
 * comes from one shared count flow that is replayed to late collectors. showFreeQuestion keeps at
 * most one collecting job at a time, and init may start it automatically unless the A/B variant is
 * "b".
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.badge.domain.repository.BadgeRepository
import com.google.gson.Gson
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.repository.ConstantRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMyCoinUseCase
import com.tortario.qanda.domain.history.model.HistoryAlbum
import com.tortario.qanda.domain.history.model.HistoryAlbumBundle
import com.tortario.qanda.domain.history.model.ScrapContentsAlbumInfo
import com.tortario.qanda.domain.membership.model.Membership
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import com.tortario.qanda.domain.mypage.model.PrivateLessonBanner
import com.tortario.qanda.domain.mypage.model.PrivateLessonBannerAnalytics
import com.tortario.qanda.domain.mypage.repository.PrivateLessonBannerRepository
import com.tortario.qanda.domain.myinfo.usecase.GetFreeQuestionUseCase
import com.tortario.qanda.mainV2.mainMyInfo.usecase.HistoryAlbumUseCase
import com.tortario.qanda.baseapp.util.toFormattedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.Locale

class MainMyInfoFragmentViewModel(
    meRepository: MeRepository,
    badgeRepository: BadgeRepository,
    localStore: LocalStore,
    private val constantRepository: ConstantRepository,
    private val historyAlbumUseCase: HistoryAlbumUseCase,
    private val getFreeQuestionUseCase: GetFreeQuestionUseCase,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    private val privateLessonBannerRepository: PrivateLessonBannerRepository,
    private val membershipRepository: MembershipRepository,
    private val privateLessonBannerAnalytics: PrivateLessonBannerAnalytics,
    private val getMyCoinUseCase: GetMyCoinUseCase,
) : BaseViewModelV2(), AccountInfoViewModelDelegate by accountInfoViewModelDelegate {

    /**
     * The liveData builder runs when the value is first observed. If it fails, the error is logged
     * and nothing is emitted, so observers never receive a banner.
     */
    val privateLessonBanner = liveData<PrivateLessonBanner> {
        try {
            val banner = privateLessonBannerRepository.getBanner()
            Logger.info(banner.toString())
            emit(banner)
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    private val coinSource = MutableLiveData<Long>()

    fun loadCoin() {
        viewModelScope.launch {
            // A failed use-case result becomes 0, so coinText shows "C 0" instead of staying
            // empty.
            val coin = getMyCoinUseCase().getOrDefault(0L)
            coinSource.value = coin
        }
    }

    /**
     * This is derived only when coinSource gets a value, so no text appears until loadCoin
     * finishes. Digits are formatted with localStore's locale.
     */
    val coinText = coinSource.map { coin ->
        "C ${coin.toFormattedString(localStore.locale)}"
    }

    val badge = badgeRepository.getBadge()
        .catch { Logger.error(it) }
        .asLiveData()

    private val _membership = MutableLiveData<Membership>()
    val membership: LiveData<Membership> get() = _membership

    fun loadPairingMembership() {
        viewModelScope.launch {
            // runCatching drops any error without logging it, leaving membership at its previous
            // value.
            runCatching {
                _membership.value =
                    withContext(Dispatchers.IO) { membershipRepository.getPairingMembership() }
            }
        }
    }

    private val _promotionBanner = MutableLiveData<String>()
    val promotionBanner: LiveData<String> get() = _promotionBanner

    fun loadPromotionBanner() {
        viewModelScope.launch {
            runCatching {
                // The key depends on the delegate's current me value. If me is still null, the
                // student key is used.
                val key = if (me.value?.isParent() == true) "pay_promotion_banner_parent"
                else "pay_promotion_banner_student"
                val promotionBanner = constantRepository.loadString(key).await()
                _promotionBanner.value = promotionBanner
            }
        }
    }

    /**
     * Starts as true so the screen shows loading until the local album flow emits its first value.
     */
    private val _loading = MutableLiveData(true)
    val loading: LiveData<Boolean> get() = _loading

    /**
     * Every emission clears loading. asLiveData collects only while the LiveData has active
     * observers.
     */
    val albums = historyAlbumUseCase.getLocalHistoryAlbums()
        .onEach { _loading.value = false }
        .asLiveData()

    /*
      first is currentQuestionCount, second is maxQuestionCount
     */
    private val freeQuestionCount = getFreeQuestionUseCase.freeQuestionDate().shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        1
    )
    /**
     * Each Triple holds (force, current count, max count). There is no replay, so only collectors
     * active at the moment of emission receive a value.
     */
    private val freeQuestionMutableState = MutableSharedFlow<Triple<Boolean, Int, Int>>()
    val freeQuestionState: SharedFlow<Triple<Boolean, Int, Int>> = freeQuestionMutableState
    /**
     * True only when the current count equals the max, for example (3, 3) gives true and (2, 3)
     * gives false.
     */
    val freeQuestionFull = freeQuestionCount
        .map {
            it.first == it.second
        }.asLiveData()


    /**
     * The comparison ignores case, so both "B" and "b" count as variant B.
     */
    val notVariantB = localStore.abTestVariant().lowercase(Locale.ROOT) != "b"

    init {
        viewModelScope.launch {
            if (notVariantB) {
                // This collection lasts for the view model's lifetime. Each true value calls
                // showFreeQuestion(false), which cancels and replaces any running free-question
                // job.
                getFreeQuestionUseCase.needToShowFreeQuestion().collect {
                    if (it) {
                        showFreeQuestion(false)
                    }
                }
            }
        }
        loadCoin()
    }

    private val pairingStatsState = MutableStateFlow(ScrapContentsAlbumInfo())
    val pairingStats: StateFlow<ScrapContentsAlbumInfo> = pairingStatsState

    /**
     * block chooses which albums to keep from each remote bundle. distinctUntilChanged skips
     * saving a list equal to the last one. Because of flowOn, the remote fetch, the pairingStats
     * update and the save all run on the IO dispatcher. After an error, the empty list emitted by
     * catch reaches no consumer, since launchIn ignores values.
     */
    fun fetchAlbumData(block: (HistoryAlbumBundle) -> List<HistoryAlbum>) {
        flow {
            historyAlbumUseCase.getRemoteHistoryAlbums()
                .collect {
                    pairingStatsState.emit(it.getScrapInfo())
                    emit(block(it))
                }
        }.distinctUntilChanged()
            .onEach { historyAlbumUseCase.saveLocalHistoryAlbums(it) }
            .flowOn(Dispatchers.IO)
            .catch {
                Logger.error(it)
                emit(emptyList())
            }.launchIn(viewModelScope)
    }

    /**
     * Collects fresh counts with collectLatest and emits on every value when forced, otherwise
     * only when the count is full. Collection is sequential, so the caller's outer collector does
     * not handle further shared values until this call returns.
     */
    private suspend fun fetchFreeQuestion(force: Boolean) {
        getFreeQuestionUseCase.freeQuestionDate()
            .collectLatest {
                val (currentQuestionCount, maxQuestionCount) = it
                if (force || currentQuestionCount == maxQuestionCount) {
                    freeQuestionMutableState.emit(Triple(force, currentQuestionCount, maxQuestionCount))
                }
            }
    }

    /**
     * Returns null when the use case has no remote albums. Otherwise it returns their JSON form.
     */
    fun getAlbumsJson(): String? {
        return historyAlbumUseCase.getRemoteAlbums()?.let { Gson().toJson(it) }
    }

    fun onPrivateLessonBannerClick() {
        // The return inside let exits the whole function when bannerUrl is null, so no click is
        // recorded. A missing banner value also skips it.
        privateLessonBanner.value?.let { privateLessonBannerAnalytics.click(it.bannerUrl ?: return) }
    }

    private var freeQuestionJob: Job? = null

    /**
     * force defaults to true, so calls made without arguments always emit. The init path passes
     * false, so it emits only when the count is full.
     */
    fun showFreeQuestion(force: Boolean = true) {
        freeQuestionJob?.cancel()
        freeQuestionJob = viewModelScope.launch {
            // The collection lasts as long as viewModelScope, and each call replaces the previous one.
            freeQuestionCount.collect {
                val (currentQuestionCount, maxQuestionCount) = it
                // A max of 0 triggers a fresh fetch instead of using the cached counts. When not
                // forced, (5, 5) emits Triple(false, 5, 5), while (2, 5) emits nothing.
                if (maxQuestionCount == 0) {
                    fetchFreeQuestion(force)
                } else if (force || currentQuestionCount == maxQuestionCount) {
                    freeQuestionMutableState.emit(
                        Triple(
                            force,
                            currentQuestionCount,
                            maxQuestionCount
                        )
                    )
                }
            }
        }
    }
}
