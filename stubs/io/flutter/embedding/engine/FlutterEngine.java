/*
 * Stand-in for the Flutter engine (a host program that can't be had here). It keeps the Java side's
 * handlers by channel name. A caller playing the Dart side sends method calls and messages by channel
 * name and reads the answers; a message the Java side sends to Dart goes to the handler that Dart
 * part set on that channel, and is answered null when none is set, as an engine with no listener does.
 */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallResult;
import unnamed.EventInvoker;
import unnamed.MessageHandler;
import unnamed.Reply;
import unnamed.ReplyListener;

public class FlutterEngine {
    private final Map<String, MessageHandler> messageHandlers = new HashMap<>();
    private final Map<String, EventInvoker> methodCallHandlers = new HashMap<>();
    private final Map<String, MessageHandler> dartHandlers = new HashMap<>();

    public void setMessageHandler(String channel, MessageHandler handler) {
        messageHandlers.put(channel, handler);
    }

    public void setMethodCallHandler(String channel, EventInvoker handler) {
        methodCallHandlers.put(channel, handler);
    }

    /**
     * Java to Dart: the Dart side's handler answers, or null when there is none.
     */
    public void send(String channel, Object message, ReplyListener onAnswer) {
        MessageHandler dart = dartHandlers.get(channel);
        if (dart == null) {
            onAnswer.onReply(null);
        } else {
            dart.onMessage(message, new Reply(null, null, onAnswer));
        }
    }

    /**
     * The Dart side: what answers the Java side's messages on this channel.
     */
    public void setDartHandler(String channel, MessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /**
     * The Dart side: a message to the handler set on this channel.
     */
    public void sendFromDart(String channel, Object message, ReplyListener onAnswer) {
        messageHandlers.get(channel).onMessage(message, new Reply(null, null, onAnswer));
    }

    /**
     * The Dart side: a method call to the handler set on this channel.
     */
    public void invokeFromDart(String channel, String method, Object arguments, CallResult result) {
        methodCallHandlers.get(channel).onMethodCall(new Reply(method, arguments, null), result);
    }
}
