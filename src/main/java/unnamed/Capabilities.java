/*
 * Holds an audio output's encodings and maximum channel count, and compares them by content.
 */
package unnamed;

import java.util.Arrays;

/** What an audio output plays: its encodings and channel count. */
public final class Capabilities {
    public final int[] encodings;
    public final int maxChannelCount;

    public Capabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings;
        this.maxChannelCount = maxChannelCount;
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals compares the encodings element by element in order, so the same encodings
        // in a different order are unequal.
        return other instanceof Capabilities c && maxChannelCount == c.maxChannelCount && Arrays.equals(encodings, c.encodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(encodings);
    }
}
