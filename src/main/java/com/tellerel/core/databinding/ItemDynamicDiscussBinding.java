/*
 * Looks up the views of a Pinglun row: the name, the star rating, the two lists, the click areas
 * and the dianzan text. It declares no bind of its own, so the code that holds the binding fills
 * and wires these views.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.Pinglun;
import com.tellerel.core.R;
import com.tellerel.core.uis.ColorsTextView;

public class ItemDynamicDiscussBinding extends Binding<Pinglun> {
    public final ColorsTextView tvName;
    public final RecyclerView rvList, rvPingLun;
    public final RatingBar rbStar;
    public final View cilckView, tvPinglun, tvPingLunAll;
    public final TextView tvDianzan;

    public ItemDynamicDiscussBinding(View root) {
        super(root);
        tvName = find(R.id.tvName);
        rvList = find(R.id.rvList);
        rvPingLun = find(R.id.rvPingLun);
        rbStar = find(R.id.rbStar);
        cilckView = find(R.id.cilckView);
        tvPinglun = find(R.id.tvPinglun);
        tvPingLunAll = find(R.id.tvPingLunAll);
        tvDianzan = find(R.id.tvDianzan);
    }
}
