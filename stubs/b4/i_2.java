// Stand-in under the minified name b4.i_2 for androidx.sqlite.db.SupportSQLiteDatabase (minified-names.md): wraps the real database.
package b4;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class i_2 {
  public final SupportSQLiteDatabase real;

  public i_2(SupportSQLiteDatabase real) {
    this.real = real;
  }

  public void t(String sql) {
    real.execSQL(sql);
  }
}
