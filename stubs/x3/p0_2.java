// Stand-in under the minified name x3.p0_2 for androidx.room.RoomSQLiteQuery (minified-names.md): wraps the real, final class.
package x3;

import androidx.room.RoomSQLiteQuery;

public final class p0_2 {
  public final RoomSQLiteQuery real;

  private p0_2(RoomSQLiteQuery real) {
    this.real = real;
  }

  public static p0_2 h(String query, int argumentCount) {
    return new p0_2(RoomSQLiteQuery.acquire(query, argumentCount));
  }

  public void l() {
    real.release();
  }
}
