/*
 * Hosts the editor web page and relays its completion, error and ready events to the listener
 * given by setListener; events that arrive before then are dropped. When the page reports ready,
 * the view posts JavaScript calls that load its stored LaTeX, run initEditor, play the guppy and
 * set the placeholder, in that order.
 */
package com.tortario.qalculator.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.search.R
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONObject

class QalculatorEditorView(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs), QalculatorEditorWebViewEvent {
    /**
     * The layout's root, which is this view itself because inflate attaches the layout to it.
     */
    lateinit var root: View

    lateinit var editorWebView: QandaWebView

    private var listener: QalculatorListener? = null


    /**
     * Inserted into initEditor unquoted, as JavaScript source, so the default empty string yields
     * initEditor().
     */
    var initialValue: String? = ""

    /** The editor's placeholder text and its guppy (an expression to start from), set by the host before loading and given to the page once it is ready. */
    var editorHint: String? = null
    var guppy: String? = null
    var latex: String? = null
    /**
     * When non-empty, this value is loaded instead of latex.
     */
    private var pendingValue: String = ""

    init {
        root = View.inflate(context, R.layout.qalculator_editor_view, this)
        editorWebView = root.findViewById<QandaWebView>(R.id.editorWebView)!!
    }

    override fun onCompletion(latex: String) {
        listener?.onLatexSubmitted(latex)
    }

    override fun error(message: String) {
        listener?.onEditorError(message)
    }

    override fun onEvent(from: String) {

    }

    override fun onEditorReady() {
        listener?.onReady()
        when {
            // At most one setLatex is sent: pendingValue if non-empty, else latex; a null or empty
            // latex sends none.
            pendingValue.isNotEmpty() ->  {
                val pending = toJsString(pendingValue)
                post { editorWebView.evaluateJs("setLatex(${pending})") }
            }
            latex.isNullOrEmpty() -> {
            }
            latex!!.startsWith("$") -> {
                // Strip the surrounding '$' delimiters
                val str = toJsString(latex!!.substring(1, latex!!.length - 1))
                post { editorWebView.evaluateJs("setLatex(${str})") }
            }
            else -> {
                val newString = toJsString(latex!!)
                post {
                    editorWebView.evaluateJs("setLatex(${newString})")
                }
            }
        }
        val initial = initialValue
        // post queues onto the view's message queue, so these calls run after the setLatex above,
        // in posting order, and after onReady has already returned.
        post { editorWebView.evaluateJs("initEditor(${initial})") }
        // Then the guppy is played into the editor and the hint becomes its placeholder (both
        // quoted as JS strings).
        guppy?.let { post { editorWebView.evaluateJs("simulateGuppy(${toJsString(it)})") } }
        editorHint?.let { post { editorWebView.evaluateJs("changePlaceholder(${JSONObject.quote(it)})") } }
    }


    fun setAlertMessage(message: String?) {
        // A null message is sent as the text "null".
        editorWebView.evaluateJs("recognize_failed(${toJsString(message.toString())})")
    }

    /**
     * JsonPrimitive prints a double-quoted, escaped JSON string; U+2028 and U+2029 are escaped
     * further because older JavaScript treats them as line breaks inside a string literal.
     */
    private fun toJsString(value: String): String =
        JsonPrimitive(value).toString()
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

    fun setListener(listener: QalculatorListener) {
        this.listener = listener
    }

}
