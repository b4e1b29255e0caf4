/*
 * Initializes the application: it sets the shared instance, initializes Core in every process, and
 * runs the rest of startup only in the main process, whose name equals the package name. There it
 * resolves the install-referrer signal, starts AppInitializer, chains a remote-config fetch into
 * activation, loads XML defaults into the defaults cache, registers network and activity lifecycle
 * callbacks, and logs a first-open event once. The class is also a CoroutineScope backed by a
 * main-thread SupervisorJob scope.
 */
package com.evtenia.osslory.wifi.app

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.XmlResourceParser
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Process
import androidx.core.os.bundleOf
import com.github.shadowsocks.Core
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.evtenia.osslory.wifi.activity.MainActivity
import com.timelyi.hha.R
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.google.firebase.remoteconfig.internal.TaskContinuation
import com.google.firebase.remoteconfig.internal.TaskSuccessContinuation
import utils.StringUtils
import app.ads.AdUtils
import com.google.firebase.remoteconfig.internal.ConfigSnapshot
import app.core.ActivityTracker
import app.core.AppStateManager
import app.core.initReferrer
import app.core.ReferrerState
import app.network.NetworkAvailableCallback
import com.google.firebase.remoteconfig.RemoteConfigContinuation
import startup.AppInitializer
import app.prefs.store.AppScope
import app.prefs.store.StoreManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class App : Application(), CoroutineScope {

    companion object {
        /**
         * Set at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope;
     * children run on the main thread.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Delegates to coroutineScope, so launching on the App itself shares that job and dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Runs before the process check, so every process of the app initializes Core.
        Core.init(this, MainActivity::class)
        // API 28 and later report the process name directly; older versions match this pid against
        // the running processes, giving an empty name when the list is null or nothing matches.
        val processName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getProcessName()
        } else {
            val pid = Process.myPid()
            val activityManager =
                AppScope.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfoList = activityManager.runningAppProcesses
            if (null != processInfoList) {
                val processInfo = processInfoList.firstOrNull { it.pid == pid }
                processInfo?.processName ?: ""
            } else {
                ""
            }
        }
        // An empty name never equals packageName, so a process whose name could not be resolved
        // skips all of the startup below.
        if (packageName == processName) {
            val handledSignal = ReferrerState.handledSignal
            // A stored true is posted as is; in the inner branch referresult has already read as
            // false, so false is what gets posted there.
            if (StoreManager.getBoolean("referresult", false)) {
                handledSignal.postValue(StoreManager.getBoolean("referresult", false))
            } else {
                // A stored true (absent reads as false) posts the signal directly instead of
                // launching initReferrer again.
                if (StoreManager.getBoolean("handledrefer", false)) {
                    handledSignal.postValue(StoreManager.getBoolean("referresult", false))
                } else {
                    // 协程
                    AppScope.scope.launch {
                        initReferrer()
                    }
                }
            }

            val app = AppScope.getApp()
            AppInitializer.init(app)

            // Fetch the remote config and activate it once the fetch succeeds
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val fetchHandler = remoteConfig.fetchHandler
            val metadata = fetchHandler.frcMetadata
            // Falls back to ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS when the fetch
            // metadata holds no interval.
            val minimumFetchInterval =
                metadata.preferences.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
            // continueWithTask runs whether the cache read succeeds or fails, while the
            // onSuccessTask stage and the activation step below run only if everything before them
            // succeeded.
            val fetchTask = fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, TaskContinuation(fetchHandler, minimumFetchInterval, 2))
                .onSuccessTask(TaskSuccessContinuation(20))
            fetchTask.onSuccessTask(remoteConfig.executor, RemoteConfigContinuation(remoteConfig))

            // Read the key/value defaults from the XML resource
            // Only an entry holding both a key and a value is kept, and a repeated key keeps its
            // last value. On a parse error the map keeps the entries read so far.
            val defaults = HashMap<String, String>()
            val context = remoteConfig.context
            var parser: XmlResourceParser? = null
            try {
                val resources = context.resources
                if (resources != null) {
                    parser = resources.getXml(R.xml.firebase_remote_config_defaults)
                    // currentTag is set on each start tag and cleared on each end tag, so
                    // whitespace text between tags is ignored; for
                    // <entry><key>a</key><value>b</value></entry>, key becomes a, value becomes b,
                    // and defaults gets a→b when the entry closes.
                    var eventType = parser.eventType
                    var currentTag: String? = null
                    var key: String? = null
                    var value: String? = null
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_TAG -> currentTag = parser.name
                            XmlPullParser.END_TAG -> {
                                if (parser.name == "entry") {
                                    if (key != null && value != null) {
                                        defaults[key] = value
                                    }
                                    // Reset for every entry so a key or value never carries over
                                    // into the next entry.
                                    key = null
                                    value = null
                                }
                                currentTag = null
                            }
                            XmlPullParser.TEXT -> {
                                if (currentTag != null) {
                                    when (currentTag) {
                                        "key" -> key = parser.text
                                        "value" -> value = parser.text
                                    }
                                }
                            }
                        }
                        eventType = parser.next()
                    }
                }

            } catch (e: XmlPullParserException) {

            } catch (e: IOException) {

            } finally {
                parser?.close()
            }
            try {
                // The defaults map becomes the snapshot's JSON object, paired with an empty
                // JSONArray and JSONObject for its other two parts, before being put into the
                // defaults cache.
                val defaultConfigs = ConfigSnapshot(JSONObject(defaults), ConfigSnapshot.defaultTime, JSONArray(), JSONObject())
                remoteConfig.defaultsCache.put(defaultConfigs).onSuccessTask(TaskSuccessContinuation(19))

            } catch (e: JSONException) {
                Tasks.forResult(null)
            }

            val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // registerDefaultNetworkCallback exists only from API 24, so older versions request a
            // network with a default NetworkRequest instead; both paths use a
            // NetworkAvailableCallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                manager.requestNetwork(
                    NetworkRequest.Builder().build(),
                    NetworkAvailableCallback()
                )
            } else {
                manager.registerDefaultNetworkCallback(NetworkAvailableCallback())
            }

            // The ActivityTracker object and a fresh AppStateManager both receive every activity
            // lifecycle event of this process.
            registerActivityLifecycleCallbacks(ActivityTracker)
            AppStateManager().apply {
                registerActivityLifecycleCallbacks(this)
            }
            val locale = Locale.getDefault()
            val country = locale.country
            // With a blank or missing country the first-open flag is left untouched, so the check
            // repeats on the next main-process start.
            if (country != null && !StringUtils.isBlank(country)) {
                //如果第一次打开
                if (StoreManager.getBoolean("is_first_open", true)) {
                    //标记不是第一次打开
                    StoreManager.saveValue(false, "is_first_open")
                    //log
                    val bundle = bundleOf()
                    AdUtils.logEvent(bundle, "Tim_p_1")
                }
            }
        }
    }

}
