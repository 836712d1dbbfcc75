/*
 * Holds the views of the post shown above its comments. In bind, it sets the content text and the
 * zan count from the DynamicBean, while the caller fills the avatar, the name and the rvList2
 * list.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.DynamicBean;
import com.tellerel.core.R;
import com.tellerel.core.uis.ColorsTextView;

/** The post at the head of its comments. */
public class ItemDynamicTopBinding extends Binding<DynamicBean> {
    public final ImageView ivHead;
    public final ColorsTextView tvName;
    public final TextView tvContent, tvDianzan;
    public final RecyclerView rvList2;

    public ItemDynamicTopBinding(View root) {
        super(root);
        ivHead = find(R.id.ivHead);
        tvName = find(R.id.tvName);
        tvContent = find(R.id.tvContent);
        tvDianzan = find(R.id.tvDianzan);
        rvList2 = find(R.id.rvList2);
    }

    @Override
    protected void bind() {
        tvContent.setText(getData().content);
        // String.valueOf keeps the int from being taken as a string resource id.
        tvDianzan.setText(String.valueOf(getData().zan));
    }
}
