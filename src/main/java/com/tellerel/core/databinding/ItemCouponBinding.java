/*
 * Shows a CouponGame's icon and name. The rvList list and the tvDetail text are left for callers,
 * because bind does not fill them.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.CouponGame;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemCouponBinding extends Binding<CouponGame> {
    public final ImageView ivIcon;
    public final TextView tvName, tvDetail;
    public final RecyclerView rvList;

    public ItemCouponBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        tvDetail = find(R.id.tvDetail);
        rvList = find(R.id.rvList);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
    }
}
