// Stand-in for the video player library's VideoView: a renderer that plays nothing and keeps its state.
package videoplayer;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class VideoView extends FrameLayout {
    public boolean playing;
    public float speed = 1f;
    public String url, format;
    public Map<String, String> headers;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        playing = false;
    }

    /**
     * Only sets a flag when a URL is set; nothing is decoded or shown, unlike the library's
     * player.
     */
    public void start() {
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVideoFormat(String format) {
        this.format = format;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
