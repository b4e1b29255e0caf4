/*
 * Plain View with a BackgroundHelper that may rewrite the measure specs and is refreshed after
 * each layout pass. It has no children, so unlike the layouts it overrides no drawing hook.
 */
package com.bravonor.shape.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.background.BackgroundHelper

open class ShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    open val helper: BackgroundHelper = BackgroundHelper(context, this, attrs)

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.refreshShape()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specs = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(specs[0], specs[1])
    }
}
