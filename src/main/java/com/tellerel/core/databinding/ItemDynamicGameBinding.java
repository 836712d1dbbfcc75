/*
 * Holds a game row's icon, name, type, grade stars and down view for a DynamicGameBean. bind loads
 * the icon and sets the name only; the type text, the GradeBar and tvDown are left to the caller.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.DynamicGameBean;
import com.tellerel.core.R;
import com.tellerel.core.uis.GradeBar;
import com.tellerel.core.utils.UtilsKt;

public class ItemDynamicGameBinding extends Binding<DynamicGameBean> {
    public final ImageView ivIcon;
    public final TextView tvName, tvType;
    public final GradeBar rb;
    public final View tvDown;

    public ItemDynamicGameBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        tvType = find(R.id.tvType);
        rb = find(R.id.rb);
        tvDown = find(R.id.tvDown);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
    }
}
