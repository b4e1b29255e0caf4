package app.background

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

/**
 * StateDrawableTextView for a compound button: the checked state is the button's own.
 */
class ShapeRadioHelper(context: Context, view: CompoundButton, attrs: AttributeSet?) :
    StateDrawableTextView(context, view, attrs) {

    // Reads view, not a property of this class: the super init already asks for it.
    override val isChecked: Boolean
        get() = (view as CompoundButton).isChecked
}
