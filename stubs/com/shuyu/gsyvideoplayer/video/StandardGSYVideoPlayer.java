// Stand-in for GSYVideoPlayer's standard player (not served here): its buttons and settings, no playback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
    private final FrameLayout thumb = new FrameLayout(getContext());
    private final TextView start = new TextView(getContext());
    private final TextView back = new TextView(getContext());
    private final TextView fullscreen = new TextView(getContext());
    private boolean thumbPlay;
    protected VideoAllCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        start.setText("▶");
        back.setText("<");
        fullscreen.setText("⛶");
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        addView(fullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        thumb.setOnClickListener(v -> { if (thumbPlay) startPlayLogic(); });
    }

    public View getStartButton() { return start; }
    public View getBackButton() { return back; }
    public View getFullscreenButton() { return fullscreen; }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setThumbPlay(boolean thumbPlay) { this.thumbPlay = thumbPlay; }
    /**
     * These setters ignore their argument here, while GSYVideoPlayer stores each setting (wifi
     * tip, looping, control hide delay, touch gestures, landscape lock, auto full screen,
     * full-screen animation) and applies it to playback.
     */
    public void setNeedShowWifiTip(boolean need) {}
    public void setLooping(boolean looping) {}
    public void setDismissControlTime(int ms) {}
    public void setIsTouchWiget(boolean touch) {}
    public void setLockLand(boolean lockLand) {}
    public void setAutoFullWithSize(boolean auto) {}
    public void setShowFullAnimation(boolean show) {}
    public void setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; }

    /** Full screen is a renderer's window; here the player stays in place and returns itself. */
    public GSYVideoView startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) { return this; }
}
