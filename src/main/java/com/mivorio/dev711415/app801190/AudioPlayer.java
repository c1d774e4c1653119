/*
 * Holds only the PlaybackState enum of four playback states.
 */
package com.mivorio.dev711415.app801190;

public class AudioPlayer {

    public enum PlaybackState {
        Playing, Paused, Preparing, Stopped
    }
}
