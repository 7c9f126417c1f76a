/*
 * Final LazyBase subclass with only a private constructor, so code outside the class cannot
 * instantiate it.
 */
package util;

public final class UnsafeLazyImpl extends LazyBase {
   private UnsafeLazyImpl() {
   }
}
