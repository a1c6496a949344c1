// Stand-in under the minified name x3.o0_2 for androidx.room.RoomOpenHelper (minified-names.md): hands on to the real class.
package x3;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import b4.i_2;

public class o0_2 extends RoomOpenHelper {
  public o0_2(h_2 configuration, b_2 delegate, String identityHash, String legacyHash) {
    super(configuration.real, delegate, identityHash, legacyHash);
  }

  /** RoomOpenHelper.Delegate under its minified method names. */
  public abstract static class b_2 extends Delegate {
    public b_2(int version) {
      super(version);
    }

    public abstract void a(i_2 db);

    public abstract void b(i_2 db);

    public abstract void c(i_2 db);

    public abstract void d(i_2 db);

    public abstract void e(i_2 db);

    public abstract void f(i_2 db);

    public abstract c_2 g(i_2 db);

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
      a(new i_2(db));
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
      b(new i_2(db));
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
      c(new i_2(db));
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
      d(new i_2(db));
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
      e(new i_2(db));
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
      f(new i_2(db));
    }

    @Override
    public ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      return g(new i_2(db));
    }
  }

  public static class c_2 extends ValidationResult {
    public c_2(boolean isValid, String expectedFoundMsg) {
      super(isValid, expectedFoundMsg);
    }
  }
}
