/*
 * Binds a RecyclerView, a SwipeRefreshLayout and the fab view, found by id for callers to set up;
 * no data is bound.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.tellerel.core.R;

public class FragQuanziDynamicBinding extends Binding<Object> {
    public final RecyclerView rev;
    public final SwipeRefreshLayout swipe;
    public final View fab;

    public FragQuanziDynamicBinding(View root) {
        super(root);
        rev = find(R.id.rev);
        swipe = find(R.id.swipe);
        fab = find(R.id.fab);
    }
}
