// Stand-in under the minified name b4.m_2 for androidx.sqlite.db.SupportSQLiteStatement (minified-names.md): wraps the real statement.
package b4;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class m_2 {
  private final SupportSQLiteStatement real;

  public m_2(SupportSQLiteStatement real) {
    this.real = real;
  }

  public void N(int index, long value) {
    real.bindLong(index, value);
  }

  public void i0(int index) {
    real.bindNull(index);
  }

  public void u(int index, String value) {
    real.bindString(index, value);
  }
}
