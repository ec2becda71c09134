/*
 * Stand-in for the Flutter engine's message handler type (see io.flutter.embedding.engine.FlutterEngine):
 * takes one message sent on a channel and answers it through the reply.
 */
package unnamed;

public interface MessageHandler {
    void onMessage(Object message, Reply reply);
}
