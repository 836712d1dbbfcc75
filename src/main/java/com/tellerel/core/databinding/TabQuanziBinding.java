/*
 * Holds a circle tab's title text, image and underline views. The static inflate builds it from
 * tab_quanzi with no parent, so the caller must attach the root itself.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import com.tellerel.core.R;

public class TabQuanziBinding extends Binding<Object> {
    public final TextView title;
    public final View img, ivLine;

    public TabQuanziBinding(View root) {
        super(root);
        title = find(R.id.title);
        img = find(R.id.img);
        ivLine = find(R.id.ivLine);
    }

    public static TabQuanziBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tab_quanzi, null, false);
    }
}
