// Stand-in under the minified name x3.m0_2 for androidx.room.RoomDatabase (minified-names.md): hands on to the real class.
package x3;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import b4.i_2;

public abstract class m0_2 extends RoomDatabase {
  /** The open database. */
  protected volatile i_2 a;

  /** The callbacks of the database builder. */
  protected List<b_2> h;

  protected abstract q_2 g();

  protected abstract b4.j_2 h(h_2 configuration);

  public abstract List<y3.b_2> j(Map<Class<? extends y3.a_2>, y3.a_2> autoMigrationSpecsMap);

  public abstract Set<Class<? extends y3.a_2>> p();

  protected abstract Map<Class<?>, List<Class<?>>> q();

  public void e() {
    beginTransaction();
  }

  public void D() {
    setTransactionSuccessful();
  }

  public void i() {
    endTransaction();
  }

  public void d() {
    assertNotSuspendingTransaction();
  }

  protected void w(i_2 db) {
    mDatabase = db.real;
    internalInitInvalidationTracker(db.real);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return g();
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    h = new ArrayList<>();
    if (configuration.callbacks != null) {
      for (Callback callback : configuration.callbacks) {
        h.add(new b_2(callback));
      }
    }
    return h(new h_2(configuration)).real;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>(j((Map) autoMigrationSpecs));
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return (Set) p();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return q();
  }

  @Override
  public void clearAllTables() {
    // the generated MainDatabase_Impl has no clearAllTables and nothing calls it
    throw new UnsupportedOperationException("clearAllTables");
  }

  /** A builder callback: a onCreate, b onDestructiveMigration, c onOpen. */
  public static final class b_2 {
    private final Callback real;

    b_2(Callback real) {
      this.real = real;
    }

    public void a(i_2 db) {
      real.onCreate(db.real);
    }

    public void b(i_2 db) {
      real.onDestructiveMigration(db.real);
    }

    public void c(i_2 db) {
      real.onOpen(db.real);
    }
  }
}
