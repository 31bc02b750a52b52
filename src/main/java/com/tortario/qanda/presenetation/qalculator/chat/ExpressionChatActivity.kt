/*
 * Formula chat screen that hosts one of three fragments in frameLayout, found by the tags
 * "result", "editor" and "webView". A real-time intent with a non-empty expression opens the web
 * view fragment with that expression. Any other intent must carry crop extras: the presenter
 * starts with them and the result fragment is added. Before each add, pending transactions are
 * executed so a tagged fragment that is already present is not added twice. Back navigation picks
 * its action by which tagged fragment is present.
 */
package com.tortario.qanda.presenetation.qalculator.chat

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.domain.web.WebViewModel
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.navigateToCameraMode
import com.tortario.qanda.databinding.ActvDefaultTransparentToolbarBinding
import java.util.Objects
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class ExpressionChatActivity : BaseActivityV3() {

    @Inject
    lateinit var tracker: WebViewModel

    /**
     * Started only in onCreate's crop path, and only on first creation.
     */
    @Inject
    lateinit var mPresenter: ExpressionChatPresenter

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so this must be read from the main thread.
     */
    private val binding: ActvDefaultTransparentToolbarBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvDefaultTransparentToolbarBinding.inflate(layoutInflater)
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.title = getString(R.string.qanda_editor_title)

        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.system_back)
        }
    }

    /**
     * The toast is shown before finish, so it stays visible after the activity closes.
     */
    fun showToastAndFinish(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()

        finish()
    }

    /**
     * Shows the loading dialog and hides the toolbar before adding the web view fragment. The
     * dialog is not dismissed here.
     */
    fun openWebViewFragment() {
        showLoadingDialog()
        binding.toolbarBasic.toolbar.visibility = View.GONE

        // Runs earlier asynchronous commits first, so the tag lookup below sees fragments that
        // were added but not yet attached.
        supportFragmentManager.executePendingTransactions()

        if (supportFragmentManager.findFragmentByTag(WebView) == null) {
            val transit = supportFragmentManager.beginTransaction()
            transit.add(R.id.frameLayout, ExpressionChatWebViewFragment(), WebView)
            transit.commit()
        }
    }

    /**
     * Checks run in order: an open dialog, then the editor, web view and result fragments, and the
     * first match wins. With a dialog open, back only dismisses it.
     */
    override fun onBackPressed() {
        when {
            dialog?.isShowing == true -> {
                dialog?.dismiss()
                dialog = null
            }
            // Leaving the editor removes it and shows the web view instead of closing the screen.
            supportFragmentManager.findFragmentByTag(Editor) != null && supportFragmentManager.findFragmentByTag(
                Editor
            )
                    is ExpressionChatEditorFragment -> {
                val fragment =
                    supportFragmentManager.findFragmentByTag(Editor) as ExpressionChatEditorFragment

                // Throws if the editor's view binding has no editorView.
                Objects.requireNonNull(fragment.binding.editorView)
                supportFragmentManager.beginTransaction().remove(fragment).commit()
                openWebViewFragment()
            }
            supportFragmentManager.findFragmentByTag(WebView) != null && supportFragmentManager.findFragmentByTag(
                WebView
            )
                    is ExpressionChatWebViewFragment -> {
                val fragment =
                    supportFragmentManager.findFragmentByTag(WebView) as ExpressionChatWebViewFragment

                // Steps back through web history first; the screen closes only when no history is
                // left.
                if (fragment.binding.webview.canGoBack()) {
                    fragment.binding.webview.goBack()
                } else {
                    fragment.activity?.finish()
                }
            }
            supportFragmentManager.findFragmentByTag(Result) != null && supportFragmentManager.findFragmentByTag(
                Result
            )
                    is ExpressionChatResultFragment -> {
                // From the result screen, back returns to the camera in formula mode instead of
                // just closing.
                navigateToCameraMode(this, QandaCameraMode.FORMULA, localStore)
                finish()
            }
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarBasic.toolbar)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Not guarded by savedInstanceState, so each recreation marks the tooltip again and adds
        // one more to formula_count.
        localStore.markTooltipShown("tooltip_sample_formula_mode")
        localStore.putInt("formula_count", localStore.formulaCount + 1)

        // Comparing with true counts a missing intent or missing flag as false.
        val extraRealTimeMode = intent?.getBooleanExtra(EXTRA_REAL_TIME, false) == true

        if (extraRealTimeMode) {
            val realTimeExpression: String? = intent?.getStringExtra(EXTRA_REAL_TIME_EXPRESSION)

            // A null or empty expression adds no fragment, and the toolbar stays visible.
            realTimeExpression?.let {
                if (it.isNotEmpty()) {
                    binding.toolbarBasic.toolbar.visibility = View.GONE

                    supportFragmentManager.executePendingTransactions()

                    // After recreation the fragment manager already holds the restored fragment,
                    // and this check skips a second add.
                    if (supportFragmentManager.findFragmentByTag(WebView) == null) {
                        supportFragmentManager.beginTransaction().add(
                            R.id.frameLayout,
                            ExpressionChatWebViewFragment().apply {
                                arguments = bundleOf(
                                    EXTRA_REAL_TIME to true,
                                    EXTRA_REAL_TIME_EXPRESSION to it
                                )
                            },
                            WebView
                        ).commit()
                    }
                }

            }
        } else {
            // The crop path needs the three extras set by createCropIntent. A missing one makes
            // the !! throw, while rotation falls back to 0.
            val cameraUri = intent.getParcelableExtra<Uri>(EXTRA_CAMERA_URI)!!
            val croppedUri = intent.getParcelableExtra<Uri>(EXTRA_CROPPED_URI)!!
            val cropRect = intent.getParcelableExtra<RectF>(EXTRA_CROP_BOUNDS)!!
            val rotationDegrees = intent.getFloatExtra(EXTRA_ROTATION_DEGREES, 0f)

            // The presenter start and the result fragment add happen only on first creation. On
            // recreation the fragment manager restores the fragments it holds.
            if (savedInstanceState == null) {
                mPresenter.start(cameraUri, croppedUri, cropRect, rotationDegrees)

                binding.toolbarBasic.toolbar.visibility = View.GONE

                supportFragmentManager.executePendingTransactions()

                if (supportFragmentManager.findFragmentByTag(Result) == null) {
                    // commitNow attaches the fragment synchronously, before onCreate returns.
                    supportFragmentManager.beginTransaction().add(
                        R.id.frameLayout,
                        ExpressionChatResultFragment(),
                        Result
                    ).commitNow()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CAMERA_URI = "camera_uri"

        private const val EXTRA_CROPPED_URI = "cropped_uri"

        private const val EXTRA_CROP_BOUNDS = "crop_bounds"

        private const val EXTRA_ROTATION_DEGREES = "rotation_degrees"

        /**
         * Leaves out EXTRA_REAL_TIME, so onCreate reads the flag as false and takes the crop path.
         */
        fun createCropIntent(
            context: Context,
            uri: Uri,
            croppedUri: Uri,
            cropBounds: RectF,
            rotationDegrees: Float
        ): Intent {
            return Intent(context, ExpressionChatActivity::class.java).apply {
                putExtra(EXTRA_CAMERA_URI, uri)
                putExtra(EXTRA_CROPPED_URI, croppedUri)
                putExtra(EXTRA_CROP_BOUNDS, cropBounds)
                putExtra(EXTRA_ROTATION_DEGREES, rotationDegrees)
            }
        }

        /**
         * Tags that onBackPressed and the add guards use to find each fragment.
         */
        private const val Result = "result"
        private const val Editor = "editor"
        private const val WebView = "webView"

        // real time
        private const val EXTRA_REAL_TIME = "extra_real_time_mode"
        private const val EXTRA_REAL_TIME_EXPRESSION = "extra_real_time_expression"

        /**
         * With isRealTime false, onCreate takes the crop path, and its !! reads throw because this
         * intent has no crop extras. A null regionString opens the screen with no fragment.
         */
        fun createRealTimeIntent(context: Context, isRealTime: Boolean, regionString: String?): Intent {
            return Intent(context, ExpressionChatActivity::class.java).apply {
                putExtra(EXTRA_REAL_TIME, isRealTime)
                putExtra(EXTRA_REAL_TIME_EXPRESSION, regionString)
            }
        }
    }
}
