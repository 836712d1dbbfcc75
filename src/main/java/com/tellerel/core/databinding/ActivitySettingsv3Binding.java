/*
 * Binds the settings screen. Each of the seven rows is found by id and wrapped in an
 * ItemSettingsV3Binding, so callers reach a row's own views through these fields. Nothing is drawn
 * from data.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.R;

public class ActivitySettingsv3Binding extends Binding<Object> {
    public final ItemSettingsV3Binding vStandard, vNotice, vDownload, vPact, vUpdate, vAbout, vLogoff;

    public ActivitySettingsv3Binding(View root) {
        super(root);
        vStandard = new ItemSettingsV3Binding(find(R.id.vStandard));
        vNotice = new ItemSettingsV3Binding(find(R.id.vNotice));
        vDownload = new ItemSettingsV3Binding(find(R.id.vDownload));
        vPact = new ItemSettingsV3Binding(find(R.id.vPact));
        vUpdate = new ItemSettingsV3Binding(find(R.id.vUpdate));
        vAbout = new ItemSettingsV3Binding(find(R.id.vAbout));
        vLogoff = new ItemSettingsV3Binding(find(R.id.vLogoff));
    }
}
