/*
 * Inflates six generated view bindings under Robolectric and checks that a view field of each was
 * bound, so a layout that loses the id a binding expects fails here. The app theme is set on the
 * application first so that attributes taken from the theme resolve while inflating.
 */
package com.tellerel.core;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import org.robolectric.RuntimeEnvironment;
import com.tellerel.core.databinding.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  @Test
  public void eachFirstCommitBindingBindsItsLayout() {
    Application app = RuntimeEnvironment.getApplication();
    app.setTheme(R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(app);
    assertNotNull(ActivityAboutBinding.inflate(inflater).root);
    assertNotNull(ActivityDealV3Binding.inflate(inflater).titleView);
    assertNotNull(ActivityDownloadSettingsBinding.inflate(inflater).selectDownloadCountRoot);
    assertNotNull(ActivityGiftBinding.inflate(inflater).viewPager);
    assertNotNull(ActivityGiftitemBinding.inflate(inflater).ivIcon);
    assertNotNull(ActivityGoldDetailBinding.inflate(inflater).rvHistory);
  }
}
