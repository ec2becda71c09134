/*
 * Maps each mixed-content choice Dart sends to the WebSettings int constant.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

/** WebSettings' mixed-content modes. */
public enum MixedContentMode {
  ALWAYS_ALLOW(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW),
  COMPATIBILITY_MODE(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE),
  NEVER_ALLOW(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

  /**
   * The constant that setMixedContentMode hands to WebSettings.
   */
  public final int value;

  MixedContentMode(int value) {
    this.value = value;
  }
}
