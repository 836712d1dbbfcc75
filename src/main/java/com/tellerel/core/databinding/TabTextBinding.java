/*
 * A tab whose whole layout is one TextView, built by inflate from tab_text without a parent.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import com.tellerel.core.R;

public class TabTextBinding extends Binding<Object> {
    public TabTextBinding(View root) { super(root); }

    /**
     * Narrows the root to TextView; the cast throws if the tab_text root is any other kind of
     * view.
     */
    @Override
    public TextView getRoot() { return (TextView) super.getRoot(); }

    public static TabTextBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.tab_text, null, false);
    }
}
