/*
 * Media description helper that ignores both the adapter and the player and always returns null.
 */
package com.lorretec;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerNotificationManager;

public abstract class NotificationDescriptions {
    public static CharSequence describeMedia(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
