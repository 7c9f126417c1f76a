/*
 * Package-private holder whose static get builds a new SizeSpec(2, 1, 20) on each call.
 */
package util;

final class SpecDefaults {
   
   public static final SpecDefaults INSTANCE = new SpecDefaults();

   private SpecDefaults() {
     super();
   }

  public  static final SizeSpec get() {
      return new SizeSpec(2, 1, 20);
   }
}
