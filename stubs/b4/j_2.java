// Stand-in under the minified name b4.j_2 for androidx.sqlite.db.SupportSQLiteOpenHelper (minified-names.md): wraps the real helper,
// its Configuration (b_2) and its Factory (c_2).
package b4;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class j_2 {
  public final SupportSQLiteOpenHelper real;

  j_2(SupportSQLiteOpenHelper real) {
    this.real = real;
  }

  public static final class b_2 {
    final SupportSQLiteOpenHelper.Configuration real;

    b_2(SupportSQLiteOpenHelper.Configuration real) {
      this.real = real;
    }

    public static a_2 a(Context context) {
      return new a_2(SupportSQLiteOpenHelper.Configuration.builder(context));
    }

    /** The configuration builder: d name, c callback, b build. */
    public static final class a_2 {
      private final SupportSQLiteOpenHelper.Configuration.Builder real;

      a_2(SupportSQLiteOpenHelper.Configuration.Builder real) {
        this.real = real;
      }

      public a_2 d(String name) {
        real.name(name);
        return this;
      }

      public a_2 c(SupportSQLiteOpenHelper.Callback callback) {
        real.callback(callback);
        return this;
      }

      public b_2 b() {
        return new b_2(real.build());
      }
    }
  }

  public static final class c_2 {
    private final SupportSQLiteOpenHelper.Factory real;

    public c_2(SupportSQLiteOpenHelper.Factory real) {
      this.real = real;
    }

    public j_2 a(b_2 configuration) {
      return new j_2(real.create(configuration.real));
    }
  }
}
