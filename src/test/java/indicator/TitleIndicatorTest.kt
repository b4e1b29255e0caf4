package indicator

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application: the indicator needs nothing of the app start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TitleIndicatorTest {

    private class Pages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 2
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun tappingATitleOpensItsPageAndMarksIt() {
        // Joined as MainActivity joins them.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager2(activity).apply { adapter = Pages() }
        val indicator = MagicIndicator(activity)
        indicator.navigator = CommonNavigator(activity).apply {
            adapter = TitleAdapter(listOf("Wi-Fi", "VPN"), pager)
            isAdjustMode = true
        }
        pager.registerOnPageChangeCallback(IndicatorPageChangeCallback(indicator))
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(indicator)
            addView(pager, MATCH_PARENT, MATCH_PARENT)
        })
        shadowOf(Looper.getMainLooper()).idle()

        val navigator = indicator.navigator!!
        val titles = (0 until navigator.childCount).map { navigator.getChildAt(it) as TextView }
        assertEquals(listOf("Wi-Fi", "VPN"), titles.map { it.text.toString() })
        assertTrue(titles[0].isSelected)

        titles[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, pager.currentItem)
        assertTrue(titles[1].isSelected)
        assertFalse(titles[0].isSelected)
    }
}
