// Stand-in under the minified name x3.j_2 for androidx.room.EntityDeletionOrUpdateAdapter (minified-names.md): hands on to the real class.
package x3;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import b4.m_2;

public abstract class j_2<T> extends EntityDeletionOrUpdateAdapter<T> {
  public j_2(m0_2 database) {
    super(database);
  }

  public abstract String e();

  public abstract void i(m_2 statement, T entity);

  public final int j(T entity) {
    return handle(entity);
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
