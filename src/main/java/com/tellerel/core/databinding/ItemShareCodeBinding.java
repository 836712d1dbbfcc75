/*
 * Holds a row that shows one code; its data is the string itself, which bind sets as the tvCode
 * text.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import com.tellerel.core.R;


public class ItemShareCodeBinding extends Binding<String> {
    public final TextView tvCode;

    public ItemShareCodeBinding(View root) {
        super(root);
        tvCode = find(R.id.tvCode);
    }

    @Override
    protected void bind() {
        tvCode.setText(getData());
    }
}
