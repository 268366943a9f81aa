// Stand-in for androidx.media3's PlayerNotificationManager (its adapter is used as a type only).
package androidx.media3.ui;

public class PlayerNotificationManager {
    public interface MediaDescriptionAdapter {
    }
}
