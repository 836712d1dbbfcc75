/*
 * Binds the standard settings screen by hand. Five switch rows are wrapped in
 * ItemSettingsSwitchBinding and the cache row in SettingsBindings, and callers wire them all.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import com.tellerel.core.R;

public class ActivityStandardSettingsBinding extends Binding<Object> {
    public final ItemSettingsSwitchBinding vReceiveNotice, vNotificationBarNotice, vPointNotice, vAutoUpdate, vSaveTraffic;
    public final SettingsBindings vClearCache;
    public final CompoundButton swGeXing;
    public final Spinner spLanguage;

    public ActivityStandardSettingsBinding(View root) {
        super(root);
        vReceiveNotice = new ItemSettingsSwitchBinding(find(R.id.vReceiveNotice));
        vNotificationBarNotice = new ItemSettingsSwitchBinding(find(R.id.vNotificationBarNotice));
        vPointNotice = new ItemSettingsSwitchBinding(find(R.id.vPointNotice));
        vAutoUpdate = new ItemSettingsSwitchBinding(find(R.id.vAutoUpdate));
        vSaveTraffic = new ItemSettingsSwitchBinding(find(R.id.vSaveTraffic));
        vClearCache = new SettingsBindings(find(R.id.vClearCache));
        // These two are the views themselves, not wrapped rows. Their ids must name a
        // CompoundButton and a Spinner, or the assignment throws a cast error.
        swGeXing = find(R.id.swGeXing);
        spLanguage = find(R.id.spLanguage);
    }
}
