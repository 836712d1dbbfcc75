// Stand-in for Umeng U-Share's board settings (not served here).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;
    private int shape, cancelBackground, background;
    private boolean indicator = true;
    private String title = "";

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) { this.shape = shape; return this; }
    public ShareBoardConfig setCancelButtonBackground(int color) { cancelBackground = color; return this; }
    public ShareBoardConfig setShareboardBackgroundColor(int color) { background = color; return this; }
    public ShareBoardConfig setIndicatorVisibility(boolean show) { indicator = show; return this; }
    public ShareBoardConfig setTitleText(String title) { this.title = title; return this; }
}
