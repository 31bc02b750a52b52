/*
 * Shows the user's history page: a horizontal list of wrong-answer tracks, a horizontal list of
 * the user's own tracks, and buttons that open the full list screens. onViewCreated sets up the
 * adapters and buttons through initUI, and every onResume calls refreshData, which requests both
 * lists from PundaRepository and binds the results to the views. When the wrong-track list is
 * empty, a second request fetches a status that picks which empty-state message and image to show.
 * All subscriptions go into one CompositeDisposable, which onDestroyView clears and then releases
 * both adapters.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.main.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragPundaMainHistoryBinding
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaFailedQuestionListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaLikedQuestionListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaMyOwnTrackListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaSolvedQuestionListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaSolvedTrackListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaWrongTrackListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.question.ui.PundaQuestionSolveActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import javax.inject.Inject
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.WrongTrack
import com.tortario.punda.view.track.ShortTrackCallback
import com.tortario.punda.view.track.TrackAdapter
import com.tortario.qanda.log.tracker.FirebaseTracker
import retrofit2.adapter.rxjava3.Result
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class PundaMainHistoryFragment : Hilt_PundaMainHistoryFragment<FragPundaMainHistoryBinding>(FragPundaMainHistoryBinding::inflate) {

    companion object {
        fun newInstance(): PundaMainHistoryFragment {
            return PundaMainHistoryFragment()
        }
    }

    /**
     * Both adapters are nullable so onDestroyView can drop them; callers use ?. so a result that
     * arrives after the view is gone leaves them untouched.
     */
    private var trackAdapter: TrackAdapter? = null
    private var myTrackAdapter: TrackListAdapter? = null
    /**
     * Holds every subscription this fragment starts, including the nested status request; clear()
     * disposes them but keeps the container usable for a recreated view.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * These error handlers only log at debug level, so a failed request leaves the views as they
     * were.
     */
    private fun onMyTracksError(e: Throwable) {
        Timber.d(e)
    }

    private fun onWrongTrackEmptyError(e: Throwable) {
        Timber.d(e)
    }

    private fun onWrongTrackLoadError(e: Throwable) {
        Timber.d(e)
    }

    /**
     * Reloading on every resume refreshes both lists when the user returns from a screen opened
     * here.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Must run before any bind method, because those push data into the adapters created here;
     * onViewCreated calls it before onResume triggers the first load.
     */
    fun initUI() = with(binding) {
        recvWrongTrack.addItemDecoration(ItemSpacingDecoration())
        trackAdapter = TrackAdapter(object : ShortTrackCallback {
            override fun onTrackClick(position: Int, track: WrongTrack) {
                startActivity(ViewTrackActivity.createIntent(activity!!, track.id))
            }
        })
        recvWrongTrack.adapter = trackAdapter

        myTrackAdapter = TrackListAdapter(trackType = TrackListAdapter.TrackListType.MYTRACK_HORIZONTAL)
        myTrackAdapter?.applyDecoration(recvMyTrack)
        myTrackAdapter?.onClick = { id ->
            startActivity(ViewTrackActivity.createIntent(requireActivity(), id))
        }
        recvMyTrack.adapter = myTrackAdapter

        failedQuestionsBtn.setOnClickListener {
            openFailedQuestionList(it)
        }

        solvedQuestionsBtn.setOnClickListener {
            openSolvedQuestionList(it)
        }

        solvedTracksBtn.setOnClickListener {
            openSolvedTrackList(it)
        }

        favoriteQuestionsBtn.setOnClickListener {
            openLikedQuestionList(it)
        }
    }

    private fun openFailedQuestionList(view: View) {
        startActivity(Intent(requireActivity(), PundaFailedQuestionListActivity::class.java))
    }

    private fun openSolvedQuestionList(view: View) {
        startActivity(Intent(requireActivity(), PundaSolvedQuestionListActivity::class.java))
    }

    private fun openSolvedTrackList(view: View) {
        startActivity(Intent(requireActivity(), PundaSolvedTrackListActivity::class.java))
    }

    private fun openLikedQuestionList(view: View) {
        startActivity(Intent(requireActivity(), PundaLikedQuestionListActivity::class.java))
    }

    /**
     * Clearing the disposables stops callbacks that would write to the destroyed view's binding;
     * nulling the adapters lets them be collected with the old RecyclerViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        trackAdapter = null
        myTrackAdapter = null
    }

    /**
     * Each call adds a new subscription, so they build up in disposables until the view is
     * destroyed.
     */
    fun subscribeMyTracks() {
        val disposable = pundaRepository.fetchMyOwnTracks()
            .subscribe({
                bindMyTracks(it)
            }, {
                onMyTracksError(it)
            })
        disposables.add(disposable)
    }

    /**
     * Returns early once the fragment is detached. A null or empty body hides the whole section;
     * response() is null when the Result wraps an error.
     */
    private fun bindMyTracks(d: Result<List<PundaTrack>>) {
        if (activity == null) return
        val trackList = d.response()?.body()
        if (trackList.isNullOrEmpty()) {
            binding.containerMyTrack.visibility = View.GONE
            myTrackAdapter?.updateItems(emptyList())
            // Removes the listener so the "all" button has no action while the section is hidden.
            binding.btnMyTrackAll.setOnClickListener(null)
        } else {
            binding.containerMyTrack.visibility = View.VISIBLE
            myTrackAdapter?.updateItems(trackList)
            binding.btnMyTrackAll.setOnClickListener {
                openMyOwnTrackList(it)
            }
        }
    }

    private fun openMyOwnTrackList(view: View) {
        startActivity(Intent(requireActivity(), PundaMyOwnTrackListActivity::class.java))
    }

    fun subscribeWrongTracks() {
        // Captures the current binding, so the callback writes to the view that existed when the
        // request started.
        val bd = binding
        val disposable = pundaRepository.fetchWrongHistory()
            .subscribe({
                bindWrongTracks(bd, it)
            }, {
                onWrongTrackLoadError(it)
            })
        disposables.add(disposable)
    }

    /**
     * For example, a body with three tracks shows the list and makes the button open the
     * wrong-track list screen. An empty or missing body hides the list, starts the status request
     * and makes the button open question solving.
     */
    private fun bindWrongTracks(
        binding: FragPundaMainHistoryBinding,
        d: Result<List<WrongTrack>>,
    ) {
        if (activity == null) return

        val trackList = d.response()?.body()
        if (!trackList.isNullOrEmpty()) {
            binding.recvWrongTrack.visibility = View.VISIBLE
            binding.btnWrongTrackAll.setText(R.string.punda_btn_wrong_track_all)
            binding.btnWrongTrackAll.setOnClickListener {
                openWrongTrackList(it)
            }
            trackAdapter?.submitList(trackList)
            // The empty-state container is hidden only here; it is shown again only from
            // updateWrongTrackEmptyState.
            binding.containerWrongTrackEmpty.visibility = View.GONE
        } else {
            binding.recvWrongTrack.visibility = View.GONE
            // This request goes into the same disposables, so onDestroyView cancels it too.
            val disposable = pundaRepository.fetchWrongTrackHistoryStatus()
                .subscribe({
                    updateWrongTrackEmptyState(binding, it)
                }, {
                    onWrongTrackEmptyError(it)
                })
            disposables.add(disposable)

            // The button's text and action are set right away, before the status request returns.
            binding.btnWrongTrackAll.setText(R.string.punda_btn_wrong_track_empty)
            binding.btnWrongTrackAll.setOnClickListener {
                openQuestionSolve(it)
            }
            trackAdapter?.submitList(listOf())
        }
    }

    private fun updateWrongTrackEmptyState(
        binding: FragPundaMainHistoryBinding,
        integer: Int?,
    ) {
        if (activity == null) return

        val currentActivity = activity
        if (currentActivity != null) {
            // Runs only when the status request succeeds; if it fails, the container keeps its
            // earlier visibility.
            binding.containerWrongTrackEmpty.visibility = View.VISIBLE
            // A status of 1 means every wrong track has been solved
            if (integer == null || integer != 1) {
                binding.emptyMsgMain.setText("틀린 문제를 모아 \n3일 후 오답 트랙을\n자동 생성해드려요!")
                binding.emptyMsgSub.setText("업로드 된 오답 트랙을\n풀고 실력을 키워보세요!")
                binding.emptyImg.setImageResource(R.drawable.wrong_answer_notes_empty)
            } else {
                binding.emptyMsgMain.setText("오답 트랙을 다 풀었어요!\n정말 잘 하고 있어요.")
                binding.emptyMsgSub.setText("틀린 문제는 이곳에\n오답트랙으로 올라와요")
                binding.emptyImg.setImageResource(R.drawable.img_wrong_all_solve)
            }
        }
    }

    private fun openWrongTrackList(view: View) {
        // Logs the event before opening the screen.
        firebaseTracker.logEvent("record_wrong_tack")
        startActivity(Intent(requireActivity(), PundaWrongTrackListActivity::class.java))
    }

    /**
     * Public and used as the empty-state action, opening question solving in the DEFAULT category.
     */
    fun openQuestionSolve(view: View) {
        startActivity(
            PundaQuestionSolveActivity.newIntent(
                requireActivity(),
                solveCategory = PundaQuestionSolveActivity.QuestionSolveCategory.DEFAULT
            )
        )
    }

    /**
     * Starts two independent requests, and their results may be bound in either order.
     */
    fun refreshData() {
        subscribeWrongTracks()
        subscribeMyTracks()
    }

    /**
     * Calls initUI here so the adapters exist before onResume loads data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }
}
