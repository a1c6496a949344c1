// Stand-in under the minified name x3.l0_2 for androidx.room.Room (minified-names.md): hands on to the real class.
package x3;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class l0_2 {
  private l0_2() {
  }

  public static <T extends m0_2> a_2<T> a(Context context, Class<T> klass, String name) {
    return new a_2<>(Room.databaseBuilder(context, klass, name));
  }

  /** The database builder: d builds. */
  public static final class a_2<T extends m0_2> {
    private final RoomDatabase.Builder<T> real;

    a_2(RoomDatabase.Builder<T> real) {
      this.real = real;
    }

    public T d() {
      return real.build();
    }
  }
}
