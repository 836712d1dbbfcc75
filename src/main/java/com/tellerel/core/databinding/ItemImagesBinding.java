/*
 * Holds one image cell whose data is the image's string itself, passed unchanged to loadImage in
 * bind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

public class ItemImagesBinding extends Binding<String> {
    public final ImageView image;

    public ItemImagesBinding(View root) {
        super(root);
        image = find(R.id.image);
    }

    @Override
    protected void bind() {
        UtilsKt.loadImage(image, getData());
    }
}
