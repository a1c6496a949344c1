// Stand-in under the minified name x3.k_2 for androidx.room.EntityInsertionAdapter (minified-names.md): hands on to the real class.
package x3;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import b4.m_2;

public abstract class k_2<T> extends EntityInsertionAdapter<T> {
  public k_2(m0_2 database) {
    super(database);
  }

  public abstract String e();

  public abstract void i(m_2 statement, T entity);

  public final void j(T entity) {
    insert(entity);
  }

  @Override
  protected String createQuery() {
    return e();
  }

  @Override
  protected void bind(SupportSQLiteStatement statement, T entity) {
    i(new m_2(statement), entity);
  }
}
