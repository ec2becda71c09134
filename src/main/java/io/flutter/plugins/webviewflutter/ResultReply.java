package io.flutter.plugins.webviewflutter;

import kotlin.Result;
import kotlin.Unit;

import unnamed.ListUtils;
import unnamed.Reply;
import unnamed.UnaryFunction;

/**
 * Answers a Dart call with an asynchronous API's boxed Result: the value in a one-element list, or
 * wrapError's list. kind names the call (0 removeAllCookies, 1 evaluateJavascript); both answer alike.
 */
public final class ResultReply implements UnaryFunction {
  public final Reply reply;
  public final int kind;

  public ResultReply(Reply reply, int kind) {
    this.reply = reply;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object result) {
    Object value = ((Result) result).unbox_impl();
    reply.send(Result.isFailure_impl(value)
        ? AndroidWebkitLibraryPigeonUtils.INSTANCE.wrapError(((Result.Failure) value).exception)
        : ListUtils.singletonList(value));
    return Unit.INSTANCE;
  }
}
