/*
 * Sorts items by AdConfig level, lowest first; every item must be an AdConfig.
 */
package app.ads

import com.evtenia.osslory.wifi.admob.model.AdConfig

class AdConfigComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int =
    compareValues((a as AdConfig).level, (b as AdConfig).level)
}
