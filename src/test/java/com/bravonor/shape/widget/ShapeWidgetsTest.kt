/*
 * Checks the shape widgets (ShapeView, ShapeTextView and ShapeCheckBox) and the app rows and
 * screens built from them, by reading back the drawables and colours they pick for each state.
 * Views come either from app layouts inflated in a context themed with AppTheme or straight from
 * an AttributeSet built with Robolectric. shown takes the drawable a state-list background
 * currently picks, after optionally setting its state, and Recorder captures what a background
 * layer draws. The tests cover state fallbacks, compound drawables under touch, dividers, shadow,
 * ripple, corners and size ratio.
 */
package com.bravonor.shape.widget

import android.app.Application
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.net.wifi.ScanResult
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import app.pages.WifiFragment
import app.shadow.ShadowDrawable
import com.evtenia.osslory.wifi.widget.MyProgressBar
import com.timelyi.hha.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.math.roundToInt

// The widgets need no app start-up, so a plain Application hosts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShapeWidgetsTest {
    /**
     * Themed so that the theme attributes the layouts refer to resolve.
     */
    private val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * Every state array for an enabled view carries this; an array without it is read as disabled.
     */
    private val enabled = android.R.attr.state_enabled

    /**
     * Converts dp to px with the display density, as a Float.
     */
    private fun dp(value: Int) = value * ctx.resources.displayMetrics.density

    private fun <T : View> inflate(layout: Int, id: Int): T =
        LayoutInflater.from(ctx).inflate(layout, null).findViewById(id)

    private fun attrs(vararg values: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * current is the child the state list picked for the present state; the cast fails if that
     * child isn't a GradientDrawable.
     */
    private fun shown(view: View) = view.background.current as GradientDrawable

    /**
     * setState replaces the states the view gave its background with the ones passed in.
     */
    private fun shown(view: View, vararg state: Int) = view.background.apply { setState(state) }.current as GradientDrawable

    private fun fill(view: View) = shown(view).color!!.defaultColor

    /**
     * Returned in left, top, right, bottom order, matching the expected lists below.
     */
    private fun insets(layers: LayerDrawable, i: Int) = listOf(
        layers.getLayerInsetLeft(i), layers.getLayerInsetTop(i), layers.getLayerInsetRight(i), layers.getLayerInsetBottom(i)
    )

    /** Records the lines and path bounds a drawable draws. */
    private class Recorder : Canvas() {
        // One entry per call: for lines, the two end points, stroke width and colour; for paths,
        // the bounds and colour.
        val calls = mutableListOf<List<Number>>()
        override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
            calls += listOf(startX, startY, stopX, stopY, paint.strokeWidth, paint.color)
        }

        override fun drawPath(path: Path, paint: Paint) {
            val r = RectF().also { path.computeBounds(it, true) }
            calls += listOf(r.left, r.top, r.right, r.bottom, paint.color)
        }
    }

    @Test
    fun serverRowShowsItsStateFills() {
        val row = LayoutInflater.from(ctx).inflate(R.layout.item_server, null)
        val server = row.findViewById<ShapeTextView>(R.id.server)
        val selection = row.findViewById<ShapeView>(R.id.selection)
        assertEquals(ctx.getColor(R.color.white), fill(server))
        // cornerRadii holds an x and a y radius for each of the four corners, from top-left round
        // to bottom-left, so eight values of 12 dp mean every corner is rounded.
        assertArrayEquals(FloatArray(8) { dp(12) }, shown(server).cornerRadii, 0f)
        server.isPressed = true
        assertEquals(ctx.getColor(R.color.off), fill(server))
        // The selection dot shows off until it is selected, and accent after.
        assertEquals(ctx.getColor(R.color.off), fill(selection))
        selection.isSelected = true
        assertEquals(ctx.getColor(R.color.accent), fill(selection))
    }

    @Test
    fun serverFlagShowsAtTheConfiguredSize() {
        val server = inflate<ShapeTextView>(R.layout.item_server, R.id.server)
        val flag = ctx.getDrawable(R.drawable.us)!!
        server.helper.setNormalLeftDrawable(flag)
        assertSame(flag, server.compoundDrawables[0])
        // Setting the drawable also sizes its bounds to 24 dp square.
        assertEquals(Rect(0, 0, dp(24).roundToInt(), dp(24).roundToInt()), flag.bounds)
    }

    @Test
    fun passwordToggleSwitchesToTheCheckedTextColour() {
        val show = inflate<ShapeCheckBox>(R.layout.fragment_connect, R.id.show)
        assertEquals(ctx.getColor(R.color.text_grey), show.currentTextColor)
        show.performClick()
        assertTrue(show.isChecked)
        assertEquals(ctx.getColor(R.color.accent), show.currentTextColor)
        show.performClick()
        assertEquals(ctx.getColor(R.color.text_grey), show.currentTextColor)
    }

    @Test
    fun wifiListRoundsOnlyTheFirstAndLastRows() {
        val adapter = WifiFragment().ScanResultAdapter()
        repeat(3) { adapter.results += ScanResult().apply { SSID = "net$it" } }
        val holder = adapter.onCreateViewHolder(FrameLayout(ctx), 0)
        val r = dp(12)
        // One holder, rebound as it is when recycled.
        adapter.onBindViewHolder(holder, 0)
        // The first row rounds only its top two corners, the last only its bottom two, and a
        // middle row none; rebinding one holder shows that each bind resets the radii.
        assertArrayEquals(floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f), shown(holder.binding.item).cornerRadii, 0f)
        adapter.onBindViewHolder(holder, 2)
        assertArrayEquals(floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r), shown(holder.binding.item).cornerRadii, 0f)
        adapter.onBindViewHolder(holder, 1)
        assertArrayEquals(FloatArray(8), shown(holder.binding.item).cornerRadii, 0f)
    }

    @Test
    fun measureProgressCallsBackOnReachingTheTarget() {
        val bar = inflate<MyProgressBar>(R.layout.activity_wifi_mesure, R.id.progressbar)
        var progressAtCallback = -1
        bar.setProgressWithAnimation(startFrom = 0, targetValue = 100, onProgressComplete = { progressAtCallback = bar.progress })
        // Nothing calls back before the looper runs; 3 s of looper time lets the animation reach
        // 100, and the callback sees that progress.
        assertEquals(-1, progressAtCallback)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(100, progressAtCallback)
    }

    @Test
    fun statesFallBackToTheNormalFillAndStroke() {
        // Normal fill red, disabled fill green, stroke 2 px blue, pressed stroke yellow, and a 5
        // px stroke width when selected; every state not given falls back to the normal value.
        val view = ShapeView(ctx, attrs(
            R.attr.shapeBackground to "#FF0000", R.attr.shapeBackgroundDisable to "#00FF00",
            R.attr.shapeStrokeWidth to "2px", R.attr.shapeStrokeColor to "#0000FF",
            R.attr.shapeStrokeColorPressed to "#FFFF00", R.attr.shapeStrokeWidthSelected to "5px"
        ))
        fun assertShown(fill: Int, stroke: Int, width: Int, vararg state: Int) {
            val gradient = shown(view, *state)
            assertEquals(fill, gradient.color!!.defaultColor)
            assertEquals(stroke, shadowOf(gradient).strokeColor)
            assertEquals(width, shadowOf(gradient).strokeWidth)
        }
        assertShown(Color.RED, Color.BLUE, 2, enabled)
        // Focused shares the pressed stroke, checked falls back to normal, and selected changes
        // only the width.
        assertShown(Color.RED, Color.YELLOW, 2, enabled, android.R.attr.state_pressed)
        assertShown(Color.RED, Color.YELLOW, 2, enabled, android.R.attr.state_focused)
        assertShown(Color.RED, Color.BLUE, 2, enabled, android.R.attr.state_checked)
        assertShown(Color.RED, Color.BLUE, 5, enabled, android.R.attr.state_selected)
        // Disabled comes first, even while pressed.
        assertShown(Color.GREEN, Color.BLUE, 2, android.R.attr.state_pressed)
    }

    @Test
    fun textColoursFollowStatesAndFallBackToTheTextColour() {
        val tab = inflate<ShapeTextView>(R.layout.activity_result_spedd, R.id.tab1)
        // Text attributes alone leave the view's own background.
        assertNull(tab.background)
        // A tab whose shape attributes only set text colours takes accent when selected.
        tab.isSelected = true
        assertEquals(ctx.getColor(R.color.accent), tab.currentTextColor)

        // Pressed covers focused too, and selected and checked fall back to the normal text
        // colour; without state_enabled, the disabled colour wins over pressed.
        val view = ShapeTextView(ctx, attrs(
            R.attr.shapeTextColor to "#111111", R.attr.shapeTextColorDisable to "#222222",
            R.attr.shapeTextColorPressed to "#333333"
        ))
        fun colourAt(vararg state: Int) = view.textColors.getColorForState(state, 0)
        assertEquals(0xFF333333.toInt(), colourAt(enabled, android.R.attr.state_pressed))
        assertEquals(0xFF333333.toInt(), colourAt(enabled, android.R.attr.state_focused))
        assertEquals(0xFF222222.toInt(), colourAt(android.R.attr.state_pressed))
        assertEquals(0xFF111111.toInt(), colourAt(enabled, android.R.attr.state_selected))
        assertEquals(0xFF111111.toInt(), colourAt(enabled, android.R.attr.state_checked))
    }

    @Test
    fun compoundDrawablesFollowTouchSelectionAndEnabled() {
        // Told apart by intrinsic width: us 48, wifi_con 64, vconnected 96, wresult_ok 32.
        val view = ShapeTextView(ctx, attrs(
            R.attr.shapeDrawableLeft to "@drawable/us", R.attr.shapeDrawableLeftPressed to "@drawable/wifi_con",
            R.attr.shapeDrawableLeftSelected to "@drawable/vconnected", R.attr.shapeDrawableLeftDisable to "@drawable/wresult_ok"
        ))
        fun left() = view.compoundDrawables[0].intrinsicWidth
        // Touches land at y 20, inside the 40 px height laid out below.
        fun touch(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20f, 0))
        view.layout(0, 0, 100, 40)
        assertEquals(48, left())
        touch(MotionEvent.ACTION_DOWN, 50f)
        assertEquals(64, left())
        // x 100 on the right edge still counts as inside and keeps the pressed drawable; x 1000
        // leaves the view and drops back to normal.
        touch(MotionEvent.ACTION_MOVE, 100f)
        assertEquals(64, left())
        touch(MotionEvent.ACTION_MOVE, 1000f)
        assertEquals(48, left())
        touch(MotionEvent.ACTION_DOWN, 50f)
        // A full press ends back on the normal drawable.
        touch(MotionEvent.ACTION_UP, 50f)
        assertEquals(48, left())
        view.isSelected = true
        // Selected wins over pressed, and clearing the selection shows the normal drawable again.
        touch(MotionEvent.ACTION_DOWN, 50f)
        assertEquals(96, left())
        view.isSelected = false
        assertEquals(48, left())
        // Disabled shows its own drawable, and setDisabledDrawables shows it on an enabled view
        // too until switched off.
        view.isEnabled = false
        assertEquals(32, left())
        view.isEnabled = true
        assertEquals(48, left())
        view.helper.setDisabledDrawables(true)
        assertEquals(32, left())
        view.helper.setDisabledDrawables(false)
        assertEquals(48, left())
        // Every drawable is drawn at the size of the first one shown.
        assertEquals(Rect(0, 0, 48, 48), view.compoundDrawables[0].bounds)

        // A button checked from XML starts on its checked drawable and keeps it under touch.
        val box = ShapeCheckBox(ctx, attrs(
            android.R.attr.checked to "true", R.attr.shapeDrawableLeft to "@drawable/us",
            R.attr.shapeDrawableLeftPressed to "@drawable/wifi_con", R.attr.shapeDrawableLeftChecked to "@drawable/vconnected"
        ))
        // Checked wins over pressed, and unchecking returns to the normal drawable.
        assertEquals(96, box.compoundDrawables[0].intrinsicWidth)
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(96, box.compoundDrawables[0].intrinsicWidth)
        box.isChecked = false
        assertEquals(48, box.compoundDrawables[0].intrinsicWidth)
    }

    @Test
    fun dividerEdgesInsetTheContentAndDrawMarginTrimmedLines() {
        // Top divider 4 px green with 10 px margins, left divider 2 px blue with 5 px margins, and
        // bottom divider 3 px with no colour.
        val view = ShapeView(ctx, attrs(
            R.attr.shapeBackground to "#FF0000",
            R.attr.shapeDividerTopSize to "4px", R.attr.shapeDividerTopColor to "#00FF00", R.attr.shapeDividerTopMargin to "10px",
            R.attr.shapeDividerLeftSize to "2px", R.attr.shapeDividerLeftColor to "#0000FF", R.attr.shapeDividerLeftMargin to "5px",
            R.attr.shapeDividerBottomSize to "3px"
        ))
        val layers = view.background as LayerDrawable
        // The content layer is inset by each divider's size (left 2, top 4, right 0, bottom 3),
        // whether or not the divider has a colour.
        assertEquals(listOf(2, 4, 0, 3), insets(layers, 0))
        val canvas = Recorder()
        // Layer 1 draws the dividers. For 100 by 50 bounds, the 2 px left line runs along its
        // centre at x 1 from y 5 to 45, with its margins trimmed off both ends. The 4 px top line
        // runs at y 2 from x 10 to 90, and left is drawn before top.
        layers.getDrawable(1).apply { setBounds(0, 0, 100, 50) }.draw(canvas)
        // The bottom edge has a width but no colour, so it draws nothing.
        assertEquals(listOf(listOf(1f, 5f, 1f, 45f, 2f, Color.BLUE), listOf(10f, 2f, 90f, 2f, 4f, Color.GREEN)), canvas.calls)
    }

    @Test
    fun shadowAndRippleWrapTheShape() {
        val shadowed = ShapeView(ctx, attrs(
            R.attr.shapeBackground to "#FF0000", R.attr.shapeShadowRadius to "8px",
            R.attr.shapeShadowX to "3px", R.attr.shapeShadowColor to "#00FF00"
        ))
        val layers = shadowed.background as LayerDrawable
        assertEquals(View.LAYER_TYPE_SOFTWARE, shadowed.layerType)
        // The shape layer is inset on both sides by the 8 px radius plus the 3 px x offset, giving
        // 11, and vertically by the radius alone, giving 8.
        assertEquals(listOf(11, 8, 11, 8), insets(layers, 1))
        val canvas = Recorder()
        (layers.getDrawable(0) as ShadowDrawable).apply { setBounds(0, 0, 100, 50) }.draw(canvas)
        // The shadow draws one path in the shadow colour over the same inset area: 11 to 89 across
        // and 8 to 42 down.
        assertEquals(listOf(listOf(11f, 8f, 89f, 42f, Color.GREEN)), canvas.calls)

        val rippled = ShapeView(ctx, attrs(
            R.attr.shapeBackground to "#FF0000", R.attr.shapeBackgroundDisable to "#00FF00", R.attr.shapeRipple to "true"
        ))
        // While enabled, the background is a RippleDrawable; without state_enabled, the pressed
        // state shows the disabled fill instead.
        assertTrue(rippled.background.apply { state = intArrayOf(enabled) }.current is RippleDrawable)
        assertEquals(Color.GREEN, shown(rippled, android.R.attr.state_pressed).color!!.defaultColor)
    }

    @Test
    fun cornersAndAspectRatio() {
        // Without an overall size the corners are taken one by one: the connect sheet rounds its top.
        val sheet = LayoutInflater.from(ctx).inflate(R.layout.fragment_connect, null)
        val r = dp(16)
        assertArrayEquals(floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f), shown(sheet).cornerRadii, 0f)
        // Corners take half the laid-out height, so 40 px tall gives 20 on each.
        val pill = ShapeView(ctx, attrs(R.attr.shapeBackground to "#FF0000", R.attr.shapeCornerSizeHalfHeight to "true"))
        pill.layout(0, 0, 100, 40)
        assertArrayEquals(FloatArray(8) { 20f }, shown(pill).cornerRadii, 0f)

        val exactly = MeasureSpec.EXACTLY
        val ratio = ShapeView(ctx, attrs(R.attr.shapeRatio to "2:1"))
        // A 0 height spec is UNSPECIFIED, so the exact 200 width sets the height to 100 through
        // the 2:1 ratio. With an exact 50 height and a looser width, it works the other way: 50 ×
        // 2 = 100.
        ratio.measure(MeasureSpec.makeMeasureSpec(200, exactly), 0)
        assertEquals(listOf(200, 100), listOf(ratio.measuredWidth, ratio.measuredHeight))
        ratio.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(50, exactly))
        assertEquals(listOf(100, 50), listOf(ratio.measuredWidth, ratio.measuredHeight))
        // A lone 2 reads as 2:1; the width is half the screen width, truncated to an int, and the
        // height is half of that.
        val percent = ShapeView(ctx, attrs(R.attr.shapeRatio to "2", R.attr.shapeAppWidthPercent to "0.5"))
        percent.measure(0, 0)
        val width = (ctx.resources.displayMetrics.widthPixels * 0.5f).toInt()
        assertEquals(listOf(width, width / 2), listOf(percent.measuredWidth, percent.measuredHeight))
    }
}
