package kotlin.jvm.internal;

import com.google.zxing.datamatrix.encoder.HighLevelEncoderAccess;

/**
 * Static helpers the app reaches under these names: debug logs and the Data Matrix encoder's
 * character checks (ZXing's, through HighLevelEncoderAccess). Java, because Kotlin sources cannot
 * declare a class in this package. Classes of kotlin.* are loaded apart from the app's (Robolectric
 * never takes them into its sandbox), so these use nothing of the app or of android.*: the logs go
 * to standard output, which Android sends to Logcat.
 */
public final class o00O0O_2 {

  private o00O0O_2() {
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
    System.out.println(tag + ": " + msg);
  }

  /**
   * Debug log of the Wi-Fi state receiver.
   */
  public static void oOO000o0(String msg) {
    o000O000(msg, "WifiScanner");
  }

  /**
   * A character that the Data Matrix X12 set has no value for: always throws.
   */
  public static void ooO0O0O(char c) {
    HighLevelEncoderAccess.illegalCharacter(c);
  }

  /**
   * Data Matrix look-ahead: the encodation that the message from pos on is best written in,
   * numbered 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256; mode is the current one.
   */
  public static int oOo0oO0o(String msg, int pos, int mode) {
    return HighLevelEncoderAccess.lookAheadTest(msg, pos, mode);
  }
}
