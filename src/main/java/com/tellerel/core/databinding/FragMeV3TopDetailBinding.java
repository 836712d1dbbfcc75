/*
 * Binds one top cell of the user centre. Setting title or info stores the string and writes it
 * into its text view in one step, and each getter returns the stored string.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import com.tellerel.core.R;

/** A cell of the user centre's top: a value over its label. */
public class FragMeV3TopDetailBinding extends Binding<Object> {
    public final TextView tvInfo, tvTitle;
    private String title, info;

    public FragMeV3TopDetailBinding(View root) {
        super(root);
        tvInfo = find(R.id.tvInfo);
        tvTitle = find(R.id.tvTitle);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { tvTitle.setText(this.title = title); }
    public String getInfo() { return info; }
    public void setInfo(String info) { tvInfo.setText(this.info = info); }
}
