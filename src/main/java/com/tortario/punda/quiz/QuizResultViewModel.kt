package com.tortario.punda.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.baseapp.ui.AccountInfoDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import entity.QuizHistory
import entity.QuizWinner
import livedata.ValueEvent
import livedata.createMutableLiveData
import livedata.toLiveData
import repository.UserRepository
import webview.WebViewInAppPurchase

class QuizResultViewModel(
    private val pundaRepository: PundaRepository,
    val meRepository: UserRepository,
    accountInfoViewModelDelegate: AccountInfoDelegate,
) : BaseViewModelV2(),
    AccountInfoDelegate by accountInfoViewModelDelegate {

    private val mutableResult = MutableLiveData<QuizHistory>()
    val result: LiveData<QuizHistory> = mutableResult.toLiveData()

    private val mutableWinners = MutableLiveData<List<QuizWinner>>()
    val winners: LiveData<List<QuizWinner>> = mutableWinners.toLiveData()

    private val mutableCoin = MutableLiveData<Long>()
    val coin: LiveData<Long> = mutableCoin.toLiveData()

    private val mutablePopupTitle = MutableLiveData<Pair<String, Int>>()
    val popupTitle: LiveData<Pair<String, Int>> = mutablePopupTitle.toLiveData()

    private val mutableResultState: MutableLiveData<ValueEvent<WebViewInAppPurchase>> =
        createMutableLiveData()
    val resultState: LiveData<ValueEvent<WebViewInAppPurchase>> = mutableResultState.toLiveData()

    fun loadResult(quizId: Int) {
        // Loading is set in doOnSubscribe, so it is emitted only when execute subscribes, and
        // again on every call.
        val single = pundaRepository.fetchQuizResult(quizId)
            .doOnSubscribe { mutableResultState.value = ValueEvent(WebViewInAppPurchase.Loading) }
        execute(single, {
            // Success is emitted before result is set, so a resultState observer runs before the
            // new QuizHistory is in result.
            mutableResultState.value = ValueEvent(WebViewInAppPurchase.Success())
            mutableResult.value = it
        }, {
            mutableResultState.value = ValueEvent(WebViewInAppPurchase.Error(it))
            it.printStackTrace()
        })
    }

    fun loadWinnerUser(quizId: Int) {
        // On failure only the stack trace is printed, and winners keeps its last value or stays
        // unset.
        execute(pundaRepository.fetchQuizWinner(quizId), {
            mutableWinners.value = it
        }, {
            it.printStackTrace()
        })
    }

    fun getQuizCoin(moduleId: Int) {
        executeCompletable(pundaRepository.fetchReceiveCoin(moduleId), {
            // The coin is read again only after the receive call completes.
            meRepository.reload()
            loadCoin()
        }, {
            it.printStackTrace()
        })
    }

    fun loadCoin() {
        execute(meRepository.coin(), {
            mutableCoin.value = it
        }, {
            it.printStackTrace()
        })
    }

    fun loadPopupTitle(point: Int) {
        execute(pundaRepository.loadQuizPopupTitle(), {
            // The caller's point is paired with the fetched title, so both reach observers in one
            // emission.
            mutablePopupTitle.value = it to point
        }, {
            it.printStackTrace()
        })
    }
}
