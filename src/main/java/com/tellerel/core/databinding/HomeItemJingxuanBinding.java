/*
 * Shows a Game1 in a featured card: icon and large image through loadImage, and the name as text,
 * redrawn on each setData. tvZhekou and the video container are left for callers.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;
import com.elvonex.core.beans.Game1;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class HomeItemJingxuanBinding extends Binding<Game1> {
    public final ImageView ivIcon, bigImg;
    public final TextView tvName, tvZhekou;
    public final ViewGroup video;

    public HomeItemJingxuanBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        bigImg = find(R.id.bigImg);
        tvName = find(R.id.tvName);
        tvZhekou = find(R.id.tvZhekou);
        video = find(R.id.video);
    }

    @Override
    protected void bind() {
        // invalidateAll and executeBindings also call bind, so calling them before data is set
        // throws on the null Game1.
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        UtilsKt.loadImage(bigImg, getData().getImage());
        tvName.setText(getData().getName());
    }
}
