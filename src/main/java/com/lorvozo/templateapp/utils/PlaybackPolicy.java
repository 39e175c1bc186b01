/*
 * Always returns true, so this check never stops playback.
 */
package com.lorvozo.templateapp.utils;

/**
 * The last gate before the parental check and the player. The app sets no rule beyond the sign-in
 * and network checks PlaybackHelper makes before it, so every title may play.
 */
public class PlaybackPolicy {

    public static boolean canPlay() {
        return true;
    }
}
