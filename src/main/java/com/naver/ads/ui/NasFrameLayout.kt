/*
 * Frame layout whose measuring and drawing all go through a NasViewDecorator, which is set up from
 * style attributes at construction and changed later through the public setters. The draw,
 * dispatchDraw and onMeasure overrides are final and hand off to the decorator. The companion's
 * static helpers reach the plain FrameLayout implementations that those overrides hide.
 * onSizeChanged passes each new size to the decorator's clip part after the superclass has handled
 * it.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import com.naver.gfpsdk.mediation.ViewCallbackHolder
import decoration.AspectRatioListener
import decoration.FrameLayoutDecoratorHelper
import nasstyle.NasViewAttrs

/**
 * A [FrameLayout] that adds optional aspect ratio, resize mode, rounded corner and border features.
 */
open class NasFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built on the first read of nasViewDecorator; the init block makes that first read, so the
     * decorator exists by the end of construction.
     */
    private val lazyDecorator = lazy {
        NasViewDecorator(
            this,
            FrameLayoutDecoratorHelper(this),
            ViewCallbackHolder(this, 10),
            FrameLayoutDecoratorHelper(this),
        )
    }
    private val nasViewDecorator: NasViewDecorator by lazyDecorator

    init {
        // Attribute initialization
        val typedArray = context.obtainStyledAttributes(attrs, NasViewAttrs.frameLayout)
        // parse returns null for a key no mode has, so for example key 7 falls back to FIT.
        val resizeModeKey = typedArray.getInt(8, ResizeMode.FIT.key)
        nasViewDecorator.setResizeMode(ResizeMode.parse(resizeModeKey) ?: ResizeMode.FIT)
        // Index 0 holds the aspect ratio, read as -1 when the attribute is absent.
        nasViewDecorator.setAspectRatio(typedArray.getFloat(0, -1.0f))
        // Index 3 is the shared radius, and indices 6, 7, 5 and 4 override single corners; setting
        // only index 3 to 8px gives all four corners 8px, and also setting index 6 to 0 changes
        // just the first argument.
        val defaultCornerRadius = typedArray.getDimension(3, 0.0f)
        nasViewDecorator.clipDecorator.setCornerRadii(
            typedArray.getDimension(6, defaultCornerRadius),
            typedArray.getDimension(7, defaultCornerRadius),
            typedArray.getDimension(5, defaultCornerRadius),
            typedArray.getDimension(4, defaultCornerRadius),
        )
        // Border colour and width are both 0 when their attributes are unset.
        nasViewDecorator.setBorderColor(typedArray.getColor(1, 0))
        nasViewDecorator.setBorderWidth(typedArray.getDimension(2, 0.0f))
        typedArray.recycle()
    }

    /**
     * Call [View.dispatchDraw] without interception.
     */
    private fun superDispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    /**
     * Call [View.draw] without interception.
     */
    private fun superDraw(canvas: Canvas) {
        super.draw(canvas)
    }

    /**
     * Call [View.onMeasure] without interception.
     */
    private fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Final, so subclasses cannot bypass the decorator on draw or measure.
     */
    final override fun dispatchDraw(canvas: Canvas) {
        nasViewDecorator.dispatchDraw(canvas)
    }

    final override fun draw(canvas: Canvas) {
        nasViewDecorator.draw(canvas)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        nasViewDecorator.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The superclass runs first, and only the new width and height reach the clip decorator.
     */
    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        nasViewDecorator.clipDecorator.onSizeChanged(w, h)
    }

    fun setAspectRatio(aspectRatio: Float) {
        nasViewDecorator.setAspectRatio(aspectRatio)
    }

    fun setAspectRatioListener(aspectRatioListener: AspectRatioListener?) {
        nasViewDecorator.aspectRatioDecorator.aspectRatioListener = aspectRatioListener
    }

    fun setBorderColor(borderColor: Int) {
        nasViewDecorator.setBorderColor(borderColor)
    }

    fun setBorderWidth(borderWidth: Float) {
        nasViewDecorator.setBorderWidth(borderWidth)
    }

    /**
     * Replaces all four radii, including any per-corner values read from attributes.
     */
    fun setCornerRadius(cornerRadius: Float) {
        nasViewDecorator.clipDecorator.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    }

    fun setResizeMode(resizeMode: ResizeMode) {
        nasViewDecorator.setResizeMode(resizeMode)
    }

    /**
     * Static entry points into the private super calls, which are otherwise unreachable because
     * the overrides send draw and measure to the decorator.
     */
    companion object {
        @JvmStatic
        fun callSuperDispatchDraw(frameLayout: NasFrameLayout, canvas: Canvas) {
            frameLayout.superDispatchDraw(canvas)
        }

        @JvmStatic
        fun callSuperDraw(frameLayout: NasFrameLayout, canvas: Canvas) {
            frameLayout.superDraw(canvas)
        }

        @JvmStatic
        fun callSuperOnMeasure(
            frameLayout: NasFrameLayout,
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            frameLayout.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
