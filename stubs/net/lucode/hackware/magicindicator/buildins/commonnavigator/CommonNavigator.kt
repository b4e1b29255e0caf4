// Stand-in for MagicIndicator: a row of the adapter's title views, the selected one marked.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

class CommonNavigator(context: Context) : LinearLayout(context) {

    private var selectedIndex = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            addTitles()
        }

    /** True: the titles share the width equally; false: each is as wide as its text. */
    var isAdjustMode = false
        set(value) {
            field = value
            addTitles()
        }

    fun onPageSelected(position: Int) {
        selectedIndex = position
        markSelected()
    }

    private fun addTitles() {
        removeAllViews()
        val adapter = adapter ?: return
        for (index in 0 until adapter.getCount()) {
            val params = if (isAdjustMode) {
                LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            addView(adapter.getTitleView(context, index), params)
        }
        markSelected()
    }

    private fun markSelected() {
        for (index in 0 until childCount) {
            // A title is marked only by View.isSelected here; MagicIndicator calls onSelected and
            // onDeselected on its title views instead.
            getChildAt(index).isSelected = index == selectedIndex
        }
    }
}
