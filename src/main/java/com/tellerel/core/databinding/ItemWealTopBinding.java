/*
 * Holds an icon-and-name cell for a Nav bean. Each time the row is bound, bind loads the icon from
 * getIcon and sets the name from getName.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.Nav;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemWealTopBinding extends Binding<Nav> {
    public final ImageView ivIcon;
    public final TextView tvName;

    public ItemWealTopBinding(View root) {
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
