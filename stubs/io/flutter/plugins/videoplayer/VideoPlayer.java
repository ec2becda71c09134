/*
 * Stand-in for the video_player Flutter plugin's player (io.flutter.plugins.videoplayer.VideoPlayer),
 * which can't be had here: a plain player object that a provider looks up by id.
 */
package io.flutter.plugins.videoplayer;

public class VideoPlayer {
}
