/*
 * Walks depth first in child order, dropping subtrees that are not shown (isShown also needs every
 * ancestor visible) and blank texts.
 */
package com.evtenia.osslory.wifi

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The texts a person sees in view and below it, in layout order.
 */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
