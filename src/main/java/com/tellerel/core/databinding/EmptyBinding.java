/*
 * Binds the empty-state layout's text view. It can also inflate that layout through
 * DataBindingUtil.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import com.tellerel.core.R;

public class EmptyBinding extends Binding<Object> {
    public final TextView tv1;

    public EmptyBinding(View root) {
        super(root);
        tv1 = find(R.id.tv1);
    }

    /**
     * The root is not attached to any parent, so the caller must add it.
     */
    public static EmptyBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.empty, null, false);
    }
}
