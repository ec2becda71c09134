package tech.moduless.app;

import android.content.Intent;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.CallResult;
import unnamed.CallbackDispatcher;

/**
 * The app's activity: the Flutter UI calls the VPN jobs on CHANNEL.
 */
public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "moduless/vpn";
    /** The prepare call waiting for the VPN consent screen (request 7). */
    public CallResult pendingCallback;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.setMethodCallHandler(CHANNEL, new CallbackDispatcher(0, this));
        new WebViewFlutterPlugin().register(flutterEngine);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallResult callback = pendingCallback;
        if (requestCode == 7 && callback != null) {
            pendingCallback = null;
            callback.success(resultCode == RESULT_OK);
        }
    }

    /**
     * Runs after save/start wrote the prefs. A hint is JSON giving the fallback window: fbUntil
     * (epoch ms until which a saved fb config is used instead of conf) and fbAlt (fb runs with
     * use_alt); an absent key stores 0 / false. No hint leaves the window as it was.
     */
    public void handleCommand(String hint) {
        if (hint == null || hint.isEmpty()) {
            return;
        }
        try {
            JSONObject window = new JSONObject(hint);
            AppUtils.prefs(this).edit().putLong("fbUntil", window.optLong("fbUntil")).putBoolean("fbAlt", window.optBoolean("fbAlt")).apply();
        } catch (JSONException e) {
            Log.w("moduless", "hint", e);
        }
    }
}
