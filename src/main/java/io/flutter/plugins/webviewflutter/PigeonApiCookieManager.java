package io.flutter.plugins.webviewflutter;

import android.webkit.CookieManager;

import kotlin.Result;

import unnamed.UnaryFunction;

/** The CookieManager calls Dart makes. */
public class PigeonApiCookieManager {
  /** callback gets a boxed Result of whether cookies were removed. */
  public void removeAllCookies(CookieManager manager, UnaryFunction callback) {
    manager.removeAllCookies(removed -> callback.invoke(new Result(Result.constructor_impl(removed))));
  }
}
