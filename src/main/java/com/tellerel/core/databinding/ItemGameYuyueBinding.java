/*
 * Holds a ranked game row plus a rank value kept apart from the YuYue data. setRank and the data
 * binding's setVariable both lead into bind, which redraws the row with the current rank and data.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.YuYue;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;
import elvavik.bjkyzh.star.BR;

public class ItemGameYuyueBinding extends Binding<YuYue> {
    public final ImageView ivIcon;
    public final TextView tvRank, tvName, tvTime, tvDetail;
    private int rank;

    public ItemGameYuyueBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvRank = find(R.id.tvRank);
        tvName = find(R.id.tvName);
        tvTime = find(R.id.tvTime);
        tvDetail = find(R.id.tvDetail);
    }

    public int getRank() { return rank; }

    public void setRank(int rank) {
        this.rank = rank;
        bind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only BR.rank is handled here, and other ids go to the parent. The value must be a
        // non-null Integer, because unboxing null throws.
        if (variableId != BR.rank) return super.setVariable(variableId, value);
        setRank((Integer) value);
        return true;
    }

    @Override
    protected void bind() {
        // setRank can run before any data is set, so bind returns early until there is a YuYue to
        // show.
        if (getData() == null) return;
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        // rank is zero-based: rank 0 shows "1", and rank 4 shows "5".
        tvRank.setText(String.valueOf(rank + 1));
        tvName.setText(getData().getName());
        tvTime.setText(getData().getTime());
        // Shows the reserved string when is_yuyue is true and reserve otherwise; setText looks up
        // the resource id.
        tvDetail.setText(getData().is_yuyue() ? R.string.reserved : R.string.reserve);
    }
}
