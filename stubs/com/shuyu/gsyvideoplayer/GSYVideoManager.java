// Stand-in for GSYVideoPlayer's manager (not served here): which player plays, with pause and full-screen calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYVideoView current;

    public static GSYVideoManager instance() { return INSTANCE; }

    public void play(GSYVideoView view) {
        if (current != null && current != view) current.onVideoPause();
        current = view;
    }

    public boolean isPlaying() { return current != null && current.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING; }

    public String getPlayTag() { return current == null ? null : current.getPlayTag(); }

    public static void onPause() { if (INSTANCE.current != null) INSTANCE.current.onVideoPause(); }

    /**
     * Always false here, as is backFromWindowFull, while GSYVideoPlayer reports and quits a
     * player's full-screen window.
     */
    public static boolean isFullState(Activity activity) { return false; }

    public static boolean backFromWindowFull(Context context) { return false; }
}
