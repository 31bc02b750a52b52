/*
 * Runs a chat-style search screen and picks how to start from the launch intent: an image key, an
 * image Uri (uploaded first) or a saved history id. Either route hands a key or websocket URL to
 * QandaChatPresenter. The presenter then drives the screen back through the view-contract
 * overrides, which swap the text-detector, search-result and editor fragments inside one frame
 * layout and open dialogs or other activities. The baseDialog and dialogFragment fields hold
 * whatever dialog is open so that onBackPressed can close it before handling navigation. onCreate
 * must inject dependencies before building the presenter, and onDestroy releases the presenter
 * before the activity goes away.
 */
package com.tortario.qanda.presenetation.qandaSearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.TaskStackBuilder
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import android.view.WindowManager

import com.crashlytics.android.Crashlytics
import com.tortario.baseapp.activityResultHandler.QandaOnActivityResult
import com.tortario.baseapp.popup.BasicDialog
import com.tortario.baseapp.popup.BasicImageDialog
import com.tortario.domain.entity.chatSearch.ReceiveInstantCommand
import com.tortario.domain.entity.chatSearch.ReceivePostBackCommand
import com.tortario.qanda.R
import com.tortario.qanda.data.getImageFile
import com.tortario.qanda.data.model.AskQuestionInfo
import com.tortario.qanda.data.repositoryImpl.HistoryRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.chat.NewChatRepositoryImpl
import com.tortario.qanda.di.getChatComponent
import com.tortario.qanda.presenetation.MainActivity
import com.tortario.qanda.presenetation.base.BaseAppCompatActivity
import com.tortario.qanda.presenetation.chat.ChatDialogUtils
import com.tortario.qanda.presenetation.popup.DialogAnalyticHelperImpl
import com.tortario.qanda.presenetation.popup.InsufficientQuestionCreditDialog
import com.tortario.qanda.presenetation.question.AskQuestionActivity
import com.tortario.qanda.presenetation.solver.ViewExpressionRenderActivity
import com.tortario.qanda.presenetation.startSearchOrAskQuestion
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder
import com.tortario.qanda.presenetation.web.InAppBrowserActivity
import com.tortario.qanda.tools.analytics.log
import com.tortario.qanda.tools.utils.checkDeeplinkStringIsNumber
import com.tortario.qanda.tools.utils.showToastMessageString

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class QandaChatActivity : BaseAppCompatActivity(), QandaChatContract.baseView {

    /**
     * Built in onCreate and handed to the presenter together with this activity, so the presenter
     * can update shared state and call back into the view.
     */
    lateinit var viewModel: QandaChatViewModel
    lateinit var searchChatPresenter: QandaChatPresenter
    /**
     * -1 means no history. It is passed to the result fragment, and showOcrExpressionDetail tests
     * it against -1.
     */
    var historyId = -1
    /**
     * Read only by the no-argument showQandaTextDetectorFragment, which prefers imageKey over
     * imageUri and falls back to a bare fragment when both are null.
     */
    var imageKey: String? = null
    var imageUri: Uri? = null

    @Inject
    lateinit var newChatRepository: NewChatRepositoryImpl

    @Inject
    lateinit var historyRepository: HistoryRepositoryImpl

    @Inject
    lateinit var chatDialogUtils: ChatDialogUtils

    @Inject
    lateinit var teacherProfileDialogBinder: TeacherProfileDialogBinder

    /**
     * Set by showInsufficientQuestionCreditDialog and cleared in onBackPressed once dismissed.
     */
    internal var dialogFragment: DialogFragment? = null

    companion object {
        /**
         * NEW_TASK lets callers without an activity context start this screen. CLEAR_TOP clears
         * activities above an existing instance in the task. The id travels as an Int under
         * "history_id", which onCreate reads with getIntExtra.
         */
        fun getStartIntentWithHistoryId(context: Context, historyId: Int): Intent {
            val intent = Intent(context, QandaChatActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("history_id", historyId)
            return intent
        }

        fun getStartIntentWithImage(context: Context, imageKey: String): Intent {
            val intent = Intent(context, QandaChatActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("imageKey", imageKey)
            return intent
        }

        /**
         * Uses the "imageUri" key. If an intent carries both image extras, onCreate takes the
         * image key and ignores this one.
         */
        fun getStartIntentWithImage(context: Context, imageUri: Uri): Intent {
            val intent = Intent(context, QandaChatActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("imageUri", imageUri)
            return intent
        }
    }

    object DeeplinkIntents {
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val goToQandaSearch = Intent(context, QandaChatActivity::class.java)
            val goToMain = Intent(context, MainActivity::class.java)
            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(goToMain)
            taskStackBuilder.addNextIntent(goToQandaSearch)
            return taskStackBuilder
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actv_default)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection has to happen before the presenter is built, because the presenter takes
        // newChatRepository. If the component is null, the injected lateinit fields stay unset and
        // the first access to them throws.
        getChatComponent()?.inject(this)


        if (meRepository.me != null) {
            Crashlytics.setUserIdentifier(meRepository.me!!.id.toString())
        }

        // The extras are read into locals; the imageKey/imageUri properties are left untouched
        val imageKeyExtra = intent.getStringExtra("imageKey")
        val imageUriExtra = intent.getParcelableExtra<Uri>("imageUri")
        // Deep links carry history_id as a string, so it is converted through
        // checkDeeplinkStringIsNumber. Normal launches store an Int, with -1 when it is missing.
        historyId = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            checkDeeplinkStringIsNumber(intent.getStringExtra("history_id"))
        } else {
            intent.getIntExtra("history_id", -1)
        }
        // The view model is scoped to this activity, but the presenter is rebuilt on every
        // onCreate call.
        viewModel = ViewModelProviders.of(this@QandaChatActivity).get(QandaChatViewModel::class.java)
        viewModel.setOwner(this@QandaChatActivity)
        searchChatPresenter = QandaChatPresenter(newChatRepository, meRepository, viewModel, this)

        //사진으로 시작할 때 jpg or uri
        if (imageKeyExtra != null) {
            showQandaTextDetectorFragment(imageKeyExtra)
            searchChatPresenter.initializeSearchWebSocket(imageKeyExtra)
        } else if (imageUriExtra != null) {
            showQandaTextDetectorFragment(imageUriExtra)
            // The Uri route uploads the image file first, and the string the upload emits is the
            // key given to the websocket. Failures are only logged, so the text-detector fragment
            // stays on screen with no search running.
            imageLoadRepository.upLoadFile(getImageFile(this, imageUriExtra))
                    .subscribe({ s -> searchChatPresenter.initializeSearchWebSocket(s) }) { throwable -> log(throwable) }
        } else if (historyId != -1) {
            // The history entity is destructured by position, and only its seventh component,
            // result, is used. A null result starts nothing. Otherwise the stored websocketUrl is
            // reopened through fetchSearchWebSocket instead of starting a new search.
            historyRepository.getStudentHistory(historyId).subscribe({ (_, _, _, question, _, _, result) ->
                result?.apply { searchChatPresenter.fetchSearchWebSocket(websocketUrl) }

            }) { throwable -> log(throwable) }
        }

    }

    override fun showQandaTextDetectorFragment() {
        val targetFragment = when {
            imageKey != null -> {
                QandaTextDetectorFragment.newInstance(imageKey = imageKey!!)
            }
            imageUri != null -> {
                QandaTextDetectorFragment.newInstance(imageUri = imageUri!!)
            }
            else -> {
                QandaTextDetectorFragment()
            }
        }
        // Unlike the private overloads, this transaction is added to the back stack, so popping it
        // restores the fragment that was there before.
        supportFragmentManager
                .beginTransaction()
                .addToBackStack("aaaa")
                .replace(R.id.frameLayout, targetFragment, "textDetector")
                .commit()

    }

    /**
     * Replaces the frame without a back-stack entry, so back press does not return to an earlier
     * fragment from here.
     */
    private fun showQandaTextDetectorFragment(imageUri: Uri) {
        val targetFragment = QandaTextDetectorFragment.newInstance(imageUri = imageUri)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameLayout, targetFragment, "textDetector")
                .commit()
    }

    private fun showQandaTextDetectorFragment(imageKey: String) {
        val targetFragment = QandaTextDetectorFragment.newInstance(imageKey)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameLayout, targetFragment, "textDetector")
                .commit()
    }

    override fun showQandaChatFragment() {
        val fragment = QandaSearchResultFragment.newInstance(historyId)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameLayout, fragment, "chat")
                .commit()
    }

    /**
     * Throws if the command has no ocrExpressionId. latex and guppy are passed to the editor as
     * they are.
     */
    override fun showQandaEditorFragment(command: ReceiveInstantCommand) {
        val editorFragment = QandaEditorFragment.newInstance(
                command.ocrExpressionId!!,
                command.latex, command.guppy)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameLayout, editorFragment, "editor")
                .commit()
    }

    override fun startNewQuestion() {
        // The screen finishes right after handing off, so the new search or question replaces this
        // one.
        startSearchOrAskQuestion(this, localStore, meRepository)
        finish()
    }

    override fun showTeacherProfileDialog(teacherId: Int) {
        teacherProfileDialogBinder
                .showTeacherProfileDialog(this, teacherId, javaClass.simpleName, null, mGlideRequests)
                .subscribe({ dialog -> dialog.show() }) { throwable -> log(throwable) }
    }

    override fun showInsufficientQuestionCreditDialog() {
        dialogFragment = InsufficientQuestionCreditDialog()
        dialogFragment?.show(supportFragmentManager, "InsufficientQuestionCreditDialog")
    }

    override fun startDeepLink(deepLinkUriString: String) {
        val uri = Uri.parse(deepLinkUriString)
        if (uri != null) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun showCancelSearchDialog() {
        // Kept in baseDialog so that a back press dismisses it first.
        baseDialog = chatDialogUtils.showCancelSearchDialog(this)
    }

    override fun showOcrAccuracyFeedbackDialog(backButtonCommand: ReceivePostBackCommand) {
        // Any open dialog is closed first so baseDialog always refers to a single dialog.
        if (baseDialog?.isShowing == true) {
            baseDialog?.dismiss()
        }

        baseDialog = chatDialogUtils.showOcrAccuracyFeedbackDialog(this,
                {
                    // The chosen answer is sent as a postback before the screen closes.
                    searchChatPresenter.sendReceivePostBack(it)
                    finish()
                },
                backButtonCommand)
    }

    override fun closeWindow() {
        finish()
    }

    override fun showSimpleImageDialog(command: ReceiveInstantCommand) {
        baseDialog = BasicImageDialog(this, DialogAnalyticHelperImpl(command.simpleImageDialogTitle))
        // baseDialog has the base dialog type, so a cast is needed to reach the image-specific
        // setters.
        val basicImageDialog = (baseDialog as BasicImageDialog)
        basicImageDialog.setPositiveButton(getString(R.string.btn_ok))
        basicImageDialog.setTitle(command.simpleImageDialogTitle)
        basicImageDialog.setMessage(command.simpleImageDialogMessage)
        basicImageDialog.setImageUrl(mGlideRequests, command.simpleImageDialogImageUrl)
        baseDialog!!.show()
    }

    override fun showToastMessage(message: String) {
        showToastMessageString(this, message)
    }

    override fun showOcrExpressionDetail(ocrExpressionId: Int) {
        // The third argument is true only when there is no history (historyId == -1). The frame
        // then switches back to the result fragment, for example leaving the editor.
        startActivity(ViewExpressionRenderActivity.getStartIntent(this, ocrExpressionId, historyId == -1))
        showQandaChatFragment()
    }

    /**
     * Confirms leaving the editor. The positive button drops the edit and shows the result
     * fragment. The negative button only closes the dialog, so the editor stays.
     */
    private fun showEditorContentDeletedAlertDialog() {
        baseDialog = BasicDialog(this, DialogAnalyticHelperImpl("editorDeletedAlertDialog"))
                .setTitle(getString(R.string.dialog_edit_expression_backpressed_title))
                .setMessage(getString(R.string.dialog_edit_expression_backpressed_message))

        val basicImageDialog = (baseDialog as BasicDialog)
        basicImageDialog.setPositiveButton(getString(R.string.dialog_edit_expression_backpressed_positive),
                View.OnClickListener {
                    basicImageDialog.dismiss()
                    showQandaChatFragment()
                })

        basicImageDialog.setNegativeButton(getString(R.string.dialog_edit_expression_backpressed_negative),
                View.OnClickListener {
                    basicImageDialog.dismiss()
                })

        baseDialog!!.show()
    }

    override fun startAskQuestionActivity(postBackCommand: ReceivePostBackCommand, askQuestionInfo: AskQuestionInfo) {
        // Opens the question form and waits for its result.
        QandaOnActivityResult.with(this)
                .startActivityForResult(AskQuestionActivity.getStartIntent(this, askQuestionInfo))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                        // Only a RESULT_OK reply with data is forwarded. Cancelling the form sends
                        // nothing.
                        val info = result.data!!.getParcelableExtra<AskQuestionInfo>("ask_question_info")
                        searchChatPresenter.sendAskQuestionPostBack(postBackCommand, info)
                    }
                }) {
                    log(it)
                    // The "info_3" marker is formatted into the error string so the toast shows
                    // which step failed.
                    showToastMessage(String.format(getString(R.string.error_chat_reply_postback), "info_3"))
                }
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the activity.
        searchChatPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Back press is handled in order: open dialog, visible dialog fragment, editor, presenter, and
     * only then default navigation. For example, with the editor showing and no dialog open, back
     * either asks for confirmation or returns to the results.
     */
    override fun onBackPressed() {
        //다이얼로그
        if (baseDialog?.isShowing == true) {
            baseDialog?.dismiss()
            baseDialog = null

        } else if (dialogFragment != null && dialogFragment!!.isVisible) {
            dialogFragment!!.dismiss()
            dialogFragment = null

        } else if (supportFragmentManager.findFragmentByTag("editor") != null && supportFragmentManager.findFragmentByTag("editor") is QandaEditorFragment) {
            (supportFragmentManager.findFragmentByTag("editor") as QandaEditorFragment).apply {
                // A true result from the editor's interruptBackPressed leads to the discard
                // confirmation instead of leaving directly.
                if (interruptBackPressed()) {
                    showEditorContentDeletedAlertDialog()
                } else {
                    showQandaChatFragment()
                }
            }
        } else if (!searchChatPresenter.interruptBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun startSourceFeedbackActivity(command: ReceiveInstantCommand) {
        startActivity(SourceFeedbackActivity.getStartIntent(this, command.ocrSearchRequestId))
    }

    override fun showConceptArticle(articleId: Int, ocrSearchRequestId: Int, articleUrl: String) {
        startActivity(InAppBrowserActivity.getStartIntent(this, articleId, ocrSearchRequestId, articleUrl))
    }
}
