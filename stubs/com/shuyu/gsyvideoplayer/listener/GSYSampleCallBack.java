// Stand-in for GSYVideoPlayer's empty callback (not served here).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override public void onPrepared(String url, Object... objects) {}
    @Override public void onAutoComplete(String url, Object... objects) {}
    @Override public void onQuitFullscreen(String url, Object... objects) {}
}
