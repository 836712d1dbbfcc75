/*
 * Robolectric tests of the user centre, the account and real-name screens, the settings pages and
 * the about page. setUp uses uid 10001, sets the backend config's me field to 2 and copies its
 * languageConfig into MMKV; a test that sets me to 1 gets the MeFragment1 design instead. me()
 * builds MainActivity, waits, and then selects the me item of the bottom bar; next reads the class
 * name of the next recorded intent, text reads a TextView, and waitToast polls for a toast. The
 * settings tests flip a control, then rebuild the activity to show that the value is read back.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.dao.MMKVConsts;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tellerel.core.activities.*;
import com.tellerel.core.activities.settings.*;
import com.tellerel.core.fragments.v3.MeFragment1;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
  private Backend server;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    MMKVConsts.INSTANCE.setUid("10001");
    // The me field chooses the user-centre design; 2 holds for every test unless it sets another
    // value.
    server.db.getJSONObject("config").put("me", "2");
    MMKVConsts.INSTANCE.setLanguageConfig(server.db.getJSONObject("config").getString("languageConfig"));
  }

  private static ActivityController<MainActivity> me() throws Exception {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // Gives start-up requests time to finish before the me item is chosen.
    TestSupport.until(() -> false);
    ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.me);
    return main;
  }

  private static String next(Activity a) {
    Intent next = shadowOf(a).getNextStartedActivity();
    // Returns null when nothing was started, so the comparison fails with an assertion rather than
    // an exception; each call takes the intent out of the queue.
    return next == null ? null : next.getComponent().getClassName();
  }

  private static String text(View in, int id) {
    return ((TextView) in.findViewById(id)).getText().toString();
  }

  private static void waitToast(String text) throws Exception {
    TestSupport.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(text, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void loggedOutTheUserCentreOpensLoginWhereANewAccountRegistersAndThenSeesIt() throws Exception {
    // An empty uid is the logged-out state these tests use.
    MMKVConsts.INSTANCE.setUid("");
    ActivityController<MainActivity> controller = me();
    MainActivity main = controller.get();
    // peek leaves the intent queued for the next line to take.
    TestSupport.until(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    ((EditText) login.findViewById(R.id.etUser)).setText("newplayer");
    ((EditText) login.findViewById(R.id.etPassword)).setText("pw");
    login.findViewById(R.id.btRegister).performClick();
    // Registering ends with the login page finishing.
    TestSupport.until(login::isFinishing);
    // Drops any intents started meanwhile, so the last assertion sees only what follows the
    // resume.
    shadowOf(main).clearNextStartedActivities();
    // Pausing and resuming must show the new account without opening login again.
    controller.pause().resume();
    View info2 = main.findViewById(R.id.info2);
    TestSupport.until(() -> text(info2, R.id.tvInfo).length() > 0);
    assertEquals("newplayer", text(main.findViewById(R.id.appbar), R.id.tvName));
    // A new account shows 0 in info2.
    assertEquals("0", text(info2, R.id.tvInfo));
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void loggedInItShowsTheUserAndItsCellsOpenTheirPages() throws Exception {
    MainActivity main = me().get();
    View info2 = main.findViewById(R.id.info2);
    TestSupport.until(() -> text(info2, R.id.tvInfo).length() > 0);
    assertEquals("player", text(main.findViewById(R.id.appbar), R.id.tvName));
    // info2 shows the user's points and info1 the size of the coupons array in the users table.
    assertEquals(server.find("users", "uid", "10001").getString("points"), text(info2, R.id.tvInfo));
    assertEquals("" + server.find("users", "uid", "10001").getJSONArray("coupons").size(), text(main.findViewById(R.id.info1), R.id.tvInfo));
    assertEquals(View.VISIBLE, main.findViewById(R.id.ivVip).getVisibility());

    View page = main.getSupportFragmentManager().findFragmentByTag("" + R.id.me).getView();
    // Each cell is paired by index with the page class its click opens.
    int[] cells = {R.id.info1, R.id.info2, R.id.ivNotice, R.id.ivSetting, R.id.ivIcon};
    Class<?>[] pages = {MyCouponActivity.class, PointsMallActivity.class, NoticeActivity.class, SettingsV3Activity.class, UserDataActivity.class};
    for (int i = 0; i < cells.length; i++) {
      page.findViewById(cells[i]).performClick();
      // next takes the intent out of the queue, so each pass checks only its own click.
      assertEquals(pages[i].getName(), next(main));
    }
  }

  @Test
  public void theOtherDesignComesWithTheConfigAndListsAllItsRows() throws Exception {
    // Design 1 is set before me() builds the activity.
    server.db.getJSONObject("config").put("me", "1");
    MainActivity main = me().get();
    Fragment page = main.getSupportFragmentManager().findFragmentByTag("" + R.id.me);
    assertTrue(page instanceof MeFragment1);
    TestSupport.until(() -> text(page.getView(), R.id.tvName).equals("player"));
    assertEquals("player", text(page.getView(), R.id.tvName));
    for (int list : new int[] {R.id.revNav, R.id.revGame}) {
      RecyclerView rows = page.getView().findViewById(list);
      // More than one child means the list has laid out.
      TestSupport.until(() -> rows.getChildCount() > 1);
      // Every row has a child view, none left unbound.
      assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount());
    }
    // revNav has one row per row of the menav table.
    assertEquals(server.table("menav").size(), ((RecyclerView) page.getView().findViewById(R.id.revNav)).getChildCount());
  }

  @Test
  public void theAccountShowsItsSafetyAndVerifyingARealNameChangesIt() throws Exception {
    // User 10002 has no bound phone and no real name.
    MMKVConsts.INSTANCE.setUid("10002");
    UserDataActivity account = Robolectric.buildActivity(UserDataActivity.class).setup().get();
    TestSupport.until(() -> text(account.getWindow().getDecorView(), R.id.tvRealname).length() > 0);
    assertEquals(account.getString(R.string.notBound), text(account.getWindow().getDecorView(), R.id.tvPhone));
    assertEquals(account.getString(R.string.notVerified), text(account.getWindow().getDecorView(), R.id.tvRealname));
    account.findViewById(R.id.llRealname).performClick();
    // The dialog's btGet starts VerifiedActivity, taken below from the account's recorded intent.
    ShadowDialog.getLatestDialog().findViewById(R.id.btGet).performClick();

    VerifiedActivity verify = Robolectric.buildActivity(VerifiedActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
    verify.findViewById(R.id.btSubmit).performClick();
    // Empty fields are rejected with a toast that is already there right after the click, with no
    // wait.
    assertEquals(verify.getString(R.string.inputNameIdCard), ShadowToast.getTextOfLatestToast());
    ((EditText) verify.findViewById(R.id.etName)).setText("张三");
    ((EditText) verify.findViewById(R.id.etIdCard)).setText("11010519900307123X");
    verify.findViewById(R.id.btSubmit).performClick();
    TestSupport.until(verify::isFinishing);
    // The server's users row now holds the submitted name.
    assertEquals("张三", server.find("users", "uid", "10002").getString("realname"));

    // A fresh account page must show the new name.
    UserDataActivity again = Robolectric.buildActivity(UserDataActivity.class).setup().get();
    TestSupport.until(() -> text(again.getWindow().getDecorView(), R.id.tvRealname).equals("张三"));
    assertEquals("张三", text(again.getWindow().getDecorView(), R.id.tvRealname));
  }

  @Test
  public void settingsOpenEachPageAndCheckForUpdates() throws Exception {
    SettingsV3Activity a = Robolectric.buildActivity(SettingsV3Activity.class).setup().get();
    // The update check runs when the page opens; the dialog title carries the version name passed
    // into the newVersion format.
    TestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    assertEquals(a.getString(R.string.newVersion, "3.0.25001"), ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    int[] rows = {R.id.vStandard, R.id.vNotice, R.id.vDownload, R.id.vPact, R.id.vAbout, R.id.vLogoff};
    Class<?>[] pages = {StandardSettingsActivity.class, NoticeSettingsActivity.class, DownloadSettingsActivity.class, BrowserActivity.class, AboutActivity.class, BrowserActivity.class};
    for (int i = 0; i < rows.length; i++) {
      a.findViewById(rows[i]).performClick();
      assertEquals(pages[i].getName(), next(a));
    }
    // With version_code 414 the manual check reports latestVersion; 415 is put back afterward.
    server.db.getJSONObject("version").put("version_code", 414);
    a.findViewById(R.id.vUpdate).performClick();
    waitToast(a.getString(R.string.latestVersion));
    server.db.getJSONObject("version").put("version_code", 415);
  }

  @Test
  public void switchesAreSavedAndReadBackAfterARestart() {
    NoticeSettingsActivity notice = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
    boolean game = MMKVConsts.INSTANCE.getGameNotice();
    ((SwitchCompat) notice.findViewById(R.id.vGameNotice).findViewById(R.id.sw1)).setChecked(!game);
    // A rebuilt activity must show the switched value.
    notice = Robolectric.buildActivity(NoticeSettingsActivity.class).setup().get();
    assertEquals(!game, ((SwitchCompat) notice.findViewById(R.id.vGameNotice).findViewById(R.id.sw1)).isChecked());

    StandardSettingsActivity standard = Robolectric.buildActivity(StandardSettingsActivity.class).setup().get();
    boolean traffic = MMKVConsts.INSTANCE.getSaveTraffic();
    ((SwitchCompat) standard.findViewById(R.id.vSaveTraffic).findViewById(R.id.sw1)).setChecked(!traffic);
    boolean personal = ((SwitchCompat) standard.findViewById(R.id.swGeXing)).isChecked();
    ((SwitchCompat) standard.findViewById(R.id.swGeXing)).setChecked(!personal);
    // idle runs what the switch changes posted before the rebuild reads them.
    shadowOf(Looper.getMainLooper()).idle();
    standard = Robolectric.buildActivity(StandardSettingsActivity.class).setup().get();
    assertEquals(!traffic, ((SwitchCompat) standard.findViewById(R.id.vSaveTraffic).findViewById(R.id.sw1)).isChecked());
    assertEquals(!personal, ((SwitchCompat) standard.findViewById(R.id.swGeXing)).isChecked());

    DownloadSettingsActivity download = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
    boolean net = MMKVConsts.INSTANCE.getSelectNetwork();
    ((Switch) download.findViewById(R.id.select_net)).setChecked(!net);
    download = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
    // The network switch must also come back switched after a rebuild.
    assertEquals(!net, ((Switch) download.findViewById(R.id.select_net)).isChecked());
  }

  private static void count(DownloadSettingsActivity a, String value) {
    a.findViewById(R.id.select_download_count_root).performClick();
    android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    // The dialog's custom view holds the EditText as its first child.
    EditText input = (EditText) ((android.widget.FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    input.setText(value);
    dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    // idle runs what the positive button's handler posted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theDownloadCountTakesOneToFive() {
    DownloadSettingsActivity a = Robolectric.buildActivity(DownloadSettingsActivity.class).setup().get();
    // 9 is above five and gets the numberNotMoreThanFive message.
    count(a, "9");
    assertEquals(a.getString(R.string.numberNotMoreThanFive), ShadowToast.getTextOfLatestToast());
    // 0 is rejected as not a positive integer.
    count(a, "0");
    assertEquals(a.getString(R.string.numberMustBePositiveInteger), ShadowToast.getTextOfLatestToast());
    // 99999999999 is beyond int range yet must get the not-more-than-five message, not the
    // positive-integer one.
    count(a, "99999999999");
    assertEquals(a.getString(R.string.numberNotMoreThanFive), ShadowToast.getTextOfLatestToast());
    count(a, "3");
    // 3 is stored and shown with its unit suffix.
    assertEquals(3, MMKVConsts.INSTANCE.getSelectDownloadNumber());
    assertEquals("3个", ((TextView) a.findViewById(R.id.select_download_count)).getText().toString());
  }

  @Test
  public void clearingTheCacheEmptiesTheDownloadsAndShowsTheNewSize() throws Exception {
    // Built without setup only to reach getExternalFilesDir before the real page reads the cache
    // size.
    StandardSettingsActivity before = Robolectric.buildActivity(StandardSettingsActivity.class).get();
    File folder = new File(before.getExternalFilesDir(""), "download");
    folder.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(folder, "game.apk"))) {
      // 2048 bytes must show as 2.0KB, since 2048 / 1024 = 2.0.
      out.write(new byte[2048]);
    }
    StandardSettingsActivity a = Robolectric.buildActivity(StandardSettingsActivity.class).setup().get();
    View cache = a.findViewById(R.id.vClearCache);
    assertEquals("2.0KB", text(cache, R.id.tvDesc2));
    cache.performClick();
    // Clearing empties the download folder but keeps the folder itself.
    assertTrue(folder.isDirectory());
    assertEquals(0, folder.listFiles().length);
    assertEquals("0B", text(cache, R.id.tvDesc2));
  }

  @Test
  public void choosingALanguageAsksToRestartAndStoresIt() {
    // Starting from language 0 makes selecting item 1 a change.
    MMKVConsts.INSTANCE.setLanguage("0");
    StandardSettingsActivity a = Robolectric.buildActivity(StandardSettingsActivity.class).setup().get();
    ((Spinner) a.findViewById(R.id.spLanguage)).setSelection(1);
    // idle delivers the spinner's selection, which opens the restart dialog.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(a.getString(R.string.restartAppNow), ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    // only what is due now runs: the restart the app schedules half a second later stays queued
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The choice is stored as the string "1".
    assertEquals("1", MMKVConsts.INSTANCE.getLanguage());
  }

  @Test
  public void theAboutPageShowsTheVersionAndContacts() throws Exception {
    AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
    // The version label is checked at once, with no wait.
    assertEquals("版本 3.0.24718", text(a.getWindow().getDecorView(), R.id.version));
    // The contacts come from the server, so only they are waited for.
    TestSupport.until(() -> text(a.getWindow().getDecorView(), R.id.tvPhone).contains("400-800-1234"));
    assertTrue(text(a.getWindow().getDecorView(), R.id.tvQQ).contains("800012345"));
  }
}
