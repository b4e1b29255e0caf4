/*
 * Supplies fallbacks for per-connection SQL: support is reported as absent for every database, and
 * running such SQL fails at once, so a caller checks the first method before reaching the second.
 */
package androidx.sqlite.db;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SupportSQLiteDatabaseDefaults {

  /**
   * Returns false for every argument, null included.
   */
  public static boolean isExecPerConnectionSQLSupported(SupportSQLiteDatabase db) {
    return false;
  }

  /**
   * Always throws UnsupportedOperationException before touching the database, statement or
   * arguments.
   */
  public static void execPerConnectionSQL(SupportSQLiteDatabase db, @NonNull String sql,
      @SuppressLint("ArrayReturn") @Nullable Object[] bindArgs) {
    throw new UnsupportedOperationException();
  }
}
