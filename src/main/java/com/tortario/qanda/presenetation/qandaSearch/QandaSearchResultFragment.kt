/*
 * Shows the result screen of one search inside QandaChatActivity and shares QandaChatViewModel
 * with that activity. onCreateView gets the view model. onViewCreated sets up the toolbar and
 * message list, may load a saved history entry to enable the scrap and delete buttons, and then
 * subscribes to the view model's commands. Image, search, solver and concept commands each go to a
 * view binder that is created on the first command and reused after that, each bound to its own
 * container in the layout. Chat message states go into the adapter, and scrap or delete calls the
 * history repository and sets RESULT_OK on the activity.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.crashlytics.android.Crashlytics
import com.google.gson.JsonObject
import com.tortario.baseapp.pagination.RecyclerViewPositionHelper
import com.tortario.baseapp.popup.BasicDialog
import com.tortario.domain.entity.chat.source.MessageSource
import com.tortario.domain.entity.chatSearch.ChatActionBase
import com.tortario.domain.entity.chatSearch.Concept
import com.tortario.domain.entity.chatSearch.SearchedQuestion
import com.tortario.domain.entity.qalculator.OcrExpression
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.base.BaseFragment
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchChatMessageAdapter
import com.tortario.qanda.presenetation.qandaSearch.viewbinder.ConceptResultViewBinder
import com.tortario.qanda.presenetation.qandaSearch.viewbinder.ScrollingImageViewBinder
import com.tortario.qanda.presenetation.qandaSearch.viewbinder.SearchResultViewBinder
import com.tortario.qanda.presenetation.qandaSearch.viewbinder.SolverResultViewBinder
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.setRestFirebaseLog
import com.tortario.qanda.tools.utils.showToastMessage

import io.reactivex.Single

class QandaSearchResultFragment : BaseFragment() {

    /**
     * The binders stay null until their first command arrives. After that the same instance is
     * reused, so later commands update the existing view instead of adding a second one to the
     * container.
     */
    var searchResultViewBinder: SearchResultViewBinder? = null
    var solverResultViewBinder: SolverResultViewBinder? = null
    var scrollingImageViewBinder: ScrollingImageViewBinder? = null
    var conceptResultViewBinder: ConceptResultViewBinder? = null

    /**
     * -1 means the screen is not showing a saved history entry. The value is read from the
     * arguments in onViewCreated. It decides whether the history toolbar appears and whether the
     * action timer starts, and it is passed to the solver binder.
     */
    var historyId = -1

    /**
     * Assigned in onCreateView, so it must not be read before the view has been created.
     */
    lateinit var viewModel: QandaChatViewModel
    internal var snackBar: Snackbar? = null

    /**
     * messageAdapter and recyclerViewPositionHelper are assigned in initUI. The view model
     * observers write into them, so initUI must run before observeViewModel.
     */
    lateinit var messageAdapter: SearchChatMessageAdapter
    lateinit var recyclerViewPositionHelper: RecyclerViewPositionHelper


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_qanda_search_result, container, false)
        // Scoped to the activity rather than the fragment, so this fragment and QandaChatActivity
        // get the same view model instance. It throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(activity!!)
            .get(QandaChatViewModel::class.java)
        viewModel.setOwner(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        (activity as QandaChatActivity).initToolbar(requireView().findViewById(R.id.qanda_chat_toolbar))
        (requireView().findViewById(R.id.qanda_chat_toolbar) as Toolbar).findViewById<TextView>(com.tortario.baseapp.R.id.toolbar_title)
            ?.text = getString(R.string.activity_qanda_title)
        // The Crashlytics user identifier is set only when getMe returns a user. A null result
        // skips it.
        meRepository.getMe()?.let {
            Crashlytics.setUserIdentifier(it.id.toString())
        }

        // Must come before observeViewModel, because the observers use the lateinit adapter and
        // position helper and would throw if these were not yet set.
        initUI()

        // Both a missing key and null arguments give -1. The newInstance overload without
        // arguments stores an empty Bundle, so it always ends up here with -1.
        historyId = arguments?.getInt("historyId", -1) ?: -1
        historyId?.let {
            // Only a saved history entry shows the toolbar and fetches that entry. A live search
            // skips both.
            if (historyId != -1) {
                requireView().findViewById<View>(R.id.qanda_chat_toolbar).visibility = View.VISIBLE
                compositeDisposable.add((activity as QandaChatActivity).historyRepository.getStudentHistory(historyId = it)
                    .subscribe({ studentHistoryData ->
                        val (_, _, _, scrap, _, _, expression) = studentHistoryData
                        // The scrap and delete buttons appear only when the entry has an
                        // expression. The scrap button's selected state starts from the stored
                        // scrap flag, and both click handlers act on the historyId field.
                        expression?.let {
                            requireView().findViewById<ImageView>(R.id.toolbar_scrap).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.toolbar_delete).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.toolbar_scrap).isSelected = scrap
                            requireView().findViewById<ImageView>(R.id.toolbar_scrap).setOnClickListener { scrapHistory(historyId) }
                            requireView().findViewById<TextView>(R.id.toolbar_delete).setOnClickListener { deleteHistory(historyId) }
                        }
                    }, { it.log() }))
            }
        }


        // The loaded JSON is discarded. Only errors are handled, and they are logged.
        constantRepository.loadJsonString(getString(R.string.lottie_delay_url))
            .subscribe({ }, { it.log() })

        observeViewModel()
    }

    /**
     * Each observer checks the emitted value for null and ignores null emissions.
     */
    private fun observeViewModel() =
        viewModel.run {
            // 라쏠라 커맨드가 있을때
            observeUpdateImageCommand(Observer { receiveInstantCommandBase ->
                receiveInstantCommandBase?.let {
                    updateScrollingImage(
                        receiveInstantCommandBase.updateImageUrl(),
                        receiveInstantCommandBase.updateImageDegree()
                    ) }
            })
            // 서치 커맨드가 있을때
            observeUpdateSearchResultCommand(
                Observer { receiveInstantCommandBase ->
                    receiveInstantCommandBase?.let {
                        // The action-event timer starts only for a live search. Reopened history
                        // entries skip it.
                        if (historyId == -1)
                            (activity as QandaChatActivity).getSearchChatPresenter().startTimerForActionEvent()

                        updateSearchResult(
                            receiveInstantCommandBase.updateSearchResultTitle(),
                            receiveInstantCommandBase.updateSearchResultSearchedQuestion()
                        )
                    }
                })
            // 솔버 커맨드가 있을때
            observeUpdateSolverResultCommand(
                Observer { receiveInstantCommandBase ->
                    receiveInstantCommandBase?.let {
                        updateSolverResult(
                            receiveInstantCommandBase.updateSolverResultTitle(),
                            receiveInstantCommandBase.ocrExpressions
                        )
                    }
                })

            // Chat item binding
            observeChatMessageItemStates(
                Observer { chatMessageItemStates ->
                    chatMessageItemStates?.forEach { addSearchChatMessageStates(it) }
                })

            // Concept
            observeUpdateConceptsCommand(Observer { concept ->
                concept?.apply { updateConceptResult(concept.updateConceptsContent(), concept.concepts) }
            })
        }

    /**
     * Checks containment before calling addOrUpdate, because after the call the state would always
     * count as contained. A new item logs the total item count and the last visible position. An
     * item already present only logs "containedItem".
     */
    fun addSearchChatMessageStates(
        searchChatMessageState: ChatMessageItemState
    ) {
        val containedItem = messageAdapter.containsItem(searchChatMessageState)

        messageAdapter.addOrUpdate(searchChatMessageState)


        if (!containedItem) {
            val totalItemCount = recyclerViewPositionHelper.itemCount
            val lastVisibleItem = recyclerViewPositionHelper.findLastVisibleItemPosition()

            val logMessage = String.format("totalItemCount = %d,lastVisibleItem = %d", totalItemCount, lastVisibleItem)

            Log.d("SearchRequest", logMessage)
        } else {
            Log.d("SearchRequest", "containedItem")
        }
    }

    private fun needScrollOrSnackBar(msg: ChatMessageItemState) {
        val source = msg.msg.source

        if (source?.type == MessageSource.MessageSourceType.USER.type) {
        }
    }

    private fun initUI() {
        // Chat actions from list items go to the activity's search presenter as postbacks. Lottie
        // JSON requests go to constantRepository.
        messageAdapter = SearchChatMessageAdapter(activity, mGlideRequests,
            object : SearchChatMessageAdapter.ChatMessageListener {
                override fun sendPostBack(position: Int, action: ChatActionBase) {
                    (activity as QandaChatActivity).getSearchChatPresenter().sendChatActionPostback(action)
                }

                override fun loadLottieJsonString(url: String): Single<JsonObject> {
                    return constantRepository.loadJsonString(url)
                }
            }, localStore
        )

        requireView().findViewById<RecyclerView>(R.id.recv_messages).apply {
            layoutManager = LinearLayoutManager(activity)
            // Nested scrolling is turned off on the list.
            isNestedScrollingEnabled = false
            adapter = messageAdapter
        }
        // Built after the RecyclerView has its layout manager and adapter, so the helper works on
        // the configured list.
        recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(
            requireView().findViewById(R.id.recv_messages)
        )

    }

    /**
     * Asks for confirmation first. On OK the entry is deleted. On success a toast appears,
     * RESULT_OK is set and the activity finishes. On failure the error is logged and a Snackbar
     * offers a retry.
     */
    fun deleteHistory(historyId: Int) {
        BasicDialog(activity, DialogAnalyticHelperImpl(javaClass.simpleName + "_delete")).apply {
            setTitle(getString(R.string.delete_search_request_title))
            setPositiveButton(getString(R.string.btn_ok)) {
                compositeDisposable.add(
                    (activity as QandaChatActivity).historyRepository.deleteStudentHistory(historyId = historyId)
                        .subscribe({
                            this@QandaSearchResultFragment.showToastMessage(R.string.snack_delete_question_success)
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }, {
                            activity?.setRestFirebaseLog("deleteStudentOcrId", it)
                            Snackbar.make(
                                requireView().findViewById(R.id.toolbar_delete),
                                R.string.snack_delete_search_request_error,
                                Snackbar.LENGTH_SHORT
                            ).setAction(R.string.btn_retry) {
                                // Retry calls deleteHistory again, so the user sees the
                                // confirmation dialog again rather than an immediate second
                                // request.
                                deleteHistory(historyId)
                            }.show()

                        })
                )
                // Runs right after subscribing, so the dialog closes before the delete request
                // completes.
                dismiss()
            }
            setNegativeButton(getString(R.string.btn_cancel)) { dismiss() }
            show()
        }
    }

    /**
     * The button's current selected state picks the call: selected means unscrap, otherwise scrap.
     * The state is flipped only on success, so a failed call leaves it unchanged. Because of that,
     * the retry, which calls scrapHistory again, repeats the same operation.
     */
    fun scrapHistory(historyId: Int) {
        if (requireView().findViewById<ImageView>(R.id.toolbar_scrap).isSelected) {
            compositeDisposable.add((activity as QandaChatActivity).historyRepository.unScrapStudentHistory(historyId)
                .subscribe({ success ->
                    requireView().findViewById<ImageView>(R.id.toolbar_scrap).isSelected = !requireView().findViewById<ImageView>(R.id.toolbar_scrap).isSelected
                    Snackbar.make(requireView().findViewById(R.id.toolbar_scrap), R.string.snack_unscrap_question_success, Snackbar.LENGTH_SHORT).show()
                    // RESULT_OK is set after both scrap and unscrap succeed, so the caller can
                    // tell that the entry changed.
                    activity?.setResult(Activity.RESULT_OK)
                }, {
                    activity?.setRestFirebaseLog("unscrapSearchRequest", it)
                    it.log()
                    Snackbar.make(
                        requireView().findViewById(R.id.toolbar_scrap),
                        R.string.snack_unscrap_question_error,
                        Snackbar.LENGTH_SHORT
                    ).setAction(R.string.btn_retry) { scrapHistory(historyId) }.show()
                }))
        } else {
            compositeDisposable.add((activity as QandaChatActivity).historyRepository.scrapStudentHistory(historyId)
                .subscribe({ success ->
                    requireView().findViewById<ImageView>(R.id.toolbar_scrap).isSelected = !requireView().findViewById<ImageView>(R.id.toolbar_scrap).isSelected
                    Snackbar.make(requireView().findViewById(R.id.toolbar_scrap), R.string.snack_scrap_search_request_success, Snackbar.LENGTH_SHORT).show()
                    activity?.setResult(Activity.RESULT_OK)
                }, {
                    activity?.setRestFirebaseLog("scrapSearchRequest", it)
                    it.log()
                    Snackbar.make(
                        requireView().findViewById(R.id.toolbar_scrap),
                        R.string.snack_scrap_question_error,
                        Snackbar.LENGTH_SHORT
                    ).setAction(R.string.btn_retry) { scrapHistory(historyId) }.show()
                }))
        }

    }


    /**
     * Creates the image binder over container_scrolling_image on first use, then passes the URL
     * and rotation degree to it.
     */
    private fun updateScrollingImage(
        imageUrl: String,
        degree: Int
    ) {
        if (scrollingImageViewBinder == null)
            scrollingImageViewBinder = ScrollingImageViewBinder(
                activity as QandaChatActivity,
                requireView().findViewById<FrameLayout>(R.id.container_scrolling_image),
                mGlideRequests, localStore
            )

        // The !! holds because the field was assigned just above when it was null.
        scrollingImageViewBinder!!.updateImage(imageUrl, degree)
    }

    private fun updateSearchResult(
        title: String,
        searchResult: List<SearchedQuestion>
    ) {
        // A title and list for the search-result container. Later calls replace the content
        // through the same binder.
        if (searchResultViewBinder == null) {
            searchResultViewBinder = SearchResultViewBinder(
                activity as QandaChatActivity,
                requireView().findViewById<FrameLayout>(R.id.container_search_result),
                mGlideRequests, localStore
            )
        }

        searchResultViewBinder!!.updateSearchResult(title, searchResult)
    }

    private fun updateSolverResult(
        title: String,
        expressions: List<OcrExpression>
    ) {
        // Created over container_solver_result on the first solver command.
        if (solverResultViewBinder == null) {
            solverResultViewBinder = SolverResultViewBinder(
                activity as QandaChatActivity,
                requireView().findViewById<FrameLayout>(R.id.container_solver_result),
                mGlideRequests, localStore
            )
        }

        // historyId is passed through, so the solver binder receives -1 during a live search and
        // the saved id when the screen shows history.
        solverResultViewBinder!!.updateSolverResult(title, expressions, historyId)
    }

    private fun updateConceptResult(
        title: String,
        concepts: List<Concept>
    ) {
        // Created over container_concepts_result on the first concepts command.
        if (conceptResultViewBinder == null) {
            conceptResultViewBinder = ConceptResultViewBinder(
                activity as QandaChatActivity,
                requireView().findViewById<FrameLayout>(R.id.container_concepts_result),
                mGlideRequests, localStore
            )
        }

        conceptResultViewBinder!!.updateConceptResult(title, concepts)
    }

    companion object {
        const val MAX_RATIO = 0.625f
        const val MIN_RATIO = 0.13f

        /**
         * Stores the id under the "historyId" key that onViewCreated reads, which opens the screen
         * in saved-history mode.
         */
        fun newInstance(historyId: Int) = QandaSearchResultFragment().apply {
            arguments = Bundle().apply {
                putInt("historyId", historyId)
            }
        }

        /**
         * An empty Bundle makes historyId -1, which gives a live search without the history
         * toolbar.
         */
        fun newInstance() = QandaSearchResultFragment().apply {
            arguments = Bundle()
        }
    }
}
