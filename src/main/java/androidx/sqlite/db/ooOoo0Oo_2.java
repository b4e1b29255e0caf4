package androidx.sqlite.db;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ooOoo0Oo_2 {

  /**
   * Returns false for every argument, null included.
   */
  public static boolean ooOo0o00(SupportSQLiteDatabase db) {
    return false;
  }

  /**
   * Always throws UnsupportedOperationException before touching the database, statement or
   * arguments.
   */
  public static void ooOoo0Oo(SupportSQLiteDatabase db, @NonNull String s,
      @SuppressLint("ArrayReturn") @Nullable Object[] os) {
    throw new UnsupportedOperationException();
  }
}
