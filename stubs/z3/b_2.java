// Stand-in under the minified name z3.b_2 for androidx.room.util.DBUtil (minified-names.md): hands on to the real class.
package z3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;

import b4.i_2;
import x3.m0_2;
import x3.p0_2;

public final class b_2 {
  private b_2() {
  }

  public static void a(i_2 db) {
    DBUtil.dropFtsSyncTriggers(db.real);
  }

  public static Cursor b(m0_2 db, p0_2 query, boolean maybeCopy, CancellationSignal signal) {
    return DBUtil.query(db, query.real, maybeCopy, signal);
  }
}
