/*
 * Stand-in for the Flutter engine's answer to a method call (see io.flutter.embedding.engine.FlutterEngine).
 */
package unnamed;

public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
