/*
 * Radio button whose helper can change the measure specs, is refreshed after layout, updates
 * padding after each draw and sees every touch. It also swaps drawables when the checked, enabled
 * or selected state changes. The state setters can run inside the AppCompatRadioButton
 * constructor, before the helper exists. They therefore read the nullable field directly, while
 * everything else goes through the non-null getter.
 */
package com.bravonor.shape.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatRadioButton
import app.background.ShapeRadioHelper

open class ShapeRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    // Nullable because the setters below can run from the super constructor
    private val shapeHelper: ShapeRadioHelper?

    init {
        shapeHelper = ShapeRadioHelper(context, this, attrs)
    }

    /**
     * Throws if read before the init block has run, so only code that runs after construction may
     * use it.
     */
    open val helper: ShapeRadioHelper
        get() = shapeHelper!!

    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        helper.refreshShape()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specs = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(specs[0], specs[1])
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        helper.updateCenteredPadding()
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        helper.handleTouch(event)
        return super.onTouchEvent(event)
    }

    /**
     * The helper learns the new checked state before super.setChecked applies it.
     */
    override fun setChecked(checked: Boolean) {
        if (shapeHelper != null) {
            shapeHelper.setCheckedDrawables(checked)
        }
        super.setChecked(checked)
    }

    /**
     * Unlike the checked and selected setters, this one runs the helper after the super call.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (shapeHelper != null) {
            shapeHelper.setDisabledDrawables(!enabled)
        }
    }

    override fun setSelected(selected: Boolean) {
        if (shapeHelper != null) {
            shapeHelper.setSelectedDrawables(selected)
        }
        super.setSelected(selected)
    }
}
