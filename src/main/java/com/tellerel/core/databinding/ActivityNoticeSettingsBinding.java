/*
 * Binds the notice settings screen by hand. It finds three switch rows by id and wraps each in an
 * ItemSettingsSwitchBinding; no data is bound.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.R;

public class ActivityNoticeSettingsBinding extends Binding<Object> {
    public final ItemSettingsSwitchBinding vGameNotice, vGiftNotice, vSignNotice;

    public ActivityNoticeSettingsBinding(View root) {
        super(root);
        vGameNotice = new ItemSettingsSwitchBinding(find(R.id.vGameNotice));
        vGiftNotice = new ItemSettingsSwitchBinding(find(R.id.vGiftNotice));
        vSignNotice = new ItemSettingsSwitchBinding(find(R.id.vSignNotice));
    }
}
