/*
 * Renders an ad-mute overlay that moves through four states: idle (only the ad-choices icon
 * shows), confirm, feedback-reason choice, and blocked. `updateAdChoice` must be called to wire it
 * up. It sets the icon and its corner, the click handlers that move between states, and one reason
 * button per entry in `AdMuteReasons.reasons`, then applies the theme. The `status` and `theme`
 * setters both show views or restyle the shared child views, then recolor the background from the
 * two values together. `onMeasure` derives title, spacing and button heights from the available
 * height and pushes them into the confirm and feedback panels before measuring them.
 */
package ad.mute

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.igaworks.ssp.R
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpAdMuteView
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.util.MeasureUtils
import com.naver.gfpsdk.internal.util.ViewExtensions
import com.naver.gfpsdk.provider.internal.admute.AdMuteButtonsLayout
import com.naver.gfpsdk.provider.internal.admute.AdMuteStatus
import com.naver.gfpsdk.provider.internal.admute.NdaAdChoiceType
import com.naver.gfpsdk.provider.internal.services.admute.AdMuteFeedback

/**
 * Suppresses the lint warning about the touch listener set in the last init block, which consumes
 * events without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class AdMuteView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : GfpAdMuteView(context, attrs, defStyleAttr), ViewExtensions {

    /**
     * Code-side constructor with no attributes and no default style.
     */
    constructor(context: Context) : this(context, null, 0)

    init {
        // Inflation must run before the findViewById property initializers further down, because
        // Kotlin runs initializers and init blocks in declaration order.
        View.inflate(context, R.layout.gfp__ad__ad_mute, this)
    }

    /**
     * The icon image is set later by `updateAdChoice` from the ad-choice type; until then the view
     * has no drawable.
     */
    private val closeIcon = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Fixed accessibility label for the icon, independent of the ad-choice type.
        contentDescription = "AD, \uad11\uace0\ub2eb\uae30"
    }

    /**
     * The left and right margins both use the right-margin dimension, and top and bottom both use
     * the top-margin dimension, so the inset stays the same whichever corner `updateAdChoice`
     * chooses by gravity.
     */
    private val adChoicesView = GfpAdChoicesView(context).apply choicesView@{
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                this@choicesView.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_right_margin),
                this@choicesView.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_top_margin),
                this@choicesView.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_right_margin),
                this@choicesView.getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_choice_top_margin)
            )
        }

        addView(closeIcon)
    }

    init {
        // Adds the icon wrapper to the container that the `status` setter shows only in IDLE.
        adChoicesContainer.addView(adChoicesView)
    }

    /**
     * Every call goes through a safe call, so with no callback set, clicks still change the state
     * but report nothing.
     */
    internal var callback: GfpAdMuteView.Callback? = null
    /**
     * Reason buttons built by `updateAdChoice`; the theme setter and `onMeasure` restyle and
     * resize whatever is in this list.
     */
    private val feedbackViews = mutableListOf<TextView>()

    /**
     * The initializer assigns the backing field directly without running the setter; the last init
     * block runs the setter once the child views exist.
     */
    internal var status = AdMuteStatus.IDLE
        set(value) {
            // Hides all five panels first so exactly the set chosen below is visible, whatever the
            // previous state.
            adChoicesContainer.visibility = GONE
            naverLogoView.visibility = GONE
            confirmContainer.visibility = GONE
            feedbackContainer.visibility = GONE
            blockTitleView.visibility = GONE

            when (value) {
                // IDLE is the only state without the logo; every other state shows its panel plus
                // the logo.
                AdMuteStatus.IDLE -> adChoicesContainer.visibility = VISIBLE
                AdMuteStatus.CONFIRM -> {
                    confirmContainer.visibility = VISIBLE
                    naverLogoView.visibility = VISIBLE
                }
                AdMuteStatus.FEEDBACK -> {
                    feedbackContainer.visibility = VISIBLE
                    naverLogoView.visibility = VISIBLE
                }
                AdMuteStatus.BLOCKED -> {
                    blockTitleView.visibility = VISIBLE
                    naverLogoView.visibility = VISIBLE
                }
            }

            // The field must be stored before `updateBackgroundColor`, which reads `status` to
            // choose between transparent and themed.
            field = value
            updateBackgroundColor()
        }

    internal var theme = GfpTheme.LIGHT
        set(value) {
            // Any theme other than LIGHT or DARK falls to the unsuffixed resources in the else
            // branch.
            when(value) {
                GfpTheme.LIGHT -> {
                    naverLogoView.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__naver_text_logo_light))
                    confirmTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
                    confirmPositiveButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_positive_button_style_light)
                    confirmNegativeButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style_light)
                    confirmNegativeButton.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))

                    feedbackTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
                    // Restyles only the reason buttons that exist now; buttons built later are
                    // styled by the theme assignment at the end of `updateAdChoice`.
                    feedbackViews.forEach {
                        it.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style_light)
                        it.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
                    }
                    blockTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_block_title_color_light))
                }
                GfpTheme.DARK -> {
                    naverLogoView.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__naver_text_logo_dark))
                    confirmTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))
                    confirmPositiveButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_positive_button_style_dark)
                    confirmNegativeButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style_dark)
                    confirmNegativeButton.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))

                    feedbackTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))
                    feedbackViews.forEach {
                        it.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style_dark)
                        it.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_dark))
                    }
                    blockTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_block_title_color_dark))
                }
                else -> {
                    naverLogoView.setImageDrawable(getDrawableCompat(R.drawable.gfp__ad__naver_text_logo))
                    confirmTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color))
                    confirmPositiveButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_positive_button_style)
                    confirmNegativeButton.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style)
                    confirmNegativeButton.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color))

                    feedbackTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color))
                    feedbackViews.forEach {
                        it.background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style)
                        it.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color))
                    }
                    blockTitleView.setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_block_title_color))
                }
            }

            // Stored before the background update for the same reason as in `status`: that method
            // reads `theme`.
            field = value
            updateBackgroundColor()
        }

    /**
     * These dimension getters read resources on every access rather than caching, so each
     * `onMeasure` pass sees the current values.
     */
    private val baseHeight
        get() = getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_base_height)

    private val buttonHorizontalSpace: Int
        get() = getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_button_horizontal_space)

    private val layoutTypeOffsetSpace: Int
        get() = getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_layout_type_offset_space)

    private val verticalSpace: Int
        get() = getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_vertical_space)

    private val confirmContainer: RelativeLayout = findViewById(R.id.gfp__ad__ad_mute_confirm_container)
    private val confirmBackButton: ImageView = findViewById(R.id.gfp__ad__ad_mute_confirm_back_btn)
    private val confirmContentView: ViewGroup = findViewById(R.id.gfp__ad__ad_mute_confirm_content_view)
    private val confirmTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_title_view)
    private val confirmSpaceView: View = findViewById(R.id.gfp__ad__ad_mute_confirm_space_view)
    private val confirmButtonsLayout: AdMuteButtonsLayout = findViewById(R.id.gfp__ad__ad_mute_confirm_buttons_view)
    private val confirmPositiveButton: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_positive_btn)
    private val confirmNegativeButton: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_negative_btn)

    private val feedbackContainer: RelativeLayout = findViewById(R.id.gfp__ad__ad_mute_feedback_container)
    private val feedbackTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_feedback_title_view)
    private val feedbackSpaceView: View = findViewById(R.id.gfp__ad__ad_mute_feedback_space_view)
    private val feedbackButtonsLayout: AdMuteButtonsLayout = findViewById(R.id.gfp__ad__ad_mute_feedback_buttons_view)

    private val etcContainer: RelativeLayout = findViewById(R.id.gfp__ad__ad_mute_etc_container)
    private val naverLogoView: ImageView = findViewById(R.id.gfp__ad__ad_mute_naver_logo)
    private val blockTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_block_title_view)

    /**
     * Returns true outside IDLE, so touches that no child handles are consumed by the overlay
     * instead of passing to the views behind it; in IDLE it returns false and the view does its
     * normal handling.
     */
    init {
        setOnTouchListener { _, _ ->
            status != AdMuteStatus.IDLE
        }
        // Runs both setters after every child view field is set, applying light styling and the
        // idle layout.
        theme = GfpTheme.LIGHT
        status = AdMuteStatus.IDLE
    }

    /**
     * May be called again for a new ad; the reason buttons are rebuilt, not appended. The `theme`
     * parameter shadows the property, so the property is reached through the qualified `this` at
     * the end.
     */
    fun updateAdChoice(adChoiceType: NdaAdChoiceType, position: Int, theme: GfpTheme) {
        closeIcon.setImageResource(adChoiceType.resId)
        adChoicesView.layoutParams = (adChoicesView.layoutParams as FrameLayout.LayoutParams).apply {
            // Position 0 gives top-left, 2 gives bottom-left, and every other value, including 1
            // and 3, gives top-right.
            gravity = when (position) {
                0 -> Gravity.TOP or Gravity.LEFT
                2 -> Gravity.BOTTOM or Gravity.LEFT
                else -> Gravity.TOP or Gravity.RIGHT
            }
        }

        adChoicesView.setOnClickListener {
            // Depending on `NdaAdChoiceType.a` for this type, a click either opens the confirm
            // panel or reports a privacy click and leaves the state unchanged.
            if (!NdaAdChoiceType.a(adChoiceType)) {
                this@AdMuteView.status = AdMuteStatus.CONFIRM
            } else if (NdaAdChoiceType.a(adChoiceType)) {
                callback?.onPrivacyClicked()
            }
        }

        // For the three opt-out types, the confirm panel gets a back button to idle and
        // privacy-specific texts, and its negative button reports a privacy click instead of
        // dismissing.
        if (adChoiceType == NdaAdChoiceType.OPT_OUT
            || adChoiceType == NdaAdChoiceType.OPT_OUT_LIGHT
            || adChoiceType == NdaAdChoiceType.OPT_OUT_DARK
        ) {
            confirmBackButton.visibility = VISIBLE
            confirmBackButton.setOnClickListener {
                this@AdMuteView.status = AdMuteStatus.IDLE
            }

            confirmPositiveButton.text = getStringCompat(R.string.gfp__ad__ad_mute_positive_text_with_privacy)

            val negativeSpannableText = SpannableString(getStringCompat(R.string.gfp__ad__ad_mute_negative_text_with_privacy))
            // Styles only the final character of the negative text with `PrivacySpan`; an empty
            // string would give start -1 and the span call would throw.
            negativeSpannableText.setSpan(
                PrivacySpan(context),
                negativeSpannableText.length - 1,
                negativeSpannableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            confirmNegativeButton.text = negativeSpannableText
            confirmNegativeButton.setOnClickListener {
                callback?.onPrivacyClicked()
            }
        } else {
            // For other types the negative button simply returns to IDLE.
            confirmNegativeButton.setOnClickListener {
                this@AdMuteView.status = AdMuteStatus.IDLE
            }
        }

        confirmPositiveButton.setOnClickListener {
            this@AdMuteView.status = AdMuteStatus.FEEDBACK
        }

        // Clearing both the list and the layout keeps repeated calls from duplicating reason
        // buttons.
        feedbackViews.clear()
        feedbackButtonsLayout.removeAllViews()
        AdMuteReasons.reasons.forEach {
            feedbackViews.add(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                // Built with light colors and backgrounds; the theme assignment below replaces
                // them for the requested theme.
                setTextColor(getColorCompat(R.color.gfp__ad__ad_mute_font_color_light))
                text = it.b
                gravity = Gravity.CENTER
                background = getDrawableCompat(R.drawable.gfp__ad__ad_mute_negative_button_style_light)
                // Each button carries its own reason object, so the click reports that reason.
                setOnClickListener(FeedbackClickListener(it, this@AdMuteView))
                setPadding(buttonHorizontalSpace, 0, buttonHorizontalSpace, 0)
                includeFontPadding = false
            })
        }

        // Adds the buttons only after the list is complete, so the layout receives them in the
        // order of `AdMuteReasons.reasons`.
        feedbackViews.forEach {
            feedbackButtonsLayout.addView(it)
        }

        // Assigning here also restyles the newly created reason buttons, which the caller's
        // earlier theme could not reach.
        this@AdMuteView.theme = theme
    }

    /**
     * Transparent in IDLE so the ad shows through behind the corner icon; every other state gets
     * an opaque fill for the theme.
     */
    private fun updateBackgroundColor(): Unit = setBackgroundColor(
        if (status == AdMuteStatus.IDLE) {
            Color.TRANSPARENT
        } else {
            when (theme) {
                GfpTheme.LIGHT -> getColorCompat(R.color.gfp__ad__ad_mute_background_color_light)
                GfpTheme.DARK -> getColorCompat(R.color.gfp__ad__ad_mute_background_color_dark)
                else -> getColorCompat(R.color.gfp__ad__ad_mute_background_color)
            }
        }
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = resolveSize(suggestedMinimumHeight, heightMeasureSpec)

        // Usable height after vertical padding on both sides, capped at the padded `baseHeight`.
        // For example, height 100, `verticalSpace` 10 and `baseHeight` 80 give 80, then the cap
        // lowers it to 60.
        var containerSize = height - (verticalSpace * 2)

        if (containerSize > baseHeight - (verticalSpace * 2)) {
            containerSize = baseHeight - (verticalSpace * 2)
        }

        // Splits the container into 25% title and 60% buttons, with the remainder as spacing. With
        // 60 this gives a title of 15, buttons of 36 and spacing of 9.
        val titleSize = (containerSize * 0.25f)
        val buttonSize = (containerSize * 0.6f)
        val spaceSize = containerSize - (titleSize + buttonSize)

        // Text size is the title height in dp minus 2. A 15 px title at density 2 gives 7.5, then
        // 5.5 dp.
        var textSize = pixelsToDpAsFloatCompat(titleSize)
        textSize -= 2

        // ADCHOICE Measure
        MeasureUtils.measureExactly(
            adChoicesContainer,
            adChoicesContainer.layoutParams.width,
            adChoicesContainer.layoutParams.height
        )

        MeasureUtils.measureExactly(
            etcContainer, width, height
        )

        // Child layout params are set before `measureExactly` on the parent container, so the new
        // heights take effect in this same pass.
        confirmContentView.layoutParams.height = containerSize
        confirmSpaceView.layoutParams.height = spaceSize.toInt()
        confirmTitleView.layoutParams.height = titleSize.toInt()
        confirmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        // Both button rows use the same unrounded float height, while the title and spacing
        // heights are truncated to whole pixels.
        confirmButtonsLayout.childHeight = buttonSize
        confirmPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        confirmNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        MeasureUtils.measureExactly(confirmContainer, width, height)

        feedbackTitleView.layoutParams.height = titleSize.toInt()
        feedbackTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        feedbackSpaceView.layoutParams.height = spaceSize.toInt()

        feedbackViews.forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        feedbackButtonsLayout.childHeight = buttonSize

        // 1 when there is room left beyond the offset space, else 0
        val layoutType =
            if (height - (titleSize + spaceSize + buttonSize) > layoutTypeOffsetSpace * 2) {
                1
            } else {
                0
            }
        feedbackButtonsLayout.setLayoutType(layoutType)

        // The feedback container is measured last, after its button row has both its child height
        // and its layout type.
        MeasureUtils.measureExactly(feedbackContainer, width, height)
        // The overlay takes the resolved size from the measure specs; its own content does not
        // change it.
        setMeasuredDimension(width, height)
    }

    /**
     * Shared by all reason buttons. The click moves the overlay to BLOCKED before reporting the
     * chosen reason, so the blocked panel shows even when no callback is set.
     */
    class FeedbackClickListener(
        private val feedback: AdMuteFeedback,
        private val adMuteView: AdMuteView
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            adMuteView.status = AdMuteStatus.BLOCKED
            adMuteView.callback?.onAdMuted(feedback.a)
        }
    }
}
