/*
 * Holds a news row of the find tab and fills its image, title and time from a News in bind. The
 * image is loaded by passing the bean's image value to loadImage.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.News;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemHomeFindBinding extends Binding<News> {
    public final ImageView ivImage;
    public final TextView tvTitle, tvTime;

    public ItemHomeFindBinding(View root) {
        super(root);
        ivImage = find(R.id.ivImage);
        tvTitle = find(R.id.tvTitle);
        tvTime = find(R.id.tvTime);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivImage, getData().getImage());
        tvTitle.setText(getData().getTitle());
        tvTime.setText(getData().getTime());
    }
}
