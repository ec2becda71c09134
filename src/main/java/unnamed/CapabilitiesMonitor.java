/*
 * Keeps the latest capabilities for one output, starting from CapabilitiesParser.DEFAULT, and
 * calls the listener only when a new value differs by content.
 */
package unnamed;

import android.media.AudioDeviceInfo;

/** Keeps an audio output's capabilities and tells the listener when they change. */
public final class CapabilitiesMonitor {
    public final AudioAttributesWrapper config;
    public final AudioDeviceInfo device;
    public final Callback listener;
    public Capabilities capabilities = CapabilitiesParser.DEFAULT;

    public CapabilitiesMonitor(AudioAttributesWrapper config, AudioDeviceInfo device, Callback listener) {
        this.config = config;
        this.device = device;
        this.listener = listener;
    }

    public void onCapabilitiesChanged(Capabilities capabilities) {
        // A value equal by Capabilities.equals is dropped, so a repeated report never reaches the
        // listener.
        if (!capabilities.equals(this.capabilities)) {
            this.capabilities = capabilities;
            listener.invoke(capabilities);
        }
    }
}
