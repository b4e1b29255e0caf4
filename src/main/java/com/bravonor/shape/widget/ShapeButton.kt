package com.bravonor.shape.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R

/**
 * A ShapeTextView with the button style as its default.
 */
open class ShapeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : ShapeTextView(context, attrs, defStyleAttr)
