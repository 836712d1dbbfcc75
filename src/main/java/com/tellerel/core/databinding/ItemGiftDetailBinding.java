/*
 * Holds the icon, name, content, tvSy and btGet views of a Gift row. bind sets only the name and
 * content, so the icon, the tvSy text and the btGet click are handled by the code holding the
 * binding.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.Gift;
import com.tellerel.core.R;

public class ItemGiftDetailBinding extends Binding<Gift> {
    public final ImageView ivIcon;
    public final TextView tvName, tvContent, tvSy;
    public final View btGet;

    public ItemGiftDetailBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        tvContent = find(R.id.tvContent);
        tvSy = find(R.id.tvSy);
        btGet = find(R.id.btGet);
    }

    @Override
    protected void bind() {
        tvName.setText(getData().getName());
        tvContent.setText(getData().getContent());
    }
}
