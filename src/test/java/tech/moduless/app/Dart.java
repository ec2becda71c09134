/*
 * Records the one answer a channel call gets: success stores the value and the thread it came on,
 * error keeps just the code, and notImplemented sets a flag.
 */
package tech.moduless.app;

import unnamed.CallResult;

/**
 * Plays the Dart side of the app's channel: one method call and its answer.
 */
final class Dart implements CallResult {
    /**
     * Distinct from null so a test can tell a call not yet answered from one answered with null.
     */
    static final Object NONE = new Object();
    Object value = NONE;
    String error;
    boolean notImplemented;
    Thread thread;

    static Dart call(MainActivity activity, String method, Object args) {
        Dart answer = new Dart();
        activity.getFlutterEngine().invokeFromDart(MainActivity.CHANNEL, method, args, answer);
        return answer;
    }

    @Override
    public void success(Object result) {
        value = result;
        thread = Thread.currentThread();
    }

    @Override
    public void error(String code, String message, Object details) {
        error = code;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
    }
}
