/*
 * Binds a tab row, a ViewPager2 and the coid view, all found by id for callers to wire; no data is
 * shown.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.tellerel.core.R;

public class FragQuanziBinding extends Binding<Object> {
    public final TabLayout tabLayout;
    public final ViewPager2 viewpager;
    public final View coid;

    public FragQuanziBinding(View root) {
        super(root);
        tabLayout = find(R.id.tabLayout);
        viewpager = find(R.id.viewpager);
        coid = find(R.id.coid);
    }
}
