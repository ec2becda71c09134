/*
 * Stand-in for the Flutter engine's method-call handler type (see io.flutter.embedding.engine.FlutterEngine).
 */
package unnamed;

public interface EventInvoker {
    void onMethodCall(Reply call, CallResult result);
}
