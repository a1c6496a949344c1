// Stand-in under the minified name z3.a_2 for androidx.room.util.CursorUtil (minified-names.md): hands on to the real class.
package z3;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a_2 {
  private a_2() {
  }

  public static int e(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }
}
