/*
 * Final unchecked exception; its four constructors pass an optional message and cause to
 * RuntimeException unchanged, so callers need no throws clause.
 */
package util;

public final class StateException extends RuntimeException {
   public StateException() {
     super();
   }

   public StateException(String message) {
     super(message);
   }

   public StateException(String message, Throwable cause) {
     super(message, cause);
   }

   public StateException(Throwable cause) {
     super(cause);
   }

}
