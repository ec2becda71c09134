package io.flutter.plugins.webviewflutter;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

import unnamed.KtUtils;
import unnamed.ListUtils;
import unnamed.ReleaseCallback;
import unnamed.UnaryFunction;

/** Holds the engine and the instance manager the plugin's APIs share, and sends their calls to Dart. */
public final class PigeonProxyApiRegistrar {
  public static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
  public final FlutterEngine engine;
  private final PigeonInstanceManager instanceManager = new PigeonInstanceManager(this);

  public PigeonProxyApiRegistrar(FlutterEngine engine) {
    this.engine = engine;
  }

  public PigeonInstanceManager getInstanceManager() {
    return instanceManager;
  }

  /**
   * Sends args to Dart on channel PREFIX + name; callback gets a boxed Result: Unit, or the error
   * Dart answered, or a channel error when nothing answered.
   */
  public void send(String name, Object args, UnaryFunction callback) {
    String channel = PREFIX + name;
    engine.send(channel, args, answer -> {
      Object value;
      if (!(answer instanceof List)) {
        value = KtUtils.failure(new AndroidWebkitLibraryPigeonUtils.AndroidWebKitError(
            "channel-error", "Unable to establish connection on channel: '" + channel + "'.", ""));
      } else if (((List) answer).size() > 1) {
        List error = (List) answer;
        value = KtUtils.failure(new AndroidWebkitLibraryPigeonUtils.AndroidWebKitError(
            (String) error.get(0), (String) error.get(1), error.get(2)));
      } else {
        value = Result.constructor_impl(Unit.INSTANCE);
      }
      callback.invoke(new Result(value));
    });
  }

  /** Tells Dart to drop the identifier of an instance this side no longer has. */
  public void removeStrongReference(long identifier) {
    send("PigeonInternalInstanceManager.removeStrongReference", ListUtils.singletonList(identifier),
        new ReleaseCallback(identifier));
  }
}
