// Stand-in under the minified name x3.q_2 for androidx.room.InvalidationTracker (minified-names.md): the real class.
package x3;

import androidx.room.InvalidationTracker;

import java.util.Map;
import java.util.Set;

public class q_2 extends InvalidationTracker {
  public q_2(m0_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
    super(database, shadowTablesMap, viewTables, tableNames);
  }
}
