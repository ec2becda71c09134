/*
 * Serves Dart's WebChromeClient calls. The default constructor makes a fresh WebChromeClientImpl,
 * and each setter stores a boolean in one of that client's public fields. The client's matching
 * callback returns that boolean to WebView.
 */
package io.flutter.plugins.webviewflutter;

/** The WebChromeClient calls Dart makes: create one, and set what its callbacks return. */
public class PigeonApiWebChromeClient {
  /**
   * Kept only so getPigeonRegistrar can hand it back; no method here sends through it.
   */
  private final PigeonProxyApiRegistrar registrar;

  public PigeonApiWebChromeClient(PigeonProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }

  public PigeonProxyApiRegistrar getPigeonRegistrar() {
    return registrar;
  }

  public WebChromeClientProxyApi.WebChromeClientImpl pigeon_defaultConstructor() {
    return new WebChromeClientProxyApi.WebChromeClientImpl();
  }

  /**
   * The value takes effect at the next onShowFileChooser call; the other four setters work the
   * same way on their own fields.
   */
  public void setSynchronousReturnValueForOnShowFileChooser(WebChromeClientProxyApi.WebChromeClientImpl client, boolean value) {
    client.returnValueForOnShowFileChooser = value;
  }

  public void setSynchronousReturnValueForOnConsoleMessage(WebChromeClientProxyApi.WebChromeClientImpl client, boolean value) {
    client.returnValueForOnConsoleMessage = value;
  }

  public void setSynchronousReturnValueForOnJsAlert(WebChromeClientProxyApi.WebChromeClientImpl client, boolean value) {
    client.returnValueForOnJsAlert = value;
  }

  public void setSynchronousReturnValueForOnJsConfirm(WebChromeClientProxyApi.WebChromeClientImpl client, boolean value) {
    client.returnValueForOnJsConfirm = value;
  }

  public void setSynchronousReturnValueForOnJsPrompt(WebChromeClientProxyApi.WebChromeClientImpl client, boolean value) {
    client.returnValueForOnJsPrompt = value;
  }
}
