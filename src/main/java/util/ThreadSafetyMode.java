/*
 * Three-value enum; the static block wraps values() once into the EnumEntries list that getEntries
 * returns, in declaration order SYNCHRONIZED, PUBLICATION, NONE.
 */
package util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThreadSafetyMode {
   SYNCHRONIZED,
   PUBLICATION,
   NONE;

   
   private static final EnumEntries<ThreadSafetyMode> $ENTRIES;

   public static EnumEntries<ThreadSafetyMode> getEntries() {
      return $ENTRIES;
   }

   static {
      $ENTRIES = EnumEntriesKt.enumEntries(values());
   }
}
