package io.flutter.plugins.webviewflutter;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Turns a failure into the three-element list (code, message, details) that Dart reads as an error.
 */
public final class AndroidWebkitLibraryPigeonUtils {
  public static final AndroidWebkitLibraryPigeonUtils INSTANCE = new AndroidWebkitLibraryPigeonUtils();

  public List<Object> wrapError(Throwable exception) {
    if (exception instanceof AndroidWebKitError) {
      AndroidWebKitError error = (AndroidWebKitError) exception;
      return Arrays.asList(error.code, error.getMessage(), error.details);
    }
    return Arrays.asList(
        exception.getClass().getSimpleName(),
        exception.toString(),
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
  }

  /** An error Dart reported, or a channel that nobody answers. */
  public static final class AndroidWebKitError extends RuntimeException {
    public final String code;
    public final Object details;

    public AndroidWebKitError(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }
}
