/*
 * Registered on a ViewPager2, it passes each selected position to the MagicIndicator. The
 * highlighted title then follows swipes as well as page changes made in code.
 */
package indicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Tells the indicator which page is selected, so its title follows the pager.
 */
class IndicatorPageChangeCallback(private val indicator: MagicIndicator) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
    }
}
