/*
 * Shows a Deal in a top list cell: its icon through loadImage, its name, and its money after a
 * yuan sign. All are redrawn on each setData.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.Deal;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemDeallistTopItemBinding extends Binding<Deal> {
    public final ImageView ivIcon;
    public final TextView tvName, tvMoney;

    public ItemDeallistTopItemBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        tvMoney = find(R.id.tvMoney);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
        // The money is appended without formatting, so 25 becomes ¥25.
        tvMoney.setText("¥" + getData().getMoney());
    }
}
