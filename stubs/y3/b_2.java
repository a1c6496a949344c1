// Stand-in under the minified name y3.b_2 for androidx.room.migration.Migration (minified-names.md).
package y3;

import androidx.room.migration.Migration;

public abstract class b_2 extends Migration {
  public b_2(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }
}
