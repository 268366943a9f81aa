// Stand-in for the danmaku rendering library's DanmakuView: keeps what it is given, renders nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorretec.DanmakuConfig;
import com.lorretec.DanmuParser;

public class DanmakuView extends View {
    public DanmuParser parser;
    public DanmakuConfig config;
    public int speed;

    public DanmakuView(Context context) { super(context); }

    public DanmakuView(Context context, AttributeSet attrs) { super(context, attrs); }

    // Releases the loaded danmaku.
    public void release() {
        parser = null;
        config = null;
    }

    // Loads danmaku from the parser with the config.
    public void prepare(DanmuParser parser, DanmakuConfig config) {
        this.parser = parser;
        this.config = config;
    }

    public void setSpeed(int speed) { this.speed = speed; }
}
