// Stand-in under the minified name z3.e_2 for androidx.room.util.TableInfo (minified-names.md): wraps the real, final class.
package z3;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import b4.i_2;

public final class e_2 {
  private final TableInfo real;

  private e_2(TableInfo real) {
    this.real = real;
  }

  public e_2(String name, Map<String, a_2> columns, Set<c_2> foreignKeys, Set<e_3> indices) {
    Map<String, TableInfo.Column> realColumns = new HashMap<>();
    columns.forEach((key, column) -> realColumns.put(key, column.real));
    Set<TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
    foreignKeys.forEach(foreignKey -> realForeignKeys.add(foreignKey.real));
    Set<TableInfo.Index> realIndices = new HashSet<>();
    indices.forEach(index -> realIndices.add(index.real));
    this.real = new TableInfo(name, realColumns, realForeignKeys, realIndices);
  }

  public static e_2 a(i_2 db, String tableName) {
    return new e_2(TableInfo.read(db.real, tableName));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof e_2 && real.equals(((e_2) other).real);
  }

  @Override
  public int hashCode() {
    return real.hashCode();
  }

  @Override
  public String toString() {
    return real.toString();
  }

  public static final class a_2 {
    final TableInfo.Column real;

    public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
      this.real = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
  }

  public static final class c_2 {
    final TableInfo.ForeignKey real;

    c_2(TableInfo.ForeignKey real) {
      this.real = real;
    }
  }

  public static final class e_3 {
    final TableInfo.Index real;

    e_3(TableInfo.Index real) {
      this.real = real;
    }
  }
}
