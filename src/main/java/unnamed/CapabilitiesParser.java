package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;

public final class CapabilitiesParser {
    /** Stereo 16-bit PCM, what every output plays. */
    public static final Capabilities DEFAULT = new Capabilities(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);

    /**
     * Reads an HDMI audio plug intent; no intent or an unplugged output gives DEFAULT. The intent
     * alone decides here; config and device name the output it is for.
     */
    public static Capabilities fromIntent(Context context, Intent intent, AudioAttributesWrapper config, AudioDeviceInfo device) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return DEFAULT;
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new Capabilities(encodings == null ? DEFAULT.encodings : encodings, intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
    }
}
