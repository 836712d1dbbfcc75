/*
 * Holds the views of a comment or reply row. bind loads the avatar from the bean's face and shows
 * its zan count, while the name and content views are left for the caller to fill.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.DynamicBean;
import com.tellerel.core.R;
import com.tellerel.core.uis.ColorsTextView;
import com.tellerel.core.utils.UtilsKt;

/** A comment at the head of its replies, or one of the replies. */
public class ItemDynamicDiscuss3Binding extends Binding<DynamicBean> {
    public final ImageView ivHead;
    public final ColorsTextView tvName;
    public final TextView tvContent, tvZan;

    public ItemDynamicDiscuss3Binding(View root) {
        super(root);
        ivHead = find(R.id.ivHead);
        tvName = find(R.id.tvName);
        tvContent = find(R.id.tvContent);
        tvZan = find(R.id.tvZan);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivHead, getData().face);
        // Converted to a string so that setText does not treat the number as a resource id.
        tvZan.setText(String.valueOf(getData().zan));
    }
}
