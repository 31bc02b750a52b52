/*
 * Loads coin-mission settings and invite status and publishes them through LiveData. Each load
 * subscribes to an Rx source from ConstantRepository or CoinMissionRepository and adds the
 * subscription to compositeDisposable from BaseViewModelV2. On success it sets a LiveData value or
 * fires a one-shot signal, and on failure it only logs through Timber. The coin range is kept in
 * plain fields and announced by rangeSignal, so observers read coinFrom and coinTo after that
 * signal fires.
 */
package com.tortario.qanda.presenetation.shop.coin.coinMission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.baseapp.baseV3.BaseViewModelV2
import event.SingleLiveEvent
import io.reactivex.rxjava3.core.Single
import model.InviteFriendStatus
import repository.CoinMissionRepository
import repository.ConstantRepository
import timber.log.Timber

class CoinMissionViewModel(
    private val coinMissionRepository: CoinMissionRepository,
    private val constantRepository: ConstantRepository
) : BaseViewModelV2() {

    private val _inviteFriendStatus: MutableLiveData<InviteFriendStatus> = MutableLiveData()
    val inviteFriendStatus: LiveData<InviteFriendStatus> get() = _inviteFriendStatus
    private val _shareImage: MutableLiveData<String> = MutableLiveData()
    val shareImage: LiveData<String> get() = _shareImage
    private val _shareImageRetry: MutableLiveData<String> = MutableLiveData()
    val shareImageRetry: LiveData<String> get() = _shareImageRetry
    private val _warningMessage: MutableLiveData<String> = MutableLiveData()
    val warningMessage: LiveData<String> get() = _warningMessage
    private val _refreshSignal: SingleLiveEvent<Any> = SingleLiveEvent()
    val refreshSignal: LiveData<Any> get() = _refreshSignal
    private val _rangeSignal: SingleLiveEvent<Any> = SingleLiveEvent()
    val rangeSignal: LiveData<Any> get() = _rangeSignal

    /**
     * Both stay 0 until loadCoinRange succeeds, and they keep their old values if a later load
     * fails.
     */
    var coinFrom = 0
    var coinTo = 0

    /**
     * The signal fires on both values and errors from the constants stream, so the screen
     * refreshes either way.
     */
    fun observeConstants() {
        compositeDisposable.add(
            constantRepository.observe()
                .subscribe(
                    { _refreshSignal.call() },
                    { _refreshSignal.call() }
                )
        )
    }

    fun loadCoinRange(keyTo: String, keyFrom: String) {
        // zip waits for both integers. If either load fails, neither field changes and rangeSignal
        // does not fire.
        compositeDisposable.add(Single.zip(
            constantRepository.loadInteger(keyTo),
            constantRepository.loadInteger(keyFrom),
            { to, from ->
                Pair(to, from)
            }
        )
            .subscribe(
                { (to, from) ->
                    coinFrom = from
                    // The pair is built as (to, from) in the order of the zip arguments, so the
                    // value for keyTo lands in coinTo and the value for keyFrom lands in coinFrom.
                    coinTo = to
                    _rangeSignal.call()
                },
                { Timber.d(it) }
            )
        )
    }

    fun loadWarningMessage() {
        compositeDisposable.add(constantRepository
            .loadString("coin_mission_warning")
            .subscribe({
                _warningMessage.value = it
            }, {
                Timber.d(it)
            })
        )
    }

    fun loadShareImage() {
        compositeDisposable.add(constantRepository
            .loadString("coin_mission_share_image_key")
            .subscribe({
                _shareImage.value = it
            }, {
                Timber.d(it)
            })
        )
    }

    /**
     * This reads the same key as loadShareImage but posts to a separate LiveData, so a retry can
     * be observed apart from the first load.
     */
    fun loadShareImageRetry() {
        compositeDisposable.add(constantRepository
            .loadString("coin_mission_share_image_key")
            .subscribe({
                _shareImageRetry.value = it
            }, {
                Timber.d(it)
            })
        )
    }

    /**
     * The status is set only on success. On error the previous value, or none, stays in place.
     */
    fun loadInviteFriendStatus() {
        compositeDisposable.add(coinMissionRepository
            .getInviteFriendStatus()
            .subscribe(
                { _inviteFriendStatus.value = it },
                { Timber.d(it) }
            )
        )
    }
}
