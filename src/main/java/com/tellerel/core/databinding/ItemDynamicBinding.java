/*
 * Holds the views of one feed post row, looked up once in the constructor, and fills some of them
 * from a DynamicBean in bind. bind sets the avatar, tags, content and time from the bean's face,
 * note, content and time fields. The user name, zan count, image list and video player are left to
 * the adapter that owns the row; in VideoBaseFragment, that adapter sets them right after
 * assigning the data.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.DynamicBean;
import com.tellerel.core.R;
import com.tellerel.core.utils.SampleCoverVideo;
import com.tellerel.core.utils.UtilsKt;

public class ItemDynamicBinding extends Binding<DynamicBean> {
    public final ImageView ivHead;
    public final TextView tvUserName, tvTags, tvContent, tvTime, tvZan;
    public final SampleCoverVideo videoPlayer;
    public final RecyclerView revImg;

    public ItemDynamicBinding(View root) {
        super(root);
        ivHead = find(R.id.ivHead);
        tvUserName = find(R.id.tvUserName);
        tvTags = find(R.id.tvTags);
        tvContent = find(R.id.tvContent);
        tvTime = find(R.id.tvTime);
        tvZan = find(R.id.tvZan);
        videoPlayer = find(R.id.videoPlayer);
        revImg = find(R.id.revImg);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivHead, getData().face);
        tvTags.setText(getData().note);
        tvContent.setText(getData().content);
        tvTime.setText(getData().time);
    }
}
