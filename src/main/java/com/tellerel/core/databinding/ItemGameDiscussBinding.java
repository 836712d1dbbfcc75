/*
 * Holds the name, content, time and zan views of a game discussion row and fills all four from a
 * GameDiscuss in bind. The zan count is turned into text so that setText does not read it as a
 * resource id.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import com.elvonex.core.beans.GameDiscuss;
import com.tellerel.core.R;

public class ItemGameDiscussBinding extends Binding<GameDiscuss> {
    public final TextView tvName, tvContent, tvTime, tvZan;

    public ItemGameDiscussBinding(View root) {
        super(root);
        tvName = find(R.id.tvName);
        tvContent = find(R.id.tvContent);
        tvTime = find(R.id.tvTime);
        tvZan = find(R.id.tvZan);
    }

    @Override
    protected void bind() {
        tvName.setText(getData().getUser_name());
        tvContent.setText(getData().getContent());
        tvTime.setText(getData().getTime());
        tvZan.setText(String.valueOf(getData().getZan()));
    }
}
