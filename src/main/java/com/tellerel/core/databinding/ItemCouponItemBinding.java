/*
 * Shows one Coupon: its money after a yuan sign and its condition through the couponCondition
 * format string. The get view is left for callers to wire.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import com.elvonex.core.beans.Coupon;
import com.tellerel.core.R;


public class ItemCouponItemBinding extends Binding<Coupon> {
    public final TextView tvMoney, tvCondition;
    public final View get;

    public ItemCouponItemBinding(View root) {
        super(root);
        tvMoney = find(R.id.tvMoney);
        tvCondition = find(R.id.tvCondition);
        get = find(R.id.get);
    }

    @Override
    protected void bind() {
        // The money is appended as is, so 10 shows as ¥10 with no formatting or rounding.
        tvMoney.setText("¥" + getData().getMoney());
        tvCondition.setText(getRoot().getContext().getString(R.string.couponCondition, getData().getCondition()));
    }
}
