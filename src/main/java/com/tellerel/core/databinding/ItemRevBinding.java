/*
 * Wraps a layout whose only looked-up view is a RecyclerView; the binding carries no data of its
 * own.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;

public class ItemRevBinding extends Binding<Object> {
    public final RecyclerView rev;

    public ItemRevBinding(View root) {
        super(root);
        rev = find(R.id.rev);
    }

    public static ItemRevBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root to a container
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_rev, null, false);
    }
}
