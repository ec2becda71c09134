/*
 * Stand-in for the Flutter engine's call and reply objects (see io.flutter.embedding.engine.FlutterEngine):
 * a method call's name and arguments, and the way back to whoever sent a message.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class Reply {
    public final Object method;
    public final Object arguments;
    private final ReplyListener sender;

    public Reply(Object method, Object arguments, ReplyListener sender) {
        this.method = method;
        this.arguments = arguments;
        this.sender = sender;
    }

    /**
     * The named argument of a method call, or null when it is absent.
     */
    public Object arg(String key) {
        if (arguments instanceof Map) {
            return ((Map) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            return ((JSONObject) arguments).opt(key);
        }
        return null;
    }

    /**
     * Answers the message this reply belongs to.
     */
    public void send(Object answer) {
        if (sender != null) {
            sender.onReply(answer);
        }
    }
}
