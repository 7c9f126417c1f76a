/*
 * Final LazyImplBase subclass; its private constructor blocks creation from outside the class.
 */
package util;

public final class SynchronizedLazyImpl extends LazyImplBase {
   private SynchronizedLazyImpl() {
   }
}
