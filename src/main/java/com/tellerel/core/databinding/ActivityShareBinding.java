/*
 * Shows a Share on the invite screen: a QR image of its link, the count and the reward text. All
 * three are redrawn each time setData gives a new Share.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.Share;
import com.tellerel.core.utils.ShareKt;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ActivityShareBinding extends Binding<Share> {
    public final ImageView ivQrcode;
    public final TextView tvNum, tvReward;

    public ActivityShareBinding(View root) {
        super(root);
        ivQrcode = find(R.id.ivQrcode);
        tvNum = find(R.id.tvNum);
        tvReward = find(R.id.tvReward);
    }

    @Override
    protected void bind() {
        // An empty link clears the image instead of drawing a code. getLink must not return null
        // here, or isEmpty throws.
        ivQrcode.setImageBitmap(getData().getLink().isEmpty() ? null : ShareKt.createQRImage(getData().getLink()));
        tvNum.setText(String.valueOf(getData().getNum()));
        tvReward.setText(getData().getReward());
    }
}
