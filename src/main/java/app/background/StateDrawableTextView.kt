/*
 * Drives a TextView's four compound drawables and its text color from view state (normal, pressed,
 * disabled, selected, checked), reading per-state drawables, tints, sizes and colors from styled
 * attributes during construction. Each state method picks one drawable per side and hands it to a
 * side setter, and every side setter ends in applyDrawableBounds, which sizes the drawables and
 * pushes all four to the TextView. Tints are baked into the stored per-state drawables by
 * applyTints through tintDrawable, which works on a copy. The text color is a ColorStateList built
 * once in init, and updateCenteredPadding, when drawableWithText is set, pads a laid-out view so
 * text and drawables sit centered.
 */
package app.background

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.ads.AdUtils
import util.AppContextHolder
import java.util.Collections
import java.util.Locale
import kotlin.math.abs

/**
 * The wrapped view must be a TextView: init ends in applyDrawableBounds, which goes through
 * textView, so any other view type fails during construction.
 */
open class StateDrawableTextView(context: Context, view: View, attributeSet: AttributeSet?) :
	BackgroundHelper(context, view, attributeSet) {
	/**
	 * Drawables currently shown on each side; they are changed through the side setters so bounds
	 * are applied and the TextView is updated.
	 */
	@JvmField
	var leftDrawable: Drawable? = null
	@JvmField
	var bottomDrawable: Drawable? = null
	@JvmField
	var rightDrawable: Drawable? = null
	@JvmField
	var topDrawable: Drawable? = null
	/**
	 * Base text color; init reads it with the TextView's current color as default, and any state
	 * color left at 0 falls back to it.
	 */
	@JvmField
	var textColor = 0

	// used for the focused and pressed states
	@JvmField
	var pressedTextColor = 0

	// used for the disabled state
	@JvmField
	var disabledTextColor = 0

	// used for the selected state
	@JvmField
	var selectedTextColor = 0
	/**
	 * Used for the checked state of the text color list.
	 */
	@JvmField
	var checkedTextColor = 0
	/**
	 * Per-state drawables, one per side and state; what a null one does depends on the method that
	 * reads it, since some fall back to the normal drawable and some show nothing.
	 */
	@JvmField
	var normalLeftDrawable: Drawable? = null
	@JvmField
	var pressedLeftDrawable: Drawable? = null

	// shown on the top while pressed
	@JvmField
	var pressedTopDrawable: Drawable? = null
	@JvmField
	var disabledLeftDrawable: Drawable? = null
	@JvmField
	var selectedLeftDrawable: Drawable? = null
	@JvmField
	var checkedLeftDrawable: Drawable? = null
	@JvmField
	var normalRightDrawable: Drawable? = null
	@JvmField
	var pressedRightDrawable: Drawable? = null
	@JvmField
	var disabledRightDrawable: Drawable? = null
	@JvmField
	var selectedRightDrawable: Drawable? = null
	@JvmField
	var checkedRightDrawable: Drawable? = null
	@JvmField
	var normalTopDrawable: Drawable? = null
	@JvmField
	var disabledTopDrawable: Drawable? = null
	@JvmField
	var selectedTopDrawable: Drawable? = null
	@JvmField
	var checkedTopDrawable: Drawable? = null

	// shown on the bottom in the normal state
	@JvmField
	var normalBottomDrawable: Drawable? = null
	@JvmField
	var pressedBottomDrawable: Drawable? = null
	@JvmField
	var disabledBottomDrawable: Drawable? = null
	@JvmField
	var selectedBottomDrawable: Drawable? = null
	@JvmField
	var checkedBottomDrawable: Drawable? = null
	/**
	 * Per-state tint colors; 0 means no tint, because applyTints skips zero values.
	 */
	@JvmField
	var normalLeftTintColor = 0

	// tint of normalRightDrawable
	@JvmField
	var normalRightTintColor = 0
	@JvmField
	var normalTopTintColor = 0
	@JvmField
	var normalBottomTintColor = 0

	// tint of pressedLeftDrawable
	@JvmField
	var pressedLeftTintColor = 0
	@JvmField
	var pressedRightTintColor = 0
	@JvmField
	var pressedTopTintColor = 0
	@JvmField
	var pressedBottomTintColor = 0
	@JvmField
	var disabledLeftTintColor = 0
	@JvmField
	var disabledRightTintColor = 0
	@JvmField
	var disabledTopTintColor = 0
	@JvmField
	var disabledBottomTintColor = 0
	@JvmField
	var selectedLeftTintColor = 0
	@JvmField
	var selectedRightTintColor = 0
	@JvmField
	var selectedTopTintColor = 0
	@JvmField
	var selectedBottomTintColor = 0
	@JvmField
	var checkedLeftTintColor = 0
	@JvmField
	var checkedRightTintColor = 0
	@JvmField
	var checkedTopTintColor = 0
	@JvmField
	var checkedBottomTintColor = 0
	/**
	 * Pixel bounds per side. While both width and height of a side are 0, applyDrawableBounds
	 * fills them from the first drawable it finds on that side and keeps them, so a later drawable
	 * of another size on that side is drawn at the same size: a 24x24 normal drawable followed by
	 * a 32x32 pressed one draws the pressed one at 24x24.
	 */
	@JvmField
	var leftDrawableWidth = 0
	@JvmField
	var leftDrawableHeight = 0
	@JvmField
	var rightDrawableWidth = 0
	@JvmField
	var rightDrawableHeight = 0
	@JvmField
	var bottomDrawableWidth = 0
	@JvmField
	var bottomDrawableHeight = 0
	@JvmField
	var topDrawableWidth = 0
	@JvmField
	var topDrawableHeight = 0
	/**
	 * Asset path of a font that init applies when it is not blank.
	 */
	@JvmField
	var fontAssetPath: String? = null
	/**
	 * Turns on updateCenteredPadding; it is read from the attributes in init.
	 */
	@JvmField
	var drawableWithText = false
	/**
	 * The list built in init and set as the text color; changing the color fields later does not
	 * rebuild it.
	 */
	@JvmField
	var textColorStateList: ColorStateList? = null

	/**
	 * Open so a subclass can report a checked state; as written it is false, so handleTouch never
	 * skips for it and init never chooses the checked drawables.
	 */
	open val isChecked: Boolean
		get() = false

	/**
	 * Like the other side setters, stores the drawable and re-runs applyDrawableBounds, so each
	 * call pushes all four sides to the TextView again.
	 */
	fun setBottomDrawable(drawable: Drawable?) {
		bottomDrawable = drawable
		applyDrawableBounds()
	}

	fun setRightDrawable(rightDrawable: Drawable?) {
		this.rightDrawable = rightDrawable
		applyDrawableBounds()
	}

	/**
	 * Does nothing while the view is disabled, so disabled drawables stay. For each side it takes
	 * the selected drawable when selected and present, else the normal one.
	 */
	fun setSelectedDrawables(selected: Boolean) {
		if (!view.isEnabled) {
			return
		}
		setLeftDrawable(
			if (selected && selectedLeftDrawable != null) selectedLeftDrawable else normalLeftDrawable
		)
		setRightDrawable(
			if (selected && selectedRightDrawable != null) selectedRightDrawable else normalRightDrawable
		)
		setTopDrawable(if (selected && selectedTopDrawable != null) selectedTopDrawable else normalTopDrawable)
		setBottomDrawable(if (selected && selectedBottomDrawable != null) selectedBottomDrawable else normalBottomDrawable)
		applyDrawableBounds()
	}

	/**
	 * Shows the pressed drawables on ACTION_DOWN and restores the normal ones on up, cancel or a
	 * move outside the view. It is ignored while disabled, checked or selected, so the drawables
	 * of those states are not replaced by touch.
	 */
	fun handleTouch(motionEvent: MotionEvent?) {
		if (!view.isEnabled) {
			return
		}
		if (isChecked) {
			return
		}
		if (view.isSelected) {
			return
		}
		// A null event gives a null action, which matches no branch below, so the call does
		// nothing.
		val action = motionEvent?.action
		if (action == MotionEvent.ACTION_DOWN) {
			// Only sides that have a pressed drawable change; the other sides keep what they show.
			if (pressedLeftDrawable != null) {
				setLeftDrawable(pressedLeftDrawable)
			}
			if (pressedRightDrawable != null) {
				setRightDrawable(pressedRightDrawable)
			}
			if (pressedTopDrawable != null) {
				setTopDrawable(pressedTopDrawable)
			}
			if (pressedBottomDrawable != null) {
				setBottomDrawable(pressedBottomDrawable)
			}
			applyDrawableBounds()
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Up and cancel set every side to its normal drawable, including sides that had no
			// pressed drawable.
			setLeftDrawable(normalLeftDrawable)
			setRightDrawable(normalRightDrawable)
			setTopDrawable(normalTopDrawable)
			setBottomDrawable(normalBottomDrawable)
			applyDrawableBounds()
		} else if (action == MotionEvent.ACTION_MOVE) {
			// back to the normal drawables once the pointer leaves the view plus the touch slop
			val x = motionEvent!!.x.toInt()
			val y = motionEvent.y.toInt()
			// Example with width 100 and touchSlop 8: x from -8 to 107 keeps the pressed
			// drawables, x = 108 restores the normal ones. Moving back inside does not bring back
			// the pressed drawables; only a new ACTION_DOWN does.
			if (x < -touchSlop || x >= view.width + touchSlop || y < -touchSlop || y >= view.height + touchSlop) {
				setLeftDrawable(normalLeftDrawable)
				setRightDrawable(normalRightDrawable)
				setTopDrawable(normalTopDrawable)
				setBottomDrawable(normalBottomDrawable)
				applyDrawableBounds()
			}
		}
	}

	/**
	 * Casts the wrapped view on every access.
	 */
	val textView: TextView
		get() = view as TextView

	/**
	 * Tints the new drawable with normalLeftTintColor when one is set, stores it, and shows it
	 * only while the view is in its plain state (not checked, enabled, not pressed, not selected),
	 * so a state drawable on screen is not replaced.
	 */
	fun setNormalLeftDrawable(normal: Drawable?) {
		var drawable = normal
		if (normalLeftTintColor != 0 && drawable != null) {
			drawable = tintDrawable(drawable, normalLeftTintColor)
		}
		normalLeftDrawable = drawable
		if (!isChecked && view.isEnabled && !view.isPressed && !view.isSelected) {
			setLeftDrawable(drawable)
		}
		applyDrawableBounds()
	}

	fun setTopDrawable(topDrawable: Drawable?) {
		this.topDrawable = topDrawable
		applyDrawableBounds()
	}

	/**
	 * Replaces each per-state drawable that has a nonzero tint with a tinted copy from
	 * tintDrawable. The drawables currently shown are not touched, so a change only appears after
	 * the next side setter call; each run also makes fresh copies.
	 */
	fun applyTints() {
		if (normalLeftTintColor != 0) {
			if (normalLeftDrawable != null) {
				normalLeftDrawable = tintDrawable(
					normalLeftDrawable!!, normalLeftTintColor
				)
			}
		}
		if (normalRightTintColor != 0) {
			if (normalRightDrawable != null) {
				normalRightDrawable = tintDrawable(
					normalRightDrawable!!, normalRightTintColor
				)
			}
		}
		if (normalTopTintColor != 0) {
			if (normalTopDrawable != null) {
				normalTopDrawable = tintDrawable(
					normalTopDrawable!!, normalTopTintColor
				)
			}
		}
		if (normalBottomTintColor != 0) {
			if (normalBottomDrawable != null) {
				normalBottomDrawable = tintDrawable(
					normalBottomDrawable!!, normalBottomTintColor
				)
			}
		}
		if (pressedLeftTintColor != 0) {
			if (pressedLeftDrawable != null) {
				pressedLeftDrawable = tintDrawable(
					pressedLeftDrawable!!, pressedLeftTintColor
				)
			}
		}
		if (pressedRightTintColor != 0) {
			if (pressedRightDrawable != null) {
				pressedRightDrawable = tintDrawable(
					pressedRightDrawable!!, pressedRightTintColor
				)
			}
		}
		if (pressedTopTintColor != 0) {
			if (pressedTopDrawable != null) {
				pressedTopDrawable = tintDrawable(
					pressedTopDrawable!!, pressedTopTintColor
				)
			}
		}
		if (pressedBottomTintColor != 0) {
			if (pressedBottomDrawable != null) {
				pressedBottomDrawable = tintDrawable(
					pressedBottomDrawable!!, pressedBottomTintColor
				)
			}
		}
		if (disabledLeftTintColor != 0) {
			if (disabledLeftDrawable != null) {
				disabledLeftDrawable = tintDrawable(
					disabledLeftDrawable!!, disabledLeftTintColor
				)
			}
		}
		if (disabledRightTintColor != 0) {
			if (disabledRightDrawable != null) {
				disabledRightDrawable = tintDrawable(
					disabledRightDrawable!!, disabledRightTintColor
				)
			}
		}
		if (disabledTopTintColor != 0) {
			if (disabledTopDrawable != null) {
				disabledTopDrawable = tintDrawable(
					disabledTopDrawable!!, disabledTopTintColor
				)
			}
		}
		if (disabledBottomTintColor != 0) {
			if (disabledBottomDrawable != null) {
				disabledBottomDrawable = tintDrawable(
					disabledBottomDrawable!!, disabledBottomTintColor
				)
			}
		}
		if (selectedLeftTintColor != 0) {
			if (selectedLeftDrawable != null) {
				selectedLeftDrawable = tintDrawable(
					selectedLeftDrawable!!, selectedLeftTintColor
				)
			}
		}
		if (selectedRightTintColor != 0) {
			if (selectedRightDrawable != null) {
				selectedRightDrawable = tintDrawable(
					selectedRightDrawable!!, selectedRightTintColor
				)
			}
		}
		if (selectedTopTintColor != 0) {
			if (selectedTopDrawable != null) {
				selectedTopDrawable = tintDrawable(
					selectedTopDrawable!!, selectedTopTintColor
				)
			}
		}
		if (selectedBottomTintColor != 0) {
			if (selectedBottomDrawable != null) {
				selectedBottomDrawable = tintDrawable(
					selectedBottomDrawable!!, selectedBottomTintColor
				)
			}
		}
		if (checkedLeftTintColor != 0) {
			if (checkedLeftDrawable != null) {
				checkedLeftDrawable = tintDrawable(
					checkedLeftDrawable!!, checkedLeftTintColor
				)
			}
		}
		if (checkedRightTintColor != 0) {
			if (checkedRightDrawable != null) {
				checkedRightDrawable = tintDrawable(
					checkedRightDrawable!!, checkedRightTintColor
				)
			}
		}
		if (checkedTopTintColor != 0) {
			if (checkedTopDrawable != null) {
				checkedTopDrawable = tintDrawable(
					checkedTopDrawable!!, checkedTopTintColor
				)
			}
		}
		if (checkedBottomTintColor != 0) {
			if (checkedBottomDrawable != null) {
				checkedBottomDrawable = tintDrawable(
					checkedBottomDrawable!!, checkedBottomTintColor
				)
			}
		}
	}

	/**
	 * Padding key of the last updateCenteredPadding run; setPadding is called only when the key
	 * changes, so repeat calls with the same size and result skip it.
	 */
	@JvmField
	var lastPaddingKey: String? = null

	// Centers text and compound drawables by padding the view equally on both sides.
	fun updateCenteredPadding() {
		// Runs only with drawableWithText set. A width of 0 means the view has not been laid out
		// yet.
		if (!drawableWithText) {
			return
		}
		if (view.width == 0) {
			return
		}
		// The TextView's compound drawable padding is counted once per present side: left and
		// right drawables with a padding of 8 give paddingWidth 16.
		val drawablePadding = textView.compoundDrawablePadding
		var paddingWidth = 0
		var paddingHeight = 0
		if (leftDrawable != null) {
			paddingWidth += drawablePadding
		}
		if (rightDrawable != null) {
			paddingWidth += drawablePadding
		}
		if (topDrawable != null) {
			paddingHeight += drawablePadding
		}
		if (bottomDrawable != null) {
			paddingHeight += drawablePadding
		}
		val leftPadding = 0
		val rightPadding = 0
		val topPadding = 0
		val bottomPadding = 0
		// Totals come from the size fields, which keep their last values, not from which drawables
		// are present.
		val totalDrawableWidth = leftDrawableWidth + rightDrawableWidth
		val totalDrawableHeight = topDrawableHeight + bottomDrawableHeight
		val textWidth: Float
		AppContextHolder.contextLazy.value
		val text = textView.text.toString()
		// widest line for multi-line text
		if (text.contains("\n")) {
			// Splits on newlines, measures each line with the text paint and keeps the widest; a
			// single-line text is measured whole.
			val lines = text.split("\n").toTypedArray()
			val widths: MutableList<Float> = ArrayList(lines.size)
			for (line in lines) {
				widths.add(textView.paint.measureText(line))
			}
			textWidth = Collections.max(widths)
		} else {
			textWidth =
				textView.paint.measureText(
					text
				)
		}
		// Caps the text width at the room left after drawables and drawable padding, so text wider
		// than that counts as exactly filling it. Example: view width 300, left width 24, no
		// right, paddingWidth 8 and text width 120 give room 268, text kept at 120, content 152
		// and horizontal padding (300 - 152) / 2 = 74.
		var adjustedTextWidth = (textView.width - totalDrawableWidth - leftPadding - rightPadding - paddingWidth).toFloat()
		adjustedTextWidth = if (textWidth > adjustedTextWidth) {
			adjustedTextWidth
		} else {
			textWidth
		}
		val contentWidth = adjustedTextWidth + totalDrawableWidth + paddingWidth
		val horizontalPadding = (view.width - leftPadding - rightPadding - contentWidth).toInt() / 2
		AppContextHolder.contextLazy.value
		val fontMetrics = textView.paint.fontMetrics
		// Text height is the font's top-to-bottom line height times the TextView's current line
		// count.
		val textHeight =
			abs(fontMetrics.bottom - fontMetrics.top) * textView.lineCount
		var adjustedTextHeight = (textView.height - totalDrawableHeight - topPadding - bottomPadding - paddingHeight).toFloat()
		adjustedTextHeight = if (textHeight > adjustedTextHeight) {
			adjustedTextHeight
		} else {
			textHeight
		}
		// Same centering vertically: height 100, no top or bottom drawables and one line of height
		// 20 give content 20 and vertical padding (100 - 20) / 2 = 40.
		val newPaddingHeight = totalDrawableHeight + paddingHeight
		val contentHeight = adjustedTextHeight + newPaddingHeight
		val verticalPadding = (view.height - topPadding - bottomPadding - contentHeight).toInt() / 2
		// Content larger than the view gives negative padding, which is clamped to 0.
		var horizontal = horizontalPadding
		if (horizontalPadding < 0) horizontal = 0
		var vertical = verticalPadding
		if (verticalPadding < 0) vertical = 0
		// Built from the view size and the computed paddings, so a new size or a new result
		// changes it.
		val key =
			view.width.toString() + "" + view.height + "" + horizontal + "" + topPadding + "" + vertical + "" + leftPadding + "" + horizontal + "" + bottomPadding + "" + vertical + "" + rightPadding
		if (key != lastPaddingKey) {
			lastPaddingKey = key
			// Applies the same padding on left and right and on top and bottom, which centers the
			// content box inside the view.
			view.setPadding(
				horizontal + leftPadding,
				vertical + topPadding,
				horizontal + rightPadding,
				vertical + bottomPadding
			)
		}
	}

	/**
	 * Runs applyTints first, then sets every side to its checked or normal drawable with no null
	 * fallback, so a side without a checked drawable shows nothing while checked. Enabled and
	 * selected states are not consulted.
	 */
	fun setCheckedDrawables(checked: Boolean) {
		applyTints()
		setLeftDrawable(if (checked) checkedLeftDrawable else normalLeftDrawable)
		setRightDrawable(if (checked) checkedRightDrawable else normalRightDrawable)
		setTopDrawable(if (checked) checkedTopDrawable else normalTopDrawable)
		setBottomDrawable(if (checked) checkedBottomDrawable else normalBottomDrawable)
	}

	/**
	 * Falls back to the normal drawable on any side without a disabled one; unlike
	 * setSelectedDrawables, it runs whatever the enabled state.
	 */
	fun setDisabledDrawables(disabled: Boolean) {
		setLeftDrawable(
			if (disabled && disabledLeftDrawable != null) disabledLeftDrawable else normalLeftDrawable
		)
		setRightDrawable(
			if (disabled && disabledRightDrawable != null) disabledRightDrawable else normalRightDrawable
		)
		setTopDrawable(
			if (disabled && disabledTopDrawable != null) disabledTopDrawable else normalTopDrawable
		)
		setBottomDrawable(
			if (disabled && disabledBottomDrawable != null) disabledBottomDrawable else normalBottomDrawable
		)
		applyDrawableBounds()
	}

	fun setLeftDrawable(leftDrawable: Drawable?) {
		this.leftDrawable = leftDrawable
		applyDrawableBounds()
	}

	/**
	 * Fills each side's size from its drawable's intrinsic size when both values are 0, sets every
	 * present drawable's bounds from the stored sizes, and pushes all four to the TextView.
	 */
	fun applyDrawableBounds() {
		// sizes left at 0 fall back to the drawable's intrinsic size
		if (leftDrawableHeight == 0 && leftDrawableWidth == 0) {
			if (leftDrawable != null) {
				leftDrawableWidth = leftDrawable!!.intrinsicWidth
				leftDrawableHeight = leftDrawable!!.intrinsicHeight
			}
		}
		if (rightDrawableHeight == 0 && rightDrawableWidth == 0) {
			if (rightDrawable != null) {
				rightDrawableWidth = rightDrawable!!.intrinsicWidth
				rightDrawableHeight = rightDrawable!!.intrinsicHeight
			}
		}
		if (topDrawableHeight == 0 && topDrawableWidth == 0) {
			if (topDrawable != null) {
				topDrawableWidth = topDrawable!!.intrinsicWidth
				topDrawableHeight = topDrawable!!.intrinsicHeight
			}
		}
		if (bottomDrawableHeight == 0 && bottomDrawableWidth == 0) {
			if (bottomDrawable != null) {
				bottomDrawableWidth = bottomDrawable!!.intrinsicWidth
				bottomDrawableHeight = bottomDrawable!!.intrinsicHeight
			}
		}
		// Bounds start at 0,0 and setCompoundDrawables draws with the bounds as set, so the stored
		// sizes decide how large each drawable appears.
		if (leftDrawable != null) {
			this.leftDrawable!!.setBounds(0, 0, leftDrawableWidth, leftDrawableHeight)
		}
		if (rightDrawable != null) {
			rightDrawable!!.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight)
		}
		if (topDrawable != null) {
			topDrawable!!.setBounds(0, 0, topDrawableWidth, topDrawableHeight)
		}
		if (bottomDrawable != null) {
			bottomDrawable!!.setBounds(0, 0, bottomDrawableWidth, bottomDrawableHeight)
		}
		// Arguments follow the TextView order left, top, right, bottom; null sides are cleared.
		textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
	}

	companion object {
		// Copies the drawable through its constant state so the tint does not reach
		// other users of the same drawable; a tint color of 0 clears the tint.
		@JvmStatic
		fun tintDrawable(drawable: Drawable, tintColor: Int): Drawable {
			var result = drawable
			val constantState = drawable.constantState
			if (constantState != null) {
				val constantStateResult =
					constantState.newDrawable()
				if (constantStateResult != null) {
					result = constantStateResult
				}
			}
			// Without a constant state the passed drawable itself is wrapped and mutated, so the
			// tint lands on that instance. Wrapping lets DrawableCompat tint it, and mutate keeps
			// the tint out of state shared with other drawables.
			result = DrawableCompat.wrap(result).mutate()
			val list: ColorStateList?
			when (tintColor) {
				0 -> list = null
				else -> list = ColorStateList.valueOf(tintColor)
			}
			DrawableCompat.setTintList(result, list)
			return result
		}
	}

	/**
	 * With no attribute set every color stays 0 and every drawable stays null, so the color list
	 * built below gives a text color of 0 for all states.
	 */
	init {
		textColor = 0
		pressedTextColor = 0
		disabledTextColor = 0
		selectedTextColor = 0
		checkedTextColor = 0
		if (attributeSet != null) {
			// Each number below is an index into that styleable array, so the reads depend on its
			// order.
			val a = context.obtainStyledAttributes(
				attributeSet,
				AdUtils.shapeTextViewStyleable
			)
			normalLeftDrawable = a.getDrawable(42)
			pressedLeftDrawable = a.getDrawable(48)
			disabledLeftDrawable =
				a.getDrawable(45)
			selectedLeftDrawable =
				a.getDrawable(50)
			checkedLeftDrawable = a.getDrawable(43)
			normalRightDrawable = a.getDrawable(54)
			pressedRightDrawable =
				a.getDrawable(60)
			disabledRightDrawable =
				a.getDrawable(57)
			selectedRightDrawable =
				a.getDrawable(62)
			checkedRightDrawable =
				a.getDrawable(55)
			normalTopDrawable = a.getDrawable(66)
			pressedTopDrawable =
				a.getDrawable(72)
			disabledTopDrawable = a.getDrawable(69)
			selectedTopDrawable = a.getDrawable(74)
			checkedTopDrawable = a.getDrawable(67)
			normalBottomDrawable = a.getDrawable(30)
			pressedBottomDrawable =
				a.getDrawable(36)
			disabledBottomDrawable =
				a.getDrawable(33)
			selectedBottomDrawable =
				a.getDrawable(38)
			checkedBottomDrawable =
				a.getDrawable(31)

			normalLeftTintColor = a.getColor(52, 0)
			normalRightTintColor =
				a.getColor(64, 0)
			normalTopTintColor = a.getColor(76, 0)
			normalBottomTintColor =
				a.getColor(40, 0)

			pressedLeftTintColor = a.getColor(49, 0)
			pressedRightTintColor = a.getColor(61, 0)
			pressedTopTintColor = a.getColor(73, 0)
			pressedBottomTintColor = a.getColor(37, 0)
			disabledLeftTintColor = a.getColor(46, 0)
			disabledRightTintColor = a.getColor(58, 0)
			disabledTopTintColor = a.getColor(70, 0)
			disabledBottomTintColor = a.getColor(34, 0)
			selectedLeftTintColor = a.getColor(51, 0)
			selectedRightTintColor = a.getColor(63, 0)
			selectedTopTintColor = a.getColor(75, 0)
			selectedBottomTintColor = a.getColor(39, 0)
			checkedLeftTintColor = a.getColor(44, 0)
			checkedRightTintColor = a.getColor(56, 0)
			checkedTopTintColor = a.getColor(68, 0)
			checkedBottomTintColor = a.getColor(32, 0)
			// plain left, right, top and bottom drawables
			var newNormalLeftDrawable = a.getDrawable(2)
			var newNormalRightDrawable = a.getDrawable(3)
			val newNormalTopDrawable = a.getDrawable(0)
			val newNormalBottomDrawable = a.getDrawable(1)

			// start and end drawables, resolved by layout direction
			val newNormalStartDrawable = a.getDrawable(4)
			val newNormalEndDrawable = a.getDrawable(5)
			// Direction comes from the default locale, not from the view's own layout direction.
			val layoutDirection =
				TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
			if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
				// in RTL the end drawable goes on the left
				if (newNormalEndDrawable != null) {
					newNormalLeftDrawable = newNormalEndDrawable
				}
				// and the start drawable on the right
				if (newNormalStartDrawable != null) {
					newNormalRightDrawable = newNormalStartDrawable
				}
			} else {
				if (newNormalStartDrawable != null) {
					newNormalLeftDrawable = newNormalStartDrawable
				}
				if (newNormalEndDrawable != null) {
					newNormalRightDrawable = newNormalEndDrawable
				}
			}

			// only overwrite the xml defined values if
			// there's actually something set in the XML
			if (newNormalLeftDrawable != null) {
				normalLeftDrawable = newNormalLeftDrawable
			}
			if (newNormalRightDrawable != null) {
				normalRightDrawable = newNormalRightDrawable
			}
			if (newNormalTopDrawable != null) {
				normalTopDrawable = newNormalTopDrawable
			}
			if (newNormalBottomDrawable != null) {
				normalBottomDrawable = newNormalBottomDrawable
			}

			// everything is setup properly, apply the initial tint
			applyTints()

			// 0 falls back to the drawable's intrinsic size
			leftDrawableWidth = a.getDimensionPixelSize(53, 0)
			leftDrawableHeight = a.getDimensionPixelSize(47, 0)
			rightDrawableWidth = a.getDimensionPixelSize(65, 0)
			rightDrawableHeight = a.getDimensionPixelSize(59, 0)
			bottomDrawableWidth = a.getDimensionPixelSize(41, 0)
			bottomDrawableHeight = a.getDimensionPixelSize(35, 0)
			topDrawableWidth = a.getDimensionPixelSize(77, 0)
			topDrawableHeight = a.getDimensionPixelSize(71, 0)
			// Defaults to the TextView's current color; the state colors default to 0 and fall
			// back below.
			textColor = a.getColor(106, textView.currentTextColor)
			pressedTextColor = a.getColor(109, 0)
			disabledTextColor = a.getColor(108, 0)
			selectedTextColor = a.getColor(110, 0)
			checkedTextColor = a.getColor(107, 0)
			fontAssetPath = a.getString(111)
			drawableWithText = a.getBoolean(78, false)
			a.recycle()
		}
		// Initial sides by priority: disabled, then selected, then checked, then normal. There is
		// no fallback here, so a disabled view without disabled drawables starts with none.
		if (!view.isEnabled) {
			setLeftDrawable(disabledLeftDrawable)
			setRightDrawable(disabledRightDrawable)
			setTopDrawable(disabledTopDrawable)
			setBottomDrawable(disabledBottomDrawable)
		} else if (view.isSelected) {
			setLeftDrawable(selectedLeftDrawable)
			setRightDrawable(selectedRightDrawable)
			setTopDrawable(selectedTopDrawable)
			setBottomDrawable(selectedBottomDrawable)
		} else if (isChecked) {
			setLeftDrawable(checkedLeftDrawable)
			setRightDrawable(checkedRightDrawable)
			setTopDrawable(checkedTopDrawable)
			setBottomDrawable(checkedBottomDrawable)
		} else {
			setLeftDrawable(normalLeftDrawable)
			setRightDrawable(normalRightDrawable)
			setTopDrawable(normalTopDrawable)
			setBottomDrawable(normalBottomDrawable)
		}
		// ColorStateList uses the first entry whose states match, so disabled wins over all
		// others, focused or pressed comes before checked, checked before selected, and the last
		// entry covers any other enabled view. Example: an enabled view that is both checked and
		// selected gets the checked color.
		val states = Array(6) { IntArray(0) }
		states[0] = intArrayOf(-android.R.attr.state_enabled)
		states[1] = intArrayOf(android.R.attr.state_focused)
		states[2] = intArrayOf(android.R.attr.state_pressed)
		states[3] = intArrayOf(android.R.attr.state_checked)
		states[4] = intArrayOf(android.R.attr.state_selected)
		states[5] = intArrayOf(android.R.attr.state_enabled)
		// state colors left unset fall back to the plain text color
		if (pressedTextColor == 0) {
			pressedTextColor = textColor
		}
		if (disabledTextColor == 0) {
			disabledTextColor = textColor
		}
		if (selectedTextColor == 0) {
			selectedTextColor = textColor
		}
		if (checkedTextColor == 0) {
			checkedTextColor = textColor
		}
		val colors = IntArray(6)
		colors[0] = disabledTextColor
		colors[1] = pressedTextColor
		colors[2] = pressedTextColor
		colors[3] = checkedTextColor
		colors[4] = selectedTextColor
		colors[5] = textColor
		// Built once here; later changes to the color fields do not reach the TextView.
		val colorStateList = ColorStateList(states, colors)
		textColorStateList = colorStateList
		textView.setTextColor(colorStateList)
		// Fills any sizes still at 0 from the drawables chosen above and pushes them to the
		// TextView.
		applyDrawableBounds()
		val fontAssetPath = this.fontAssetPath
		// A null or blank path keeps the TextView's current typeface.
		if (fontAssetPath != null && !fontAssetPath.isBlank()) {
			textView.typeface = Typeface.createFromAsset(context.assets, fontAssetPath)
		}
	}
}
