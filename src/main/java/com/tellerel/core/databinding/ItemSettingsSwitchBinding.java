/*
 * Adds the sw1 switch to the text and description views that SettingsBindings already finds for a
 * settings row.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import com.tellerel.core.R;

/** A settings row with a switch. */
public class ItemSettingsSwitchBinding extends SettingsBindings {
    public final SwitchCompat sw1;

    public ItemSettingsSwitchBinding(View root) {
        super(root);
        sw1 = find(R.id.sw1);
    }
}
