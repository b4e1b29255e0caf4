package app.ads2

import com.evtenia.osslory.wifi.admob.model.AdConfig
import o000oooo.oOOO000_2

/**
 * Subclassing records List<AdConfig> as the superclass type argument in class metadata.
 */
class AdConfigListToken : oOOO000_2<List<AdConfig>>()
