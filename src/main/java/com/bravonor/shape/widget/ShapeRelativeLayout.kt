/*
 * Applies the same helper wiring as ShapeLinearLayout to a RelativeLayout. The helper may replace
 * both measure specs, is refreshed once the children are laid out, and receives the canvas before
 * the children draw.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.background.BackgroundHelper

open class ShapeRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    open val helper: BackgroundHelper = BackgroundHelper(context, this, attrs)

    final override fun dispatchDraw(canvas: Canvas) {
        helper.clipCanvas(canvas)
        super.dispatchDraw(canvas)
    }

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        helper.refreshShape()
    }

    /**
     * Element 0 of the helper's array is used as the width spec and element 1 as the height spec.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specs = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(specs[0], specs[1])
    }
}
