/*
 * Subclassing TypeCapture records List<AdConfig> as this class's generic supertype argument.
 */
package app.ads

import com.evtenia.osslory.wifi.admob.model.AdConfig
import json.TypeCapture

class AdConfigListToken : TypeCapture<List<AdConfig>>()
