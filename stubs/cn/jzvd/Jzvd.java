// Stand-in for JiaoZiVideoPlayer's Jzvd (not served by any registry): a FrameLayout that holds a
// video URL and title and keeps the player state (normal, playing, paused). Only one player is
// current at a time; releaseAllVideos(), goOnPlayOnPause() and goOnPlayOnResume() act on it. It
// renders no video.
package cn.jzvd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class Jzvd extends FrameLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSE = 2;

    private static Jzvd current;

    String url = "";
    String title = "";
    int screen;
    int state = STATE_NORMAL;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        if (current == this) {
            current = null;
        }
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        this.screen = screen;
        setState(STATE_NORMAL);
    }

    /** Makes this the current player and marks it playing; any other current player is reset. */
    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (current != null && current != this) {
            current.setState(STATE_NORMAL);
        }
        current = this;
        setState(STATE_PLAYING);
    }

    void setState(int state) {
        this.state = state;
    }

    /** Resets the current player to its normal (not playing) state. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.setState(STATE_NORMAL);
            current = null;
        }
    }

    /** Set by goOnPlayOnPause when it paused a playing player. */
    private static boolean playOnResume;

    /** Pauses the current player if it is playing. */
    public static void goOnPlayOnPause() {
        playOnResume = current != null && current.state == STATE_PLAYING;
        if (playOnResume) {
            current.setState(STATE_PAUSE);
        }
    }

    /** Plays the current player again if the last goOnPlayOnPause paused it while playing. */
    public static void goOnPlayOnResume() {
        if (playOnResume && current != null && current.state == STATE_PAUSE) {
            current.setState(STATE_PLAYING);
        }
        playOnResume = false;
    }

    /** True when back was used by a full-screen player; this stand-in has no full screen. */
    public static boolean backPress() {
        return false;
    }
}
