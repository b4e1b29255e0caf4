/*
 * Renders a shadow shape whose geometry lives in mutable public fields that are read at each draw,
 * so a change appears after the next invalidate. Alpha and colour filter go to the shared paint
 * and trigger a redraw.
 */
package app.shadow

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.abs

/**
 * Draws the shadow under a shape: the shape's rounded rect, inset from the bounds by the blur
 * radius plus the offset on each axis (the room the background leaves around its content layer),
 * filled with a paint that carries the shadow layer.
 */
class ShadowDrawable : Drawable() {
  /**
   * Corner radii as four x,y pairs, the eight-value form that Path.addRoundRect takes.
   */
  var radii = FloatArray(8)
  var radius = 0F
  var dx = 0F
  var dy = 0F
  val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
  private val path = Path()

  override fun draw(canvas: Canvas) {
    // toInt() truncates toward zero before abs is applied, so radius 6.7 and dx -3.9 give an inset
    // of 6 + 3 = 9 pixels.
    val insetX = radius.toInt() + abs(dx.toInt())
    val insetY = radius.toInt() + abs(dy.toInt())
    // The one path is reused across draws, so it is cleared before each rebuild.
    path.reset()
    path.addRoundRect(
      RectF(
        (bounds.left + insetX).toFloat(), (bounds.top + insetY).toFloat(),
        (bounds.right - insetX).toFloat(), (bounds.bottom - insetY).toFloat()
      ), radii, Path.Direction.CW
    )
    canvas.drawPath(path, paint)
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
    invalidateSelf()
  }
}
