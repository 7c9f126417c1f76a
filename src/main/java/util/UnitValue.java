/*
 * Stateless singleton whose toString always returns the text kotlin.Unit.
 */
package util;

public final class UnitValue {
   
   public static final UnitValue INSTANCE = new UnitValue();

   private UnitValue() {
     super();
   }

   @Override
   public String toString() {
      return "kotlin.Unit";
   }

}
