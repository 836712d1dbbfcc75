// Stand-in for GSYVideoPlayer's callback interface (not served here): the events a player reports.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
    void onAutoComplete(String url, Object... objects);
    void onQuitFullscreen(String url, Object... objects);
}
