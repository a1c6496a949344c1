// Stand-in under the minified name x3.f_2 for androidx.room.CoroutinesRoom (minified-names.md): hands on to the real class.
package x3;

import androidx.room.CoroutinesRoom;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class f_2 {
  private f_2() {
  }

  public static <R> Object a(m0_2 db, boolean inTransaction, Callable<R> callable, Continuation<? super R> continuation) {
    return CoroutinesRoom.execute(db, inTransaction, callable, continuation);
  }
}
