package kotlin.jvm.internal;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.prefs.store.StoreManager;

/**
 * Static helpers the app reaches under these names: the stored referrer result, the remote config,
 * debug logs and the Data Matrix encoder's character checks. Java, because Kotlin sources cannot
 * declare a class in this package.
 */
public final class o00O0O_2 {

  private o00O0O_2() {
  }

  /**
   * The stored referrer result ("referresult"), false until a referrer check has matched.
   */
  public static boolean oOoooO0O() {
    return StoreManager.INSTANCE.getBoolean("referresult", false);
  }

  /**
   * The remote config object, one per process.
   */
  public static FirebaseRemoteConfig oO000O0O() {
    return FirebaseRemoteConfig.getInstance();
  }

  /**
   * Debug log under the app's default tag.
   */
  public static void oOOOOooo(String msg) {
    o000O000(msg, "TimelyLog");
  }

  /**
   * Debug log under the given tag.
   */
  public static void o000O000(String msg, String tag) {
    Log.d(tag, msg);
  }

  /**
   * Debug log of the Wi-Fi state receiver.
   */
  public static void oOO000o0(String msg) {
    o000O000(msg, "WifiScanner");
  }
}
