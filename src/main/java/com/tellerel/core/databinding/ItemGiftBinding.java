/*
 * Holds a game row with its icon, name and gift count, filled from a Game in bind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.Game;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemGiftBinding extends Binding<Game> {
    public final ImageView ivIcon;
    public final TextView tvName, tvGifts;

    public ItemGiftBinding(View root) {
        super(root);
        ivIcon = find(R.id.ivIcon);
        tvName = find(R.id.tvName);
        tvGifts = find(R.id.tvGifts);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(ivIcon, getData().getIcon());
        tvName.setText(getData().getName());
        // The gift count is the format argument of the giftCount string, which is resolved through
        // the root view's context.
        tvGifts.setText(getRoot().getContext().getString(R.string.giftCount, getData().getGifts()));
    }
}
