/*
 * Wraps a LinearLayout so that a BackgroundHelper, built from the same XML attributes, takes part
 * in measuring, layout and drawing. Each hook is final, so subclasses cannot skip the helper call.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import app.background.BackgroundHelper

open class ShapeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    open val helper: BackgroundHelper = BackgroundHelper(context, this, attrs)

    /**
     * The helper gets the canvas before the children are drawn, so anything it sets on the canvas
     * also governs how the children appear.
     */
    final override fun dispatchDraw(canvas: Canvas) {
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
