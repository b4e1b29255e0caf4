/*
 * Builds and installs a view's background from styled attributes. The init block reads fill,
 * stroke, corner, gradient, divider, ripple, shadow, clip and sizing values into fields. It then
 * calls initStateDrawables, which fills unset per-state values from the normal ones, configures
 * five GradientDrawables and a StateListDrawable, and calls updateCornerRadii and
 * updateBackground. updateBackground picks the original background, the state list or a ripple
 * selector, optionally wraps it with shadow and divider layers, and assigns it to the view.
 * refreshShape, clipCanvas and measureSpec depend on the view's size, so the hosting view must
 * call them at size change, draw and measure time.
 */
package app.background

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import app.ads.AdUtils
import app.shadow.ShadowDrawable
import app.ui.DividerDrawable
import kotlin.math.abs
import kotlin.math.min

/**
 * Keeps all styling state for one view. Each state (normal, pressed, disabled, checked, selected)
 * has a fill, given as a color, color array or drawable, and a stroke width and color. Fill and
 * stroke colors of 0 and dimensions of -1 are treated as not set.
 */
open class BackgroundHelper(
    private val context: Context, protected val view: View, attrs: AttributeSet?
) {
    //是否设置了点击状态样式
    private var hasDisabledStroke = false
    /**
     * Records whether pressed, disabled, checked and selected stroke widths and colors were given.
     * initStateDrawables sets these before it copies normal values into the unset fields, since
     * afterwards the fields alone can no longer tell.
     */
    private var hasPressedStroke = false
    /**
     * Created only when shadowRadius is 0 or more. It is reused across updateBackground calls and
     * becomes the bottom layer under the background.
     */
    private var shadowDrawable: ShadowDrawable? = null
    private var hasDisabledColor = false
    private var hasSelectedStroke = false
    private var hasPressedColor = false
    private var hasCheckedColor = false
    private var hasSelectedColor = false
    private var hasCheckedStroke = false

    /**
     * Sentinel for dimension attributes that were not given. Width fields compare against it
     * directly; dash and corner fields compare against its Float form.
     */
    private val unsetValue = -1
    /**
     * Dash length and gap in pixels. Both stay -1 when not given and are passed as-is to every
     * setStroke call.
     */
    private var dashWidth = -1F
    private var dashGap = -1F
    /**
     * Stroke widths in pixels. Any of the pressed, disabled, checked and selected widths left at
     * -1 takes strokeWidthNormal in initStateDrawables.
     */
    private var strokeWidthNormal = -1
    private var strokeWidthPressed = -1
    private var strokeWidthDisabled = -1
    private var strokeWidthChecked = -1
    private var strokeWidthSelected = -1

    /**
     * Stroke colors per state. A value of 0 counts as not set, and unset state colors take
     * colorNormal.
     */
    private var colorNormal: Int = 0
    private var colorPressed: Int = 0
    private var colorDisabled: Int = 0
    private var colorChecked: Int = 0
    private var colorSelected: Int = 0
    //背景填充色
    private var solidColor: Int = 0
    /**
     * Fill colors per state, with solidColor as the normal fill. A state left at 0 and without a
     * color array takes solidColor and solidColors.
     */
    private var pressedColor: Int = 0
    private var disabledColor: Int = 0
    private var checkedColor: Int = 0
    private var selectedColor: Int = 0

    //分割线颜色
    private var dividerTopColor = 0

    /**
     * Divider colors; each is drawn only when the matching divider size is above 0.
     */
    private var dividerBottomColor = 0
    private var dividerRightColor = 0
    private var dividerLeftColor = 0

    //渐变相关
    private var gradientRadius = -1F

    /**
     * Applied only to gradients that have a color array; a single-color fill ignores it.
     */
    private var gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM

    private var shadowColor = Color.GRAY
    /**
     * A value of -1 means no shadow. Any value of 0 or more makes updateBackground add a shadow
     * layer and switch the view to software rendering.
     */
    private var shadowRadius = -1

    /**
     * Ripple mask mode. With 2 the ripple is masked by the shape or a plain rectangle; with 3 it
     * uses rippleMask; any other value gives no mask.
     */
    private var rippleMaskStyle = 2

    /**
     * One drawable per state. All five share the corner radii array, gradient type, radius and
     * center, and differ only in fill and stroke.
     */
    private val normalGradient = GradientDrawable()

    private val pressedGradient = GradientDrawable()
    private val disabledGradient = GradientDrawable()
    private val checkedGradient = GradientDrawable()
    private val selectedGradient = GradientDrawable()

    /**
     * Read only in updateBackground's no-shape, no-shadow, no-ripple branch. It keeps whatever
     * background the view holds the first time that branch runs.
     */
    private val originalBackground by lazy { view.background }
    /**
     * Six state specs: disabled, focused, pressed, checked, selected and enabled, filled in that
     * order by initStateDrawables.
     */
    private val stateSets = arrayOfNulls<IntArray>(6)
    private var stateDrawable = StateListDrawable()
    /**
     * Eight floats, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, which is the layout GradientDrawable.setCornerRadii and
     * RoundRectShape use.
     */
    private val cornerRadii = FloatArray(8)
    protected val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Replaced by updateClipPath only when clipToOutline is set; clipCanvas clips to it.
     */
    private var clipPath = Path()
    /**
     * Either a single number or "width:height"; empty disables aspect-ratio sizing.
     */
    private var aspectRatio = ""
    /**
     * Reused for every measureSpec result, so the caller must read both entries before calling
     * measureSpec again.
     */
    private val measuredSize = IntArray(2)

    /**
     * When 0 or more, cornerRadius overrides the four per-corner radii. The init block sets it to
     * -1 when the attribute is missing, and changes take effect only after updateCornerRadii and
     * updateBackground.
     */
    var cornerRadius = 0F
    var cornerRadiusTopLeft = 0F
    var cornerRadiusTopRight = 0F
    var cornerRadiusBottomRight = 0F
    var cornerRadiusBottomLeft = 0F
    /**
     * When true, refreshShape replaces cornerRadius with half the view height.
     */
    private var cornerSizeHalfHeight = false

    /**
     * Divider thicknesses and margins in pixels. Besides drawing the lines, the sizes also inset
     * the background by the same amount on each side.
     */
    private var dividerTopSize = 0
    private var dividerTopMargin = 0
    private var dividerBottomSize = 0
    private var dividerBottomMargin = 0
    private var dividerRightSize = 0
    private var dividerRightMargin = 0
    private var dividerLeftSize = 0
    private var dividerLeftMargin = 0
    /**
     * Applied to view.isSelected at the start of initStateDrawables.
     */
    private var selected = false

    /**
     * For each state, a drawable takes precedence over the gradient when the state lists are
     * built. A color array turns the state's gradient into a multi-color gradient.
     */
    private var solidColors: IntArray? = null
    private var solidDrawable: Drawable? = null
    private var pressedColors: IntArray? = null
    private var pressedDrawable: Drawable? = null
    private var disabledColors: IntArray? = null
    private var disabledDrawable: Drawable? = null
    private var checkedColors: IntArray? = null
    private var checkedDrawable: Drawable? = null
    private var selectedColors: IntArray? = null
    private var selectedDrawable: Drawable? = null

    /**
     * Shared by all five gradients. The center fractions default to 0.5, the middle of the bounds.
     */
    private var gradientType = 0
    private var gradientCenterX = 0F
    private var gradientCenterY = 0F
    /**
     * rippleColor defaults to a library ripple color when the attribute is missing.
     */
    private var rippleEnabled = false
    private var rippleColor = 0
    private var rippleMask: Drawable? = null

    private var shadowDx = 0
    private var shadowDy = 0

    private var clipToOutline = false

    /**
     * Fraction of the screen width; 0 disables it in measureSpec.
     */
    private var appWidthPercent = 0F

    init {
        if (attrs != null) {
            // Every index below is a position in AdUtils.shapeStyleable, so reordering that array
            // means updating each index read here.
            val ta = context.obtainStyledAttributes(attrs, AdUtils.shapeStyleable)
            // A missing attribute yields -1, which makes updateCornerRadii and updateClipPath fall
            // back to the four per-corner values.
            cornerRadius = ta.getDimensionPixelSize(7, unsetValue).toFloat()
            cornerRadiusTopLeft =
                ta.getDimensionPixelSize(11, 0)
                    .toFloat()
            cornerRadiusTopRight =
                ta.getDimensionPixelSize(12, 0)
                    .toFloat()
            cornerRadiusBottomRight =
                ta.getDimensionPixelSize(9, 0)
                    .toFloat()
            cornerRadiusBottomLeft =
                ta.getDimensionPixelSize(8, 0)
                    .toFloat()
            cornerSizeHalfHeight = ta.getBoolean(10, false)
            dashWidth = ta.getDimensionPixelSize(46, unsetValue).toFloat()
            dashGap = ta.getDimensionPixelSize(45, unsetValue).toFloat()
            strokeWidthNormal = ta.getDimensionPixelSize(47, unsetValue)
            strokeWidthPressed =
                ta.getDimensionPixelSize(50, unsetValue)
            strokeWidthDisabled =
                ta.getDimensionPixelSize(49, unsetValue)
            strokeWidthChecked =
                ta.getDimensionPixelSize(48, unsetValue)
            strokeWidthSelected =
                ta.getDimensionPixelSize(51, unsetValue)
            colorNormal = ta.getColor(40, 0)
            colorPressed = ta.getColor(43, 0)
            colorDisabled = ta.getColor(42, 0)
            colorChecked = ta.getColor(41, 0)
            colorSelected = ta.getColor(44, 0)
            dividerTopColor = ta.getColor(22, 0)
            dividerBottomColor = ta.getColor(13, 0)
            dividerRightColor = ta.getColor(19, 0)
            dividerLeftColor = ta.getColor(16, 0)
            dividerTopSize = ta.getDimensionPixelSize(24, 0)
            dividerTopMargin = ta.getDimensionPixelSize(23, 0)
            dividerBottomSize =
                ta.getDimensionPixelSize(15, 0)
            dividerBottomMargin =
                ta.getDimensionPixelSize(14, 0)
            dividerRightSize =
                ta.getDimensionPixelSize(21, 0)
            dividerRightMargin =
                ta.getDimensionPixelSize(20, 0)
            dividerLeftSize =
                ta.getDimensionPixelSize(18, 0)
            dividerLeftMargin =
                ta.getDimensionPixelSize(17, 0)
            selected = ta.getBoolean(35, false)
            // Each call returns a color, color array and drawable for one state. A resource
            // reference sets at most one of them, and an inline or missing value fills only the
            // color, with 0 when absent.
            run {
                with(readStateAttr(ta, 1)) {
                    solidColor = first
                    solidColors = second
                    solidDrawable = third
                }
                with(readStateAttr(ta, 4)) {
                    pressedColor = first
                    pressedColors = second
                    pressedDrawable = third
                }
                with(readStateAttr(ta, 3)) {
                    disabledColor = first
                    disabledColors = second
                    disabledDrawable = third
                }
                with(readStateAttr(ta, 2)) {
                    checkedColor = first
                    checkedColors = second
                    checkedDrawable = third
                }
                with(readStateAttr(ta, 5)) {
                    selectedColor = first
                    selectedColors = second
                    selectedDrawable = third
                }
            }
            //region  gradient
            gradientType = ta.getInt(29, 0)
            // Integers 0 to 7 map to the listed orientations; any other value falls back to BL_TR.
            gradientOrientation = when (ta.getInt(27, 0)) {
                0 -> GradientDrawable.Orientation.TOP_BOTTOM
                1 -> GradientDrawable.Orientation.TR_BL
                2 -> GradientDrawable.Orientation.RIGHT_LEFT
                3 -> GradientDrawable.Orientation.BR_TL
                4 -> GradientDrawable.Orientation.BOTTOM_TOP
                5 -> GradientDrawable.Orientation.BL_TR
                6 -> GradientDrawable.Orientation.LEFT_RIGHT
                7 -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.BL_TR
            }
            gradientRadius =
                ta.getDimensionPixelSize(28, unsetValue).toFloat()
            gradientCenterX = ta.getFloat(25, 0.5f)
            gradientCenterY = ta.getFloat(26, 0.5f)
            //endregion
            rippleEnabled = ta.getBoolean(31, false)
            rippleColor = ta.getColor(
                32, ContextCompat.getColor(
                    context, androidx.media.R.color.ripple_material_light
                )
            )
            rippleMask = ta.getDrawable(33)
            rippleMaskStyle =
                ta.getInt(34, 2)
            shadowDx = ta.getDimensionPixelSize(38, 0)
            shadowDy = ta.getDimensionPixelSize(39, 0)
            shadowColor = ta.getColor(36, Color.GRAY)
            shadowRadius = ta.getDimensionPixelSize(37, unsetValue)
            clipToOutline =
                ta.getBoolean(6, false)
            // A missing string becomes "", which parseAspectRatio treats as no ratio.
            aspectRatio = ta.getString(30) ?: ""
            appWidthPercent = ta.getFloat(0, appWidthPercent)
            // The array is recycled before initStateDrawables runs, because everything after this
            // point reads only fields.
            ta.recycle()
            // Both branches end in initStateDrawables, which calls updateBackground, so
            // construction always assigns view.background. Without attrs, every field keeps its
            // declared default.
            initStateDrawables()
        } else {
            initStateDrawables()
        }

    }

    /**
     * 更新圆角
     */
    fun updateCornerRadii() {
        // For example, cornerRadius 12 fills all eight slots with 12, while cornerRadius -1 with
        // top-left 8 and the rest 0 gives [8, 8, 0, 0, 0, 0, 0, 0].
        if (cornerRadius >= 0F) {
            cornerRadii.fill(cornerRadius)
        } else {
            cornerRadii[0] = cornerRadiusTopLeft
            cornerRadii[1] = cornerRadiusTopLeft
            cornerRadii[2] = cornerRadiusTopRight
            cornerRadii[3] = cornerRadiusTopRight
            cornerRadii[4] = cornerRadiusBottomRight
            cornerRadii[5] = cornerRadiusBottomRight
            cornerRadii[6] = cornerRadiusBottomLeft
            cornerRadii[7] = cornerRadiusBottomLeft
        }
        // The same array instance is assigned to all five state gradients.
        normalGradient.cornerRadii = cornerRadii
        pressedGradient.cornerRadii = cornerRadii
        disabledGradient.cornerRadii = cornerRadii
        checkedGradient.cornerRadii = cornerRadii
        selectedGradient.cornerRadii = cornerRadii
        // The clip outline is rebuilt so it follows the new radii.
        updateClipPath()
    }

    /**
     * 更新背景样式
     */
    fun updateBackground() {
        // True only when every fill, stroke, dash and corner value is still at its default.
        // Without attrs, cornerRadius stays 0 rather than -1, so this is false and the state list
        // is used.
        val noShapeAttr = (solidColor == 0 &&
                disabledColor == 0 &&
                pressedColor == 0 &&
                checkedColor == 0 &&
                selectedColor == 0 &&
                solidColors == null &&
                disabledColors == null &&
                pressedColors == null &&
                checkedColors == null &&
                selectedColors == null &&
                solidDrawable == null &&
                pressedDrawable == null &&
                disabledDrawable == null &&
                checkedDrawable == null &&
                selectedDrawable == null && dashWidth == unsetValue.toFloat() &&
                dashGap == unsetValue.toFloat() &&
                strokeWidthNormal == unsetValue &&
                strokeWidthPressed == unsetValue &&
                strokeWidthDisabled == unsetValue &&
                strokeWidthChecked == unsetValue &&
                strokeWidthSelected == unsetValue &&
                colorNormal == 0 &&
                colorPressed == 0 &&
                colorDisabled == 0 &&
                colorChecked == 0 &&
                colorSelected == 0 && cornerRadius == unsetValue.toFloat() && cornerRadiusTopLeft == 0f && cornerRadiusTopRight == 0f && cornerRadiusBottomRight == 0f && cornerRadiusBottomLeft == 0f)
        // Three cases. With nothing configured, the view keeps its original background; without
        // ripple, the state list is used; with ripple, the ripple selector below is built.
        var mBackground = if (noShapeAttr && shadowRadius < 0 && !rippleEnabled) {
            originalBackground
        } else if (!rippleEnabled) {
            stateDrawable
        } else {
            // Ripple content is the normal fill drawable or gradient, or null when no shape is
            // configured.
            val content = if (noShapeAttr) null else solidDrawable ?: normalGradient
            // In mode 2 with no shape, the mask is a plain rectangle. With a shape, the mask is
            // the solid drawable or a rounded rectangle using the current cornerRadii.
            val mask = if (rippleMaskStyle == 2) {
                if (noShapeAttr) ShapeDrawable(RectShape())
                else solidDrawable ?: ShapeDrawable(RoundRectShape(cornerRadii, null, null))
            } else if (rippleMaskStyle == 3) {
                rippleMask
            } else {
                null
            }
            // Every entry, including the empty catch-all set, carries the same color, so the
            // ripple color does not change with state.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_activated),
                    intArrayOf()
                ),
                intArrayOf(rippleColor, rippleColor, rippleColor, rippleColor)
            )
            val rd = RippleDrawable(colorStateList, content, mask)
            // With neither content nor mask, the RippleDrawable is used alone: no disabled,
            // checked or selected drawables, and the ripple is drawn unbounded.
            if (content == null && mask == null) {
                rd
            } else {
                // StateListDrawable picks the first matching entry, so a disabled and checked view
                // shows the disabled drawable. Press feedback comes only from the ripple, since no
                // pressed entry is added.
                val selector = StateListDrawable()
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                )
                selector.addState(states[0], disabledDrawable ?: disabledGradient)
                selector.addState(states[1], checkedDrawable ?: checkedGradient)
                selector.addState(states[2], selectedDrawable ?: selectedGradient)
                selector.addState(states[3], rd)
                selector
            }
        }
        if (shadowRadius >= 0) {
            // Paint.setShadowLayer on non-text drawing is not supported under hardware
            // acceleration on older API levels, so the view is drawn in a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            if (shadowDrawable == null) {
                shadowDrawable = ShadowDrawable()
            }
            shadowDrawable?.run {
                radii = this@BackgroundHelper.cornerRadii
                radius = shadowRadius.toFloat()
                dx = shadowDx.toFloat()
                dy = shadowDy.toFloat()
                with(paint) {
                    color = shadowColor
                    setShadowLayer(radius, dx, dy, shadowColor)
                }
            }
            // Each side is inset by the blur radius plus the absolute offset on that axis. For
            // example, radius 8 and dx -3 give left and right insets of 11, leaving room for the
            // shadow around the content.
            val leftInset = (shadowDrawable?.radius?.toInt() ?: 0) + abs(shadowDx)
            val rightInset = (shadowDrawable?.radius?.toInt() ?: 0) + abs(shadowDx)
            val topInset = (shadowDrawable?.radius?.toInt() ?: 0) + abs(shadowDy)
            val bottomInset = (shadowDrawable?.radius?.toInt() ?: 0) + abs(shadowDy)
            // The shadow is layer 0, drawn first, and the background is layer 1, inset on top of
            // it.
            mBackground = LayerDrawable(arrayOf(shadowDrawable, mBackground)).apply {
                setLayerInset(1, leftInset, topInset, rightInset, bottomInset)
            }
        }
        if (dividerTopSize > 0 || dividerRightSize > 0 || dividerBottomSize > 0 || dividerLeftSize > 0) {
            if (mBackground == null) {
                // A transparent placeholder gives the divider wrapper a background layer when the
                // view had none.
                mBackground = ColorDrawable(Color.TRANSPARENT)
            }
            val divideDrawable = DividerDrawable().apply {
                topWidth = this@BackgroundHelper.dividerTopSize
                topInsetStart = this@BackgroundHelper.dividerTopMargin
                topColor = dividerTopColor
                bottomWidth = this@BackgroundHelper.dividerBottomSize
                bottomInsetStart = this@BackgroundHelper.dividerBottomMargin
                bottomColor = dividerBottomColor
                leftWidth = this@BackgroundHelper.dividerLeftSize
                leftInsetTop = this@BackgroundHelper.dividerLeftMargin
                leftColor = this@BackgroundHelper.dividerLeftColor

                rightWidth = this@BackgroundHelper.dividerRightSize
                rightInsetTop = this@BackgroundHelper.dividerRightMargin
                rightColor = this@BackgroundHelper.dividerRightColor
            }
            // The background layer is inset by each divider size. For example, a top size of 2
            // starts the content 2px below the top so the line does not overlap it.
            mBackground = LayerDrawable(arrayOf(mBackground, divideDrawable)).apply {
                setLayerInset(
                    0, dividerLeftSize, dividerTopSize, dividerRightSize, dividerBottomSize
                )
            }
        }
        view.background = mBackground
    }

    /**
     * 剪切区域
     */
    fun updateClipPath() {
        // When clipToOutline is off, the path is left unchanged and clipCanvas ignores it.
        if (clipToOutline) {
            clipPath = Path()
            clipPath.run {
                // The uniform radius is used only when above 0. A value of 0 or -1 uses the
                // per-corner radii.
                if (cornerRadius > 0f) {
                    // The rectangle uses the view's current width and height, so a call made
                    // before layout gives a zero-sized outline until refreshShape runs again.
                    addRoundRect(
                        RectF(0F, 0F, view.width.toFloat(), view.height.toFloat()),
                        FloatArray(8).apply { fill(cornerRadius) }, Path.Direction.CW
                    )
                } else {
                    addRoundRect(
                        RectF(0F, 0F, view.width.toFloat(), view.height.toFloat()),
                        FloatArray(8).apply {
                            this[0] = cornerRadiusTopLeft
                            this[1] = cornerRadiusTopLeft
                            this[2] = cornerRadiusTopRight
                            this[3] = cornerRadiusTopRight
                            this[4] = cornerRadiusBottomRight
                            this[5] = cornerRadiusBottomRight
                            this[6] = cornerRadiusBottomLeft
                            this[7] = cornerRadiusBottomLeft
                        }, Path.Direction.CW
                    )
                }
            }
        }
    }

    /**
     * 根据视图高度刷新圆角与剪切区域
     */
    fun refreshShape() {
        // For example, a view 48px high gets cornerRadius 24, a pill shape. The background is then
        // rebuilt with the new radii.
        if (cornerSizeHalfHeight) {
            cornerRadius = view.height / 2f
            updateCornerRadii()
            updateBackground()
        }
        // This runs on every call, so the clip follows size changes even without half-height
        // corners.
        updateClipPath()
    }

    /**
     * Applies the selected flag, resolves unset per-state values from the normal ones, configures
     * the five gradients and both state lists, then applies corners and installs the background.
     * Calling it again rebuilds the state list from the current fields.
     */
    fun initStateDrawables() {
        view.isSelected = selected
        stateDrawable = StateListDrawable()
        // A fresh shadow drawable is created only when a shadow radius is set; otherwise any
        // existing one is kept.
        if (shadowRadius >= 0) {
            shadowDrawable = ShadowDrawable()
        }
        stateSets[0] = intArrayOf(-android.R.attr.state_enabled)
        stateSets[1] = intArrayOf(android.R.attr.state_focused)
        stateSets[2] = intArrayOf(android.R.attr.state_pressed)
        stateSets[3] = intArrayOf(android.R.attr.state_checked)
        stateSets[4] = intArrayOf(android.R.attr.state_selected)
        stateSets[5] = intArrayOf(android.R.attr.state_enabled)
        // These flags must be taken before the normal-state fallbacks below overwrite the pressed,
        // disabled, checked and selected values.
        hasPressedColor = 0 != colorPressed
        hasDisabledColor = 0 != colorDisabled
        hasCheckedColor = 0 != colorChecked
        hasSelectedColor = 0 != colorSelected
        hasPressedStroke = unsetValue != strokeWidthPressed
        hasDisabledStroke = unsetValue != strokeWidthDisabled
        hasCheckedStroke = unsetValue != strokeWidthChecked
        hasSelectedStroke = unsetValue != strokeWidthSelected
        // Fill fallback applies only when the state has neither a single color nor an array. For
        // example, solidColor red with no pressed fill makes pressedColor red.
        if (pressedColor == 0 && pressedColors == null) {
            pressedColor = solidColor
            pressedColors = solidColors
        }
        // Drawable fallback is independent of colors. If solidDrawable is set, a state with only a
        // color still shows solidDrawable, because the state list prefers the drawable.
        if (pressedDrawable == null) {
            pressedDrawable = solidDrawable
        }
        if (disabledColor == 0 && disabledColors == null) {
            disabledColor = solidColor
            disabledColors = solidColors
        }
        if (disabledDrawable == null) {
            disabledDrawable = solidDrawable
        }
        if (checkedColor == 0 && checkedColors == null) {
            checkedColor = solidColor
            checkedColors = solidColors
        }
        if (checkedDrawable == null) {
            checkedDrawable = solidDrawable
        }
        if (selectedColor == 0 && selectedColors == null) {
            selectedColor = solidColor
            selectedColors = solidColors
        }
        if (selectedDrawable == null) {
            selectedDrawable = solidDrawable
        }
        // An empty or missing array means a flat color. Otherwise the gradient takes the array and
        // the shared orientation.
        if (solidColors.isNullOrEmpty()) {
            normalGradient.setColor(solidColor)
        } else {
            normalGradient.orientation = gradientOrientation
            normalGradient.colors = solidColors
        }
        if (pressedColors.isNullOrEmpty()) {
            pressedGradient.setColor(pressedColor)
        } else {
            pressedGradient.orientation = gradientOrientation
            pressedGradient.colors = pressedColors
        }
        if (disabledColors.isNullOrEmpty()) {
            disabledGradient.setColor(disabledColor)
        } else {
            disabledGradient.orientation = gradientOrientation
            disabledGradient.colors = disabledColors
        }
        if (checkedColors.isNullOrEmpty()) {
            checkedGradient.setColor(checkedColor)
        } else {
            checkedGradient.orientation = gradientOrientation
            checkedGradient.colors = checkedColors
        }
        if (selectedColors.isNullOrEmpty()) {
            selectedGradient.setColor(selectedColor)
        } else {
            selectedGradient.orientation = gradientOrientation
            selectedGradient.colors = selectedColors
        }
        // 这里表示，如果没有单独设置，就用normal的值
        if (!hasPressedStroke) {
            strokeWidthPressed = strokeWidthNormal
        }
        if (!hasDisabledStroke) {
            strokeWidthDisabled = strokeWidthNormal
        }
        if (!hasCheckedStroke) {
            strokeWidthChecked = strokeWidthNormal
        }
        if (!hasSelectedStroke) {
            strokeWidthSelected = strokeWidthNormal
        }
        // Stroke colors use the flags captured above, so only colors that were 0 in attributes
        // take colorNormal.
        if (!hasPressedColor) {
            colorPressed = colorNormal
        }
        if (!hasDisabledColor) {
            colorDisabled = colorNormal
        }
        if (!hasCheckedColor) {
            colorChecked = colorNormal
        }
        if (!hasSelectedColor) {
            colorSelected = colorNormal
        }
        // Type, radius and center are the same for every state, so only fill and stroke vary
        // between states.
        normalGradient.gradientType = gradientType
        normalGradient.gradientRadius = gradientRadius
        normalGradient.setGradientCenter(gradientCenterX, gradientCenterY)
        pressedGradient.gradientType = gradientType
        pressedGradient.gradientRadius = gradientRadius
        pressedGradient.setGradientCenter(gradientCenterX, gradientCenterY)
        disabledGradient.gradientType = gradientType
        disabledGradient.gradientRadius = gradientRadius
        disabledGradient.setGradientCenter(gradientCenterX, gradientCenterY)
        checkedGradient.gradientType = gradientType
        checkedGradient.gradientRadius = gradientRadius
        checkedGradient.setGradientCenter(gradientCenterX, gradientCenterY)
        selectedGradient.gradientType = gradientType
        selectedGradient.gradientRadius = gradientRadius
        selectedGradient.setGradientCenter(gradientCenterX, gradientCenterY)
        // The order matters because the first match wins: disabled, then focused, then pressed,
        // checked, selected and finally enabled. Focused and pressed both show the pressed fill,
        // and an enabled, pressed and checked view shows the pressed fill.
        stateDrawable = StateListDrawable()
        stateDrawable.addState(stateSets[0], disabledDrawable ?: disabledGradient)
        stateDrawable.addState(stateSets[1], pressedDrawable ?: pressedGradient)
        stateDrawable.addState(stateSets[2], pressedDrawable ?: pressedGradient)
        stateDrawable.addState(stateSets[3], checkedDrawable ?: checkedGradient)
        stateDrawable.addState(stateSets[4], selectedDrawable ?: selectedGradient)
        stateDrawable.addState(stateSets[5], solidDrawable ?: normalGradient)

        // Strokes are set on the same gradient objects already placed in the state list, so the
        // list picks them up.
        normalGradient.setStroke(strokeWidthNormal, colorNormal, dashWidth, dashGap)
        pressedGradient.setStroke(strokeWidthPressed, colorPressed, dashWidth, dashGap)
        disabledGradient.setStroke(
            strokeWidthDisabled, colorDisabled, dashWidth, dashGap
        )
        checkedGradient.setStroke(
            strokeWidthChecked, colorChecked, dashWidth, dashGap
        )
        selectedGradient.setStroke(
            strokeWidthSelected, colorSelected, dashWidth, dashGap
        )
        // Radii are applied before the background is built, so the ripple mask's RoundRectShape
        // receives the final radii.
        updateCornerRadii()
        updateBackground()
    }

    /**
     * 读取颜色、颜色数组或图片资源
     */
    fun readStateAttr(ta: TypedArray, @StyleableRes index: Int): Triple<Int, IntArray?, Drawable?> {
        // Gets the result by inspecting what the attribute references. A color resource yields its
        // color; an array yields parsed colors; a drawable or mipmap yields the drawable. With no
        // resource id, the inline color or 0 is returned.
        val resId = ta.getResourceId(index, 0)
        if (resId != 0) {
            val res = context.resources
            when (res.getResourceTypeName(resId)) {
                "color" -> {
                    return Triple(ta.getColor(index, 0), null, null)
                }
                "array" -> {
                    // Both views of the array are read, and the color count is the shorter of the
                    // two. An item with a non-empty string such as "#FF0000" is parsed with
                    // Color.parseColor, which throws IllegalArgumentException on unparsable text;
                    // an item with an empty or null string takes its integer value.
                    val stringArray = res.getStringArray(resId)
                    val intArray = res.getIntArray(resId)
                    val colors = IntArray(min(intArray.size, stringArray.size)) {
                        with(stringArray[it]) {
                            if (TextUtils.isEmpty(this)) {
                                intArray[it]
                            } else {
                                Color.parseColor(this)
                            }
                        }
                    }
                    return Triple(0, colors, null)
                }
                "drawable", "mipmap" -> {
                    return Triple(0, null, ta.getDrawable(index))
                }
            }
        } else {
            return Triple(ta.getColor(index, 0), null, null)
        }

        // Resource types other than color, array, drawable and mipmap give no color, no array and
        // no drawable.
        return Triple(0, null, null)
    }


    /**
     * 按宽高比修正测量规格
     */
    fun measureSpec(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray {
        // Rewrites the specs so an aspect ratio or screen-width fraction forces exact sizes. All
        // other cases pass the incoming sizes and modes through unchanged.
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var fixWidthMode = widthMode
        var fixHeightMode = heightMode
        // For example, a 1080px-wide screen with 0.5 gives an exact width of 540, whatever the
        // parent offered.
        if (appWidthPercent > 0) {
            widthSize = (view.resources.displayMetrics.widthPixels * appWidthPercent).toInt()
            fixWidthMode = View.MeasureSpec.EXACTLY
        }
        // With an exact width, height is width divided by ratio. For example, "16:9" gives about
        // 1.778, and 540 / 1.778 truncates to 303.
        if (fixWidthMode == View.MeasureSpec.EXACTLY) {
            val rat = parseAspectRatio()
            if (rat > 0) {
                heightSize = (widthSize / rat).toInt()
                fixHeightMode = View.MeasureSpec.EXACTLY
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            val rat = parseAspectRatio()
            if (rat > 0) {
                widthSize = (heightSize * rat).toInt()
                fixWidthMode = View.MeasureSpec.EXACTLY
            }
        }
        // Both specs go into the shared measuredSize array: width at index 0, height at index 1.
        measuredSize[0] = View.MeasureSpec.makeMeasureSpec(widthSize, fixWidthMode)
        measuredSize[1] = View.MeasureSpec.makeMeasureSpec(heightSize, fixHeightMode)
        return measuredSize
    }

    /**
     * Must run before content is drawn, because it only restricts drawing that follows. It uses
     * the path from the last updateClipPath.
     */
    fun clipCanvas(canvas: Canvas) {
        if (clipToOutline) {
            canvas.clipPath(clipPath)
        }
    }

    /**
     * "" returns 0, which disables ratio sizing; "1.5" returns 1.5; "16:9" returns 16 / 9. More
     * than one colon throws IllegalArgumentException, and non-numeric parts throw
     * NumberFormatException from toFloat.
     */
    fun parseAspectRatio(): Float {
        if (TextUtils.isEmpty(aspectRatio)) {
            return 0f
        }
        val split = aspectRatio.split(":")
        return when (split.size) {
            1 -> aspectRatio.toFloat()
            2 -> split[0].toFloat() / split[1].toFloat()
            else -> throw IllegalArgumentException("请输入正确的ratio")
        }

    }

    /**
     * dp 转 px
     */
    fun dpToPx(dp: Int): Float = dp * context.resources.displayMetrics.density
}

/**
 * Treats a null or zero-length color array the same way, so initStateDrawables falls back to a
 * single color.
 */
private fun IntArray?.isNullOrEmpty() = this == null || isEmpty()
