/*
 * Holds a recommended game row for a Guanfangtuijian bean: icon, name, type and GradeBar. bind
 * loads the icon and sets the name; it does not touch the type text or the grade, which stay as
 * the caller or the layout leaves them.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.Guanfangtuijian;
import com.tellerel.core.uis.GradeBar;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemHomeRecomTui3Binding extends Binding<Guanfangtuijian> {
    public final ImageView ivIcon;
    public final TextView tvName, tvType;
    public final GradeBar rb;

    public ItemHomeRecomTui3Binding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        tvType = find(R.id.tvType);
        rb = find(R.id.rb);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
    }
}
