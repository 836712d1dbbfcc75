/*
 * Holds a QunBean cell with an icon and a name and fills both in bind. The views are found once in
 * the constructor and reused each time the row gets new data.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.QunBean;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemQuanziTopBinding extends Binding<QunBean> {
    public final ImageView ivIcon;
    public final TextView tvName;

    public ItemQuanziTopBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
    }
}
