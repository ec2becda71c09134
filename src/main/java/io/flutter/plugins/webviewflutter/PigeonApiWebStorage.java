/*
 * Hands Dart the process-wide WebStorage singleton and clears all of its stored data on request;
 * the registrar is held only to be returned.
 */
package io.flutter.plugins.webviewflutter;

import android.webkit.WebStorage;

/** The WebStorage calls Dart makes. */
public class PigeonApiWebStorage {
  private final PigeonProxyApiRegistrar registrar;

  public PigeonApiWebStorage(PigeonProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }

  public PigeonProxyApiRegistrar getPigeonRegistrar() {
    return registrar;
  }

  public WebStorage instance() {
    return WebStorage.getInstance();
  }

  public void deleteAllData(WebStorage storage) {
    storage.deleteAllData();
  }
}
