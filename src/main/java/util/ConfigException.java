/*
 * Unchecked exception; the four constructors forward an optional message and cause to
 * RuntimeException, so callers need no throws clause.
 */
package util;

public class ConfigException extends RuntimeException {
   public ConfigException() {
      super();
   }

   public ConfigException(String s) {
      super(s);
   }

   public ConfigException(String s, Throwable throwable) {
      super(s, throwable);
   }

   public ConfigException(Throwable throwable) {
      super(throwable);
   }
}
