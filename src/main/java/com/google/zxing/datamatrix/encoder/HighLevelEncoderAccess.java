/*
 * Lives in ZXing's package only so it can reach package-private HighLevelEncoder methods; each
 * static method forwards its arguments unchanged and returns ZXing's result.
 */
package com.google.zxing.datamatrix.encoder;

/**
 * Ours, not ZXing's: opens two package-private steps of ZXing's Data Matrix HighLevelEncoder to the
 * app's own encoder (codec.ModeEncoder, through util.AppHelpers). Modes are numbered
 * as there: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256.
 */
public final class HighLevelEncoderAccess {

  /**
   * Private constructor: the class holds only static forwarders.
   */
  private HighLevelEncoderAccess() {
  }

  /**
   * The encodation that the message from startpos on is best written in, from currentMode.
   */
  public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
    // Returns one of the mode numbers listed above.
    return HighLevelEncoder.lookAheadTest(msg, startpos, currentMode);
  }

  /**
   * Throws IllegalArgumentException for a character that the current encodation can't hold.
   */
  public static void illegalCharacter(char c) {
    HighLevelEncoder.illegalCharacter(c);
  }
}
