package kotlin.jvm.internal;

/**
 * Static helpers the app reaches under these names: debug logs and the Data Matrix encoder's
 * character checks. Java, because Kotlin sources cannot declare a class in this package. Classes of
 * kotlin.* are loaded apart from the app's (Robolectric never takes them into its sandbox), so these
 * use nothing of the app or of android.*: the logs go to standard output, which Android sends to
 * Logcat.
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
    throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ")");
  }

  /**
   * Data Matrix look-ahead (ISO/IEC 16022, annex P): the encodation that the message from pos on
   * is best written in, numbered 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256; mode is the
   * current one. Counts are kept in twelfths of a codeword, so thirds and quarters stay exact.
   */
  public static int oOo0oO0o(String msg, int pos, int mode) {
    int[] n = mode == 0 ? new int[] {0, 12, 12, 12, 12, 15} : new int[] {12, 24, 24, 24, 24, 27};
    n[mode] = 0;
    for (int i = pos; ; i++) {
      boolean end = i >= msg.length();
      if (end) {
        for (int k = 0; k < 6; k++) {
          n[k] = (n[k] + 11) / 12 * 12;
        }
      } else {
        char c = msg.charAt(i);
        boolean ext = c > 127;
        boolean digit = c >= '0' && c <= '9';
        boolean c40 = digit || c == ' ' || (c >= 'A' && c <= 'Z');
        n[0] = digit ? n[0] + 6 : (n[0] + 11) / 12 * 12 + (ext ? 24 : 12);
        n[1] += c40 ? 8 : ext ? 32 : 16;
        n[2] += digit || c == ' ' || (c >= 'a' && c <= 'z') ? 8 : ext ? 32 : 16;
        n[3] += c40 || c == '\r' || c == '*' || c == '>' ? 8 : ext ? 52 : 40;
        n[4] += c >= ' ' && c <= '^' ? 9 : ext ? 51 : 39;
        n[5] += 12;
        if (i - pos < 3) {
          continue;
        }
      }
      // From the fourth character on a mode is taken once it is a codeword ahead of all others
      // (ASCII, and Base 256 against ASCII, may tie); at the end of the data once it is ahead.
      int margin = end ? 0 : 12;
      for (int k : new int[] {0, 5, 4, 2, 3, 1}) {
        boolean ahead = true;
        for (int o = 0; o < 6; o++) {
          if (o != k && !(k == 1 && o == 3)) {
            ahead &= n[k] + margin < n[o] || (n[k] + margin == n[o] && (k == 0 || (k == 5 && o == 0)));
          }
        }
        // C40 even with X12: X12 if a segment terminator comes before a character X12 can't hold.
        for (int j = i + 1; ahead && k == 1 && n[1] == n[3] && j < msg.length(); j++) {
          char d = msg.charAt(j);
          if (d == '\r' || d == '*' || d == '>') {
            return 3;
          }
          if (!(d == ' ' || (d >= '0' && d <= '9') || (d >= 'A' && d <= 'Z'))) {
            break;
          }
        }
        if (ahead && (k != 1 || n[1] <= n[3])) {
          return k;
        }
      }
      if (end) {
        return 1;
      }
    }
  }
}
