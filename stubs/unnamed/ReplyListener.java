/*
 * Stand-in for the Flutter engine's receiver of an answer from the Dart side
 * (see io.flutter.embedding.engine.FlutterEngine).
 */
package unnamed;

public interface ReplyListener {
    void onReply(Object reply);
}
