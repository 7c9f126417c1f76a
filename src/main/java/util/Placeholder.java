/*
 * Singleton with no state: the private constructor leaves INSTANCE as the only instance.
 */
package util;

public final class Placeholder {
   
   public static final Placeholder INSTANCE = new Placeholder();

   private Placeholder() {
     super();
   }
}
