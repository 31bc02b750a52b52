/*
 * Shows two horizontal track lists, a wrong-track history and the user's own tracks, together with
 * buttons that lead to other question and track screens. onViewCreated builds both adapters and
 * wires every click listener. onResume then queries pundaRepository for both lists off the main
 * thread and hands the results to consumer objects on the main thread. Each subscription is
 * collected in compositeDisposable.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.base.view.BaseBindingFragment
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.track.WrongTrackAdapter
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.databinding.FragPundaMainHistoryBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.view.ViewTrackActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PundaMainHistoryFragment :
    BaseBindingFragment<FragPundaMainHistoryBinding>(FragPundaMainHistoryBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wrongTrackAdapter: WrongTrackAdapter

    lateinit var myTrackAdapter: TrackListAdapter

    /**
     * The lists are fetched again on every resume, so returning to this screen reloads both of
     * them.
     */
    override fun onResume() {
        super.onResume()

        // Runs on a fresh thread per call and is observed on the main thread because the consumer
        // receives the view binding.
        val wrongTrackDisposable = pundaRepository.pundaHistoryAPI
            .getWrongTrackHistory(null)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                WrongTrackHistoryConsumer(this, binding),
                WrongTrackHistoryErrorHandler
            )
        // Added to the shared compositeDisposable so it is disposed along with the fragment's
        // other subscriptions.
        compositeDisposable.add(wrongTrackDisposable)

        val myTrackDisposable = pundaRepository.pundaHistoryAPI
            .getMyOwnTrackList(null)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MyOwnTrackListConsumer(this),
                MyOwnTrackListErrorHandler
            )
        compositeDisposable.add(myTrackDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The second constructor parameter keeps its default value
        wrongTrackAdapter = WrongTrackAdapter(
            requireActivity(),
            listener = WrongTrackListener(this)
        )
        // Horizontal and not reversed, so items run left to right.
        binding.recvWrongTrack.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.recvWrongTrack.adapter = wrongTrackAdapter

        myTrackAdapter = TrackListAdapter(
            activity = requireActivity(),
            type = TrackListAdapter.TrackListType.MYTRACK_HORIZONTAL
        )
        myTrackAdapter.attachToRecyclerView(binding.recvMyTrack)
        // Clicking a track opens ViewTrackActivity, passing the clicked item to createIntent.
        myTrackAdapter.setOnTrackClickListener {
            startActivity(ViewTrackActivity.createIntent(requireActivity(), it))
        }
        binding.recvMyTrack.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.recvMyTrack.adapter = myTrackAdapter


        // Each button gets its own listener object that holds a reference to this fragment.
        binding.btnMyTrackListAll.setOnClickListener(MyTrackListAllClickListener(this))
        binding.btnQuestionStore.setOnClickListener(QuestionStoreClickListener(this))
        binding.btnSolvedQuestion.setOnClickListener(SolvedQuestionClickListener(this))
        binding.btnLikedQuestionList.setOnClickListener(LikedQuestionClickListener(this))
        binding.btnWrongQuestionList.setOnClickListener(WrongQuestionListClickListener(this))
    }
}
