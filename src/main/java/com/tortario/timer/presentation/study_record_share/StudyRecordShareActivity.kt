/*
 * Shows a study record as a horizontally paged set of colored cards and lets the user share the
 * visible card as a PNG image. onCreate fills StudyRecordShareImageAdapter with a fixed list of
 * nine colors. A page-change callback tints the window background between the colors of the
 * visible pages and stores the selected page's card view in currentShareView. Every share button
 * reads that field, so a page must have been selected before a tap. createShareIntent renders the
 * card to a cached file behind a FileProvider URI, and shareToPackage sends it to one app or opens
 * that app's market page.
 */
package com.tortario.timer.presentation.study_record_share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.util.applyWindowInsetsPadding
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.core.properties.serializableExtra
import com.tortario.timer.R
import com.tortario.timer.databinding.ActvStudyRecordShareBinding
import com.tortario.timer.domain.entity.study_record.StudyRecordEntity
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlin.LazyThreadSafetyMode

/**
 * Activity class for sharing the study record.
 */
@AndroidEntryPoint(BaseActivity::class)
class StudyRecordShareActivity : Hilt_StudyRecordShareActivity() {

    override val isContactActivity = true

    /**
     * Study record to be shared.
     */
    private val record by serializableExtra<StudyRecordEntity?>(null)

    /**
     * Binding for the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvStudyRecordShareBinding.inflate(layoutInflater) }

    /**
     * Currently visible view in the ViewPager, which is meant to be shared.
     */
    private lateinit var currentShareView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Together with the next call, this lets the layout draw behind the system bars; the inset
        // padding that follows keeps content clear of the side and bottom bars but leaves the top
        // under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding.root.applyWindowInsetsPadding(left = true, top = false, right = true, bottom = true)

        // One color per page: this list sets the page count and is also indexed by the scroll
        // callback, so both stay in step.
        val colors = listOf(
            "#ffd4c4de", "#ffe5b7c2", "#ffc3d7b9", "#fff7d2b8",
            "#ffc4c4c4", "#ffbcd8ed", "#ffe8d380", "#ff945656", "#ff81b0bf"
        ).map(Color::parseColor)

        // Exposes the activity to the layout's data binding variable.
        binding.activity = this@StudyRecordShareActivity

        with(binding.viewPager) {
            adapter = StudyRecordShareImageAdapter(record).apply {
                submitList(colors)
            }
            /**
             * Applies custom translation logic to the pages.
             */
            setPageTransformer(StudyRecordSharePageTransformer(this@StudyRecordShareActivity))
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // A positive offset means the page after position is partly on screen.
                    // Example: position 2 with offset 0.25 blends colors[2] a quarter of the way
                    // toward colors[3] before the 20% darkening.
                    val neighbour =
                        if (positionOffset > 0f) position + 1
                        else if (positionOffset < 0f) position - 1
                        else position

                    // Guards against reading colors at index -1.
                    if (neighbour < 0) return

                    // blend the colors of the two visible pages, then darken slightly
                    binding.root.setBackgroundColor(
                        ColorUtils.blendARGB(
                            ColorUtils.blendARGB(colors[position], colors[neighbour], positionOffset),
                            Color.BLACK,
                            0.2f
                        )
                    )
                }

                // The pager's first child is its internal RecyclerView, and the shareable card is
                // child 1 of each page root; if no holder is attached for the position, the field
                // keeps its previous value.
                override fun onPageSelected(position: Int) {
                    (binding.viewPager[0] as RecyclerView)
                        .findViewHolderForAdapterPosition(position)
                        ?.let { currentShareView = (it.itemView as ViewGroup).getChildAt(1) }
                }
            })
            // Keeps up to three pages on each side alive, so neighbouring cards stay drawn while
            // the transformer shifts them and their holders can still be found.
            offscreenPageLimit = 3
        }

        // Indicator dots follow the pager, but tapping them does not jump to a page.
        TabLayoutMediator(binding.indicator, binding.viewPager) { tab, _ -> tab.view.isClickable = false }.attach()

        binding.btnClose.setOnClickListener(object : View.OnClickListener {
            var lastClickTime = 0L

            // A tap within 2000 ms of the last accepted tap is ignored; the first tap always
            // passes because lastClickTime starts at 0.
            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // disable multiple clicks
                if (now - lastClickTime < 2000) return

                finish()
                lastClickTime = now
            }
        })

        binding.btnShare.setOnClickListener(object : View.OnClickListener {
            var lastClickTime = 0L

            override fun onClick(v: View) {
                // Example: a tap accepted at t blocks a tap at t+1500, and a tap at t+2500 goes
                // through.
                val now = System.currentTimeMillis()
                // disable multiple clicks
                if (now - lastClickTime < 2000) return

                // currentShareView must already have been set by onPageSelected.
                startActivity(
                    Intent.createChooser(
                        createShareIntent(currentShareView),
                        getString(R.string.study_record_share_more)
                    )
                )
                lastClickTime = now
            }
        })

        binding.btnShareInstagram.setOnClickListener(object : View.OnClickListener {
            var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // disable multiple clicks
                if (now - lastClickTime < 2000) return

                // Targets Instagram by its package name.
                shareToPackage("com.instagram.android")
                lastClickTime = now
            }
        })

        binding.btnShareFacebook.setOnClickListener(object : View.OnClickListener {
            var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                // disable multiple clicks
                if (now - lastClickTime < 2000) return

                // Targets Facebook by its package name.
                shareToPackage("com.facebook.katana")
                lastClickTime = now
            }
        })
    }

    /**
     * Draws the given view into a fixed 262 dp square ARGB bitmap, saves it as
     * images/shared_image.png in the cache directory and returns an ACTION_SEND intent carrying
     * its content URI. Every call overwrites the same file.
     */
    private fun createShareIntent(view: View) = Intent(Intent.ACTION_SEND).apply {
        val bitmap = Bitmap.createBitmap(
            262.dp,
            262.dp,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // Lays the view out again at its current bounds before drawing it into the canvas.
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)

        val mImages = File(cacheDir, "images")
        var uri: Uri? = null
        // Any exception while writing the file or resolving the URI is caught here, leaving uri
        // null for the extra below.
        runCatching {
            mImages.mkdirs()
            val fileName = "shared_image.png"

            val output = File(mImages, fileName)
            val quality = 90
            FileOutputStream(output).use { outPutStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outPutStream)
                outPutStream.flush()
            }
            // The authority is the package name plus .tools.QandaFileProvider and must match a
            // FileProvider declared for this app.
            uri = FileProvider.getUriForFile(
                this@StudyRecordShareActivity,
                application.packageName.plus(".tools.QandaFileProvider"),
                output
            )
        }

        putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        type = "image/png"
    }

    /**
     * Shares the image of the current page directly to the app with the given package name.
     * Opens the app's store page if it can't be started.
     *
     * @param packageName the package name of the app to share to.
     */
    fun shareToPackage(packageName: String) {
        val intent = createShareIntent(currentShareView)
            .apply { setPackage(packageName) }
        // startActivity throws when no activity in that package handles the intent, for example
        // when the app isn't installed, and the failure branch then runs.
        runCatching {
            startActivity(intent)
        }
            .onFailure {
                // Opens the market listing for the same package name.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            }
    }
}
