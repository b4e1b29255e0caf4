package app.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class DividerDrawable : Drawable() {
  var bottomInsetStart: Int = 0
  var rightInsetTop: Int = 0
  var bottomWidth: Int = 0
  var topInsetStart: Int = 0
  var leftInsetTop: Int = 0
  var topWidth: Int = 0
  var height: Int = 0
  var leftWidth: Int = 0
  var rightWidth: Int = 0
  var width: Int = 0
  val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL ; isAntiAlias = true } }
  var topColor: Int = 0
  var rightColor: Int = 0
  var bottomColor: Int = 0
  var leftColor: Int = 0
  // Set by setAlpha and applied over each edge colour's own alpha when it is drawn.
  private var drawAlpha = 255

  /**
   * An edge is drawn only with a non-transparent color and a positive width; color, alpha and
   * stroke width on the shared paint are set again for each edge.
   */
  override fun draw(canvas: Canvas) {
    if (leftColor != Color.TRANSPARENT && leftWidth > 0) {
      paint.color = leftColor
      paint.alpha = Color.alpha(leftColor) * drawAlpha / 255
      paint.strokeWidth = leftWidth.toFloat()
      // A stroke is centred on its line, so x = leftWidth/2 keeps it inside the bounds: width 4
      // strokes at x 2, covering 0–4.
      canvas.drawLine(
        /* startX = */ leftWidth.toFloat() / 2,
        /* startY = */ leftInsetTop.toFloat(),
        /* stopX = */ leftWidth.toFloat() / 2,
        /* stopY = */ (height - leftInsetTop).toFloat(),
        /* paint = */ paint,
      )
    }
    // The inset trims both ends equally: height 50 with inset 5 spans y 5–45.
    if (rightColor != Color.TRANSPARENT && rightWidth > 0) {
      paint.color = rightColor
      paint.alpha = Color.alpha(rightColor) * drawAlpha / 255
      paint.strokeWidth = rightWidth.toFloat()
      // Mirrors the left edge: width 100 with rightWidth 4 strokes at x 98, covering 96–100.
      canvas.drawLine(
        /* startX = */ (width - rightWidth.toFloat() / 2),
        /* startY = */ rightInsetTop.toFloat(),
        /* stopX = */ (width - rightWidth.toFloat() / 2),
        /* stopY = */ (height - rightInsetTop).toFloat(),
        /* paint = */ paint,
      )
    }
    if (topColor != Color.TRANSPARENT && topWidth > 0) {
      paint.color = topColor
      paint.alpha = Color.alpha(topColor) * drawAlpha / 255
      paint.strokeWidth = topWidth.toFloat()
      canvas.drawLine(
        /* startX= */ topInsetStart.toFloat(),
        /* startY = */ (topWidth.toFloat() / 2),
        /* stopX = */ (width - topInsetStart).toFloat(),
        /* stopY = */ (topWidth.toFloat() / 2),
        /* paint = */ paint,
      )
    }
    if (bottomColor != Color.TRANSPARENT && bottomWidth > 0) {
      paint.color = bottomColor
      paint.alpha = Color.alpha(bottomColor) * drawAlpha / 255
      paint.strokeWidth = bottomWidth.toFloat()
      canvas.drawLine(
        /* startX= */ bottomInsetStart.toFloat(),
        /* startY = */ (height - bottomWidth.toFloat() / 2),
        /* stopX = */ (width - bottomInsetStart).toFloat(),
        /* stopY = */ (height - bottomWidth.toFloat() / 2),
        /* paint = */ paint,
      )
    }
  }

  /**
   * Translucent because the interior is never painted.
   */
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun onBoundsChange(bounds: Rect) {
    // Size cached for draw; lines start at 0,0, not at bounds.left/top.
    width = bounds.width()
    height = bounds.height()
    this.invalidateSelf()
  }

  override fun setAlpha(alpha: Int) {
    drawAlpha = alpha
    this.invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.setColorFilter(colorFilter)
    this.invalidateSelf()
  }
}
