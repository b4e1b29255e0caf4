/*
 * Text view that sends measure specs, the refresh after layout, padding updates after drawing, and
 * touch events through a StateDrawableTextView, and forwards enabled and selected changes to it.
 * Unlike ShapeRadioButton, it keeps the helper in one non-null property, so the state setters copy
 * it into a nullable local before testing it.
 */
package com.bravonor.shape.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.background.StateDrawableTextView

open class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Assigned only after AppCompatTextView's constructor returns. Until then the JVM field holds
     * null despite the non-null type.
     */
    val helper: StateDrawableTextView = StateDrawableTextView(context, this, attrs)

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.refreshShape()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specs = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(specs[0], specs[1])
    }

    /**
     * Padding is updated after the text has been drawn, so any change the helper makes cannot
     * affect the frame just drawn.
     */
    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        helper.updateCenteredPadding()
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        helper.handleTouch(event)
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Still null when called from the super constructor
        val helper: StateDrawableTextView? = this.helper
        if (helper != null) {
            helper.setDisabledDrawables(!enabled)
        }
    }

    override fun setSelected(selected: Boolean) {
        // Still null when called from the super constructor
        val helper: StateDrawableTextView? = this.helper
        if (helper != null) {
            helper.setSelectedDrawables(selected)
        }
        super.setSelected(selected)
    }
}
