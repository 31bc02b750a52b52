/*
 * ViewModel for a quiz result screen that loads a quiz's result, its winners, the user's coin
 * balance and a popup title from the repositories and exposes each through read-only LiveData
 * backed by a private mutable holder. Every load goes through the base class's subscribeSingle or
 * subscribeCompletable: success writes the LiveData and failure prints the stack trace. Only the
 * result load also reports Loading, Success or Error through resultState. Claiming coins is
 * followed by a user sync and a fresh coin read.
 */
package com.tortario.punda.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QuizHistory
import com.tortario.punda.entity.QuizWinner
import com.tortario.qanda.baseapp.lifecycle.Event as ValueEvent
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate as AccountInfoDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@HiltViewModel
class QuizResultViewModel @Inject constructor(
    private val pundaRepository: PundaRepository,
    val meRepository: MeRepository,
    accountInfoViewModelDelegate: AccountInfoDelegate,
) : BaseViewModelV2(),
    AccountInfoDelegate by accountInfoViewModelDelegate {

    private val mutableResult = MutableLiveData<QuizHistory>()
    val result: LiveData<QuizHistory> = mutableResult

    private val mutableWinners = MutableLiveData<List<QuizWinner>>()
    val winners: LiveData<List<QuizWinner>> = mutableWinners

    private val mutableCoin = MutableLiveData<Long>()
    val coin: LiveData<Long> = mutableCoin

    /**
     * Holds the fetched title together with the point value given to loadPopupTitle, so observers
     * get both in one update.
     */
    private val mutablePopupTitle = MutableLiveData<Pair<String, Int>>()
    val popupTitle: LiveData<Pair<String, Int>> = mutablePopupTitle

    private val mutableResultState: MutableLiveData<ValueEvent<LoadState<Unit>>> =
        MutableLiveData()
    val resultState: LiveData<ValueEvent<LoadState<Unit>>> = mutableResultState

    init {
        // The user's nickname and picture for the prize popups.
        emitMe(viewModelScope)
    }

    fun loadResult(quizId: Int) {
        // Loading is set in doOnSubscribe, so it is emitted only when subscribeSingle subscribes, and
        // again on every call.
        val single = pundaRepository.fetchQuizResult(quizId)
            .doOnSubscribe { mutableResultState.value = ValueEvent(LoadState.Loading) }
        subscribeSingle(single, {
            // Success is posted before the result itself, so a resultState observer that reads
            // result at that moment still sees the previous value.
            mutableResultState.value = ValueEvent(LoadState.Success(Unit))
            mutableResult.value = it
        }, {
            mutableResultState.value = ValueEvent(LoadState.Error(it))
            it.printStackTrace()
        })
    }

    fun loadWinnerUser(quizId: Int) {
        subscribeSingle(pundaRepository.fetchQuizWinner(quizId), {
            mutableWinners.value = it
        }, {
            it.printStackTrace()
        })
    }

    fun getQuizCoin(moduleId: Int) {
        subscribeCompletable(pundaRepository.fetchReceiveCoin(moduleId), {
            // The sync runs in its own coroutine, and runCatching drops its failure, so loadCoin
            // starts without waiting and may read the coin before the sync ends.
            viewModelScope.launch { runCatching { meRepository.syncUser() } }
            loadCoin()
        }, {
            it.printStackTrace()
        })
    }

    fun loadCoin() {
        // rxSingle turns the suspend getCoin call into a Single, and observeOn makes the success
        // callback run on the main thread, where LiveData.value may be set.
        subscribeSingle(rxSingle { meRepository.getCoin(false) }.observeOn(AndroidSchedulers.mainThread()), {
            mutableCoin.value = it
        }, {
            it.printStackTrace()
        })
    }

    fun loadPopupTitle(point: Int) {
        subscribeSingle(pundaRepository.loadQuizPopupTitle(), {
            // With point 30 and a fetched title T, observers receive the pair (T, 30).
            mutablePopupTitle.value = it to point
        }, {
            it.printStackTrace()
        })
    }
}
