/*
 * Holds the views of a comment row and, in bind, fills the avatar, the text and the zan count from
 * a DynamicBean.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.DynamicBean;
import com.tellerel.core.R;
import com.tellerel.core.uis.ColorsTextView;
import com.tellerel.core.utils.UtilsKt;

/** A comment with its first replies, or one of those replies. */
public class ItemDynamicDiscuss2Binding extends Binding<DynamicBean> {
    public final ImageView ivHead;
    public final ColorsTextView tvName;
    public final TextView tvContent, tvZan, tvShow;
    public final View conTitle;
    public final RecyclerView rvList;

    public ItemDynamicDiscuss2Binding(View root) {
        super(root);
        ivHead = find(R.id.ivHead);
        tvName = find(R.id.tvName);
        tvContent = find(R.id.tvContent);
        tvZan = find(R.id.tvZan);
        tvShow = find(R.id.tvShow);
        conTitle = find(R.id.conTitle);
        rvList = find(R.id.rvList);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivHead, getData().face);
        // The huifu text goes directly before the content with no separator. Java concatenation
        // turns a null huifu into the text "null", so both fields need values on the bean.
        tvContent.setText(getData().huifu + getData().content);
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id.
        tvZan.setText(String.valueOf(getData().zan));
    }
}
