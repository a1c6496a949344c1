// Stand-in under the minified name y3.a_2 for androidx.room.migration.AutoMigrationSpec (minified-names.md).
package y3;

import androidx.room.migration.AutoMigrationSpec;

public interface a_2 extends AutoMigrationSpec {
}
