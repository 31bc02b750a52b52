/*
 * Builds one formula editor widget from an inflated layout holding a web editor, a custom keyboard
 * and a completion button. init finds the child views, binds a KeyBoardController to the web view
 * and gives it to the keyboard. initEditorView must be called next to load the page and register
 * callbacks. Web view callbacks then set whether the button is enabled, and its overlay shows
 * whenever the button is disabled. setAlertMessage can also turn the button off.
 */
package com.tortario.qalculator.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.qalculator.R
import com.tortario.qalculator.editor.KeyBoardController

class QalculatorEditorView : RelativeLayout {

    lateinit var root: View

    lateinit var mainKeyboardView: MainKeyBoardView

    lateinit var editorWebView: EditorWebView

    lateinit var editorCompleteButton: ImageView

    lateinit var editorCompleteButtonOverlay: View

    lateinit var containerEditorAlert: LinearLayout

    lateinit var alertMessage: TextView

    lateinit var controller: KeyBoardController

    /**
     * Assigned only by initEditorView, so reading it before that call throws.
     */
    lateinit var showSnackBar: ((message: String) -> Unit)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    /**
     * All lateinit views are assigned here, so this must run before any other member is used.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        root = inflate(context, R.layout.qalculator_editor_view, this)

        mainKeyboardView = root.findViewById(R.id.mainKeyboardView)
        editorWebView = root.findViewById(R.id.editorWebView)
        editorCompleteButton = root.findViewById(R.id.editorCompleteButton)
        editorCompleteButtonOverlay = root.findViewById(R.id.editorCompleteButtonOverlay)
        containerEditorAlert = root.findViewById(R.id.container_editor_alert)
        alertMessage = root.findViewById(R.id.alert_message)

        controller = KeyBoardController(context!!, editorWebView)

        mainKeyboardView.setKeyboardController(controller)

        // Its result arrives later through the completion callback registered in initEditorView.
        editorCompleteButton.setOnClickListener {
            editorWebView.checkCompletion()
        }

    }

    fun initEditorView(
        editorHint: String?,
        url: String,
        latex: String?,
        guppy: String?,
        onCompletion: (latexStrings: String) -> Unit,
        onError: (errorMessage: String) -> Unit,
        doOnReady: (latexText: String?) -> Unit,
        doOnUpdate: () -> Unit,
        showSnackBar: (message: String) -> Unit
    ) {
        editorWebView.setUrl(url)

        // Starts disabled, so the overlay computed next is visible until the content changes.
        editorCompleteButton.isEnabled = false
        editorCompleteButtonOverlay.visibility = if (editorCompleteButton.isEnabled) View.GONE else View.VISIBLE

        this.showSnackBar = showSnackBar
        editorWebView.setOnEditorJsListener(object : OnEditorWebViewListener {

            override fun updateContent(content: String) {
                // Posts to the main looper so the view changes run on the UI thread, whatever
                // thread calls this.
                context.mainLooper.run {
                    Handler(this).post(object : Runnable {
                        override fun run() {
                            // Enabled only for non-empty content that differs from the initial
                            // latex. With latex "x^2", content "x^2" stays disabled and "x^3"
                            // enables it. With latex null, any non-empty content enables it.
                            editorCompleteButton.isEnabled = (content.isNotEmpty() && latex != content)
                            editorCompleteButtonOverlay.visibility =
                                if (editorCompleteButton.isEnabled) View.GONE else View.VISIBLE
                            doOnUpdate()
                        }
                    })
                }
            }

            override fun ready() {
                // Receives guppy, which is then inserted into the editor when it is not null.
                doOnReady(guppy)

                if (guppy != null) {
                    editorWebView.insertLatexTexts(guppy)
                }

                if (editorHint != null) {
                    editorWebView.changePlaceholder(editorHint)
                }
            }

            override fun completion(latexStrings: String) {
                onCompletion(latexStrings)
            }

            override fun error(errorMessage: String) {
                onError(errorMessage)
            }
        })
    }

    /**
     * True while the button is enabled, meaning the content differs from the initial latex, so the
     * caller can intercept back navigation.
     */
    fun interruptBackPressed(): Boolean {
        return editorCompleteButton.isEnabled
    }

    fun getCompleteButtonAnchorView(): View {
        return editorCompleteButton
    }

    fun getFracKeyBoardView(): View? {
        return mainKeyboardView.getFracKeyBoardView()
    }

    fun setAlertMessage(message: String?) {
        // Null or empty hides the alert but leaves the button as it is.
        if (TextUtils.isEmpty(message)) {
            containerEditorAlert.visibility = View.GONE
        } else {
            containerEditorAlert.visibility = View.VISIBLE
            alertMessage.text = message
            // A later content update can enable the button again.
            editorCompleteButton.isEnabled = false
            editorCompleteButtonOverlay.visibility = View.VISIBLE
        }
    }

}
