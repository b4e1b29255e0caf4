/*
 * Static entry points: three log wrappers that all end in a single println with a tag prefix, and
 * two pass-throughs to ZXing's Data Matrix encoder.
 */
package util;

import com.google.zxing.datamatrix.encoder.HighLevelEncoderAccess;

/**
 * Static helpers the app reaches: debug logs and the Data Matrix encoder's character checks
 * (ZXing's, through HighLevelEncoderAccess). The logs go to standard output, which Android sends
 * to Logcat.
 */
public final class AppHelpers {

  private AppHelpers() {
  }

  /**
   * Debug log under the app's default tag.
   */
  public static void logDebug(String msg) {
    logDebug(msg, "TimelyLog");
  }

  /**
   * Debug log under the given tag.
   */
  public static void logDebug(String msg, String tag) {
    // For example, logWifi("x") prints the line "WifiScanner: x".
    System.out.println(tag + ": " + msg);
  }

  /**
   * Debug log of the Wi-Fi state receiver.
   */
  public static void logWifi(String msg) {
    logDebug(msg, "WifiScanner");
  }

  /**
   * A character that the Data Matrix X12 set has no value for: always throws.
   */
  public static void illegalCharacter(char c) {
    HighLevelEncoderAccess.illegalCharacter(c);
  }

  /**
   * Data Matrix look-ahead: the encodation that the message from pos on is best written in,
   * numbered 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256; mode is the current one.
   */
  public static int lookAheadTest(String msg, int pos, int mode) {
    // TripletEncoder compares the result with its own mode and leaves its encodation when the two
    // differ.
    return HighLevelEncoderAccess.lookAheadTest(msg, pos, mode);
  }
}
