/*
 * The FrameLayout counterpart of ShapeConstraintLayout: one BackgroundHelper clips child drawing
 * to its shape and rebuilds that shape after every layout. It may also adjust the measure specs
 * before FrameLayout measures.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.background.BackgroundHelper

open class ShapeFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built during construction from the XML attributes, before any measure or draw can use it.
     */
    open val helper: BackgroundHelper = BackgroundHelper(context, this, attrs)

    final override fun dispatchDraw(canvas: Canvas) {
        // Clip first so children draw inside the shape.
        helper.clipCanvas(canvas)
        super.dispatchDraw(canvas)
    }

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.refreshShape()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specs = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(specs[0], specs[1])
    }
}
