// Stand-in under the minified name x3.h_2 for androidx.room.DatabaseConfiguration (minified-names.md): hands on to the real class.
package x3;

import android.content.Context;

import androidx.room.DatabaseConfiguration;

import b4.j_2;

public final class h_2 {
  public final DatabaseConfiguration real;
  public final Context a;
  public final String b;
  public final j_2.c_2 c;

  h_2(DatabaseConfiguration real) {
    this.real = real;
    this.a = real.context;
    this.b = real.name;
    this.c = new j_2.c_2(real.sqliteOpenHelperFactory);
  }
}
