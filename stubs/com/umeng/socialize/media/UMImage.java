// Stand-in for Umeng U-Share's image media (not served here): a resource id or a bitmap to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resource) { source = resource; }
    public UMImage(Context context, android.graphics.Bitmap bitmap) { source = bitmap; }
    public void setThumb(UMImage thumb) { this.thumb = thumb; }
}
