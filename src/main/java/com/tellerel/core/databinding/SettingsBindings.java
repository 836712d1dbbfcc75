package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import com.tellerel.core.R;

/** A settings row: its text, a line under it and a value at its end, where the row has them. */
public class SettingsBindings extends Binding<Object> {
    private final TextView tvText, tvDesc, tvDesc2;
    private String text, desc, desc2;

    public SettingsBindings(View root) {
        super(root);
        tvText = find(R.id.tvStart);
        tvDesc = find(R.id.tvDesc);
        tvDesc2 = find(R.id.tvDesc2);
    }

    public String getText() { return text; }
    public void setText(String text) { tvText.setText(this.text = text); }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { show(tvDesc, this.desc = desc); }
    public String getDesc2() { return desc2; }
    public void setDesc2(String desc2) { show(tvDesc2, this.desc2 = desc2); }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
