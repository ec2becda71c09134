/*
 * Application exception with constructors for a message, a message with a cause, or a cause alone.
 */
package unnamed;

public final class ServiceException extends AppException {
   public ServiceException(String message) {
      super(message);
   }

   public ServiceException(String message, Throwable cause) {
      super(message, cause);
   }

   public ServiceException(Throwable cause) {
      super(cause);
   }
}
