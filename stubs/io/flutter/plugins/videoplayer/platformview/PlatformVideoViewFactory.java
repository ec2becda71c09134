/*
 * Stand-in for the video_player plugin's platform view factory; only its player lookup type is used.
 */
package io.flutter.plugins.videoplayer.platformview;

import io.flutter.plugins.videoplayer.VideoPlayer;

public final class PlatformVideoViewFactory {
    /** Finds the player registered under an id; null when none is. */
    public interface VideoPlayerProvider {
        VideoPlayer getVideoPlayer(Long id);
    }
}
