/*
 * Final unchecked exception; the four constructors forward an optional message and cause to
 * RuntimeException, so it can wrap a checked exception without a throws clause.
 */
package util;

public final class WrapperException extends RuntimeException {
   public WrapperException() {
     super();
   }

   public WrapperException(String message) {
     super(message);
   }

   public WrapperException(String message, Throwable cause) {
     super(message, cause);
   }

   public WrapperException(Throwable cause) {
     super(cause);
   }
}
