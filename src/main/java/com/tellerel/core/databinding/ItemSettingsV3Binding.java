package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import com.tellerel.core.R;

/** A settings row that opens a page. */
public class ItemSettingsV3Binding extends SettingsBindings {
    public final TextView tvStart;

    public ItemSettingsV3Binding(View root) {
        super(root);
        tvStart = find(R.id.tvStart);
    }
}
