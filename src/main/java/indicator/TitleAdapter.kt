/*
 * Supplies the navigator's title views: getCount sizes the strip from titles, and getTitleView
 * builds one TextView per index. A tap sets the pager's current item. The pager's callback, such
 * as IndicatorPageChangeCallback, then moves the selected state back to the strip.
 */
package indicator

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.timelyi.hha.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * One centred title per page; the selected title takes the accent colour, and a tap opens its
 * page.
 */
class TitleAdapter(private val titles: List<String>, private val pager: ViewPager2) :
    CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): View = TextView(context).apply {
        text = titles[index]
        gravity = Gravity.CENTER
        // The selected state is listed first because a ColorStateList takes the first entry that
        // matches; the empty state set matches every view, so in the other order every title would
        // stay grey.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.accent),
                    ContextCompat.getColor(context, R.color.text_grey)
                )
            )
        )
        setOnClickListener { pager.currentItem = index }
    }
}
