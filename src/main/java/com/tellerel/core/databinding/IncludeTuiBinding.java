/*
 * Shows a Game1's icon and name, redrawn on each setData. The rev list is left for the caller to
 * fill.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.Game1;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class IncludeTuiBinding extends Binding<Game1> {
    public final ImageView ivIcon;
    public final TextView tvName;
    public final RecyclerView rev;

    public IncludeTuiBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        rev = find(R.id.rev);
    }

    @Override
    protected void bind() {
        // A null Game1 makes this line throw, and so does invalidateAll if called before setData.
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
    }
}
