/*
 * Runs the welfare and related screens end to end against the backend replacement: the welfare
 * tab, the sign-in calendar with its reissue rule, the coupon centre, the invite and share history
 * pages, the market list and the promo dialog. Every wait goes through TestSupport.until, which
 * pumps the main looper for up to five seconds and fails only on a crash, not on a timeout. For
 * that reason the helpers await, list and row hand back whatever state they reached, and callers
 * assert afterwards. setUp starts the backend and signs in as 10001; the sign-in tests switch the
 * uid before building their screens.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.elvonex.core.beans.CouponGame;
import com.elvonex.core.beans.Deal;
import com.elvonex.core.beans.WealDoing;
import com.elvonex.core.dao.GlobalKeys;
import com.elvonex.core.dao.MMKVConsts;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellerel.core.activities.*;
import com.tellerel.core.activities.deal.DealActivity;
import com.tellerel.core.activities.v3.*;
import com.tellerel.core.dialog.MainDialogKt;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
  private Backend server;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    MMKVConsts.INSTANCE.setUid("10001");
  }

  /**
   * Calls the supplier once more after the wait, so it can still return null if five seconds pass
   * without a value.
   */
  private static <T> T await(Supplier<T> what) throws Exception {
    TestSupport.until(() -> what.get() != null);
    return what.get();
  }

  /**
   * Waits first for the view to exist, then for its adapter to hold exactly count items.
   */
  private static BaseQuickAdapter<?, ?> list(View in, int id, int count) throws Exception {
    RecyclerView rv = await(() -> in.findViewById(id));
    TestSupport.until(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == count);
    return (BaseQuickAdapter<?, ?>) rv.getAdapter();
  }

  /**
   * A holder exists only for a row that is laid out, so the list is scrolled to the position
   * first.
   */
  private static View row(RecyclerView rv, int position) throws Exception {
    rv.scrollToPosition(position);
    return await(() -> rv.findViewHolderForAdapterPosition(position)).itemView;
  }

  /**
   * The assertion is needed because until returns quietly on a timeout.
   */
  private static void waitToast(String text) throws Exception {
    TestSupport.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(text, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theWelfarePageShowsTilesFunctionsAndActivitiesThatOpenTheirOwnPages() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.weal);
    BaseQuickAdapter<?, ?> rows = list(main.getWindow().getDecorView(), R.id.rvWeal, 5);
    List<Integer> types = rows.getData().stream().map(r -> ((WealDoing) r).getItemType()).collect(Collectors.toList());
    // The five rows have item types 0, 1, 2, 3 and 3, and the two type-3 rows are checked below as
    // activities.
    assertEquals(List.of(0, 1, 2, 3, 3), types);
    assertEquals(3, ((WealDoing) rows.getData().get(0)).getNav().size());
    assertEquals(3, ((RecyclerView) row(rows.getRecyclerView(), 0).findViewById(R.id.rev)).getAdapter().getItemCount());
    assertEquals(7, ((RecyclerView) row(rows.getRecyclerView(), 1).findViewById(R.id.rvWealFun)).getAdapter().getItemCount());
    // Each activity row opens a page that carries its title. The test then fetches the page's link
    // over HTTP from the backend and expects the HTML to contain that title.
    for (int i = 3; i < 5; i++) {
      row(rows.getRecyclerView(), i).performClick();
      Intent page = shadowOf(main).getNextStartedActivity();
      String title = ((WealDoing) rows.getData().get(i)).getTitle();
      assertEquals(title, page.getStringExtra(GlobalKeys.TITLE));
      try (InputStream html = new URL(page.getStringExtra(GlobalKeys.LINK)).openStream()) {
        assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains(title));
      }
    }
  }

  /** The sign-in screen of a user, once its calendar is in. */
  private static SignActivity sign(String uid) throws Exception {
    // The uid is stored before the activity is built, so whatever the screen requests during setup
    // is for this user.
    MMKVConsts.INSTANCE.setUid(uid);
    SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
    RecyclerView days = a.findViewById(R.id.rvDays);
    TestSupport.until(() -> days.getAdapter() != null);
    return a;
  }

  private static View day(SignActivity a, int day) throws Exception {
    // Day numbers start at 1 and positions at 0, so day 1 is row 0.
    return row(a.findViewById(R.id.rvDays), day - 1);
  }

  @Test
  public void signingInMarksTodayAddsPointsAndASecondSignInIsRefused() throws Exception {
    // Account 10002 is used here, so its points can be compared before and after.
    SignActivity a = sign("10002");
    // LocalDate.now uses the default time zone, the same one the reissue test shifts.
    int today = LocalDate.now().getDayOfMonth();
    int points = server.find("users", "uid", "10002").getIntValue("points");
    a.findViewById(R.id.tvSign).performClick();
    waitToast("签到成功，积分+10");
    assertEquals(points + 10, server.find("users", "uid", "10002").getIntValue("points"));
    // The points label must show the new total: if the account had 50 points, the wait ends at the
    // text "60".
    TestSupport.until(() -> ((TextView) a.findViewById(R.id.tvPoint)).getText().toString().equals("" + (points + 10)));
    TextView status = day(a, today).findViewById(R.id.tvStatus);
    assertEquals(a.getString(R.string.checkIn), status.getText().toString());

    // A second sign-in on the same day is refused and the points stay the same.
    a.findViewById(R.id.tvSign).performClick();
    waitToast("今天已经签到过了");
    assertEquals(points + 10, server.find("users", "uid", "10002").getIntValue("points"));

    // Tapping a signed day shows the checkIn text. Tapping tomorrow shows timeNotUp, which is
    // skipped on the last day of the month because there is no next cell.
    day(a, today).performClick();
    assertEquals(a.getString(R.string.checkIn), ShadowToast.getTextOfLatestToast());
    if (today < LocalDate.now().lengthOfMonth()) {
      day(a, today + 1).performClick();
      assertEquals(a.getString(R.string.timeNotUp), ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void aVipReissuesAMissedDayAndOthersAreOfferedVip() throws Exception {
    // Day 1 is a missed day unless today is the 1st: then the test runs where the date is another day.
    TimeZone zone = TimeZone.getDefault();
    // The zones are UTC+14 and UTC−12, because the Etc signs are reversed. They are 26 hours apart
    // and never share a date, so if it is the 1st in UTC+14, it is the previous month in UTC−12.
    // The check runs before each switch, so the loop stops at the first zone where the day is past
    // the 1st.
    for (String far : new String[] {"Etc/GMT-14", "Etc/GMT+12"}) {
      if (LocalDate.now().getDayOfMonth() > 1) break;
      TimeZone.setDefault(TimeZone.getTimeZone(far));
    }
    try {
      reissueDayOne();
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  private void reissueDayOne() throws Exception {
    SignActivity vip = sign("10003");
    int buNum = server.find("users", "uid", "10003").getIntValue("bu_num");
    // Day 1 has passed unsigned, so tapping it asks for a reissue, and the positive button
    // confirms.
    day(vip, 1).performClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitToast(vip.getString(R.string.reissueSuccess));
    // The date is stored in LocalDate's yyyy-MM-dd form, for the 1st of the current month.
    assertTrue(server.find("users", "uid", "10003").getJSONArray("signs").contains(LocalDate.now().withDayOfMonth(1).toString()));
    assertEquals(buNum - 1, server.find("users", "uid", "10003").getIntValue("bu_num"));
    // A condition that never holds makes until pump the looper for the full five seconds, letting
    // the calendar refresh before its cell is read.
    TestSupport.until(() -> false);
    assertEquals(vip.getString(R.string.checkIn), ((TextView) day(vip, 1).findViewById(R.id.tvStatus)).getText().toString());

    // Account 10001 gets the offer dialog with the reissueVipOnly message instead of a reissue.
    SignActivity plain = sign("10001");
    day(plain, 1).performClick();
    AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(offer.isShowing());
    assertEquals(plain.getString(R.string.reissueVipOnly), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
  }

  @Test
  public void theSignInRulesShow() throws Exception {
    SignActivity a = sign("10001");
    a.findViewById(R.id.tvSignRule).performClick();
    // Waits until the latest dialog is an AlertDialog, then reads its message view.
    TestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    assertTrue(message.getText().toString().contains("每天签到一次"));
  }

  @Test
  public void theCouponCentrePagesClaimsOnceAndShowsMyCoupons() throws Exception {
    CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
    View root = a.getWindow().getDecorView();
    // The first page gives two games; autoLoadMore fetches the next page, for four in all.
    BaseQuickAdapter<?, ?> games = list(root, R.id.rvList, 2);
    ((SmartRefreshLayout) a.findViewById(R.id.srlRoot)).autoLoadMore();
    list(root, R.id.rvList, 4);
    // a row reused from the general coupons for a game's shows that game's detail link
    ((CouponGame) games.getData().get(0)).setName("通用券");
    // Row 0 is renamed to the special name and the same holder is then rebound to row 1. The
    // detail link must still be visible for that ordinary game.
    assertEquals(View.VISIBLE, TestSupport.rebind(games.getRecyclerView(), 0, 1).itemView.findViewById(R.id.tvDetail).getVisibility());

    RecyclerView coupons = row(games.getRecyclerView(), 0).findViewById(R.id.rvList);
    row(coupons, 0).findViewById(R.id.get).performClick();
    waitToast(a.getString(R.string.getSuccess));
    // The first claim stores coupon id "1" on account 10001, and the second claim of the same
    // coupon is refused.
    assertTrue(server.find("users", "uid", "10001").getJSONArray("coupons").contains("1"));
    row(coupons, 0).findViewById(R.id.get).performClick();
    waitToast("已经领取过了");

    a.findViewById(R.id.tvMy).performClick();
    // Builds the coupon list from the intent that the "my" button started.
    MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    RecyclerView rv = mine.findViewById(R.id.rvList);
    TestSupport.until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
    assertEquals(1, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
  }

  @Test
  public void theInvitePageShowsTheCodeCopiesItAndFallsBackToTheQrSheet() throws Exception {
    ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
    RecyclerView code = a.findViewById(R.id.rvCode);
    TestSupport.until(() -> code.getAdapter() != null);
    // The code list has one row for each character of the invite code, six here, and row 0 holds
    // the first one.
    assertEquals("XH8K2P".length(), code.getAdapter().getItemCount());
    assertEquals("X", ((TextView) row(code, 0).findViewById(R.id.tvCode)).getText().toString());
    a.findViewById(R.id.tvCopy).performClick();
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("XH8K2P", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    assertEquals(View.GONE, a.findViewById(R.id.btShare).getVisibility());
    // performClick runs the listener even on a GONE view, which is how the hidden share button is
    // reached to open the QR sheet.
    a.findViewById(R.id.btShare).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet instanceof BottomSheetDialog);
    assertNotNull(sheet.findViewById(R.id.img_code));
  }

  @Test
  public void theShareHistoryShowsBothTabs() throws Exception {
    ShareHistoryActivity a = Robolectric.buildActivity(ShareHistoryActivity.class).setup().get();
    TabLayout tabs = a.findViewById(R.id.tabLayout);
    assertEquals(2, tabs.getTabCount());
    assertEquals(a.getString(R.string.earnRewards), ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.root)).getText().toString());
    // The first fragment's root view is the list itself, so it is cast straight to RecyclerView
    // below.
    View page = await(() -> a.getSupportFragmentManager().getFragments().isEmpty() ? null : a.getSupportFragmentManager().getFragments().get(0).getView());
    TestSupport.until(() -> ((RecyclerView) page).getAdapter().getItemCount() == 1);
    assertEquals(1, ((RecyclerView) page).getAdapter().getItemCount());
  }

  @Test
  public void theMarketPagesSortsFiltersAndOpensADeal() throws Exception {
    DealActivity a = Robolectric.buildActivity(DealActivity.class).setup().get();
    View root = a.getWindow().getDecorView();
    BaseQuickAdapter<?, ?> deals = list(root, R.id.rvList, 6);
    // a second pull before the page comes (the server holds its replies meanwhile) asks for nothing more
    synchronized (server) {
      // Both pulls happen while the first page request is held. The wait below for more than eight
      // rows then runs its full five seconds, and exactly eight must remain: six plus one page of
      // two, not two pages.
      deals.getLoadMoreModule().loadMoreToLoading();
      shadowOf(Looper.getMainLooper()).idle();
      deals.getLoadMoreModule().loadMoreToLoading();
      shadowOf(Looper.getMainLooper()).idle();
    }
    TestSupport.until(() -> deals.getData().size() > 8);
    assertEquals(8, deals.getData().size());
    // A third pull gets nothing new, so the load-more state ends at End.
    deals.getLoadMoreModule().loadMoreToLoading();
    TestSupport.until(() -> deals.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    assertEquals(LoadMoreStatus.End, deals.getLoadMoreModule().getLoadMoreStatus());

    View header = row(deals.getRecyclerView(), 0);
    header.findViewById(R.id.tvSort).performClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView choices = (ListView) popup.getContentView();
    // Picks the second sort choice; the list reloads to six rows with money "30" at data index 1,
    // and the popup closes.
    choices.performItemClick(choices, 1, 1);
    TestSupport.until(() -> deals.getData().size() == 6 && "30".equals(((Deal) deals.getData().get(1)).getMoney()));
    assertEquals("30", ((Deal) deals.getData().get(1)).getMoney());
    assertFalse(popup.isShowing());

    EditText search = row(deals.getRecyclerView(), 0).findViewById(R.id.etSearch);
    search.setText("赛车");
    // The IME search action runs the query; three rows remain, and the one at data index 1 has the
    // search word in its name.
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    TestSupport.until(() -> deals.getData().size() == 3);
    assertTrue(((Deal) deals.getData().get(1)).getName().contains("赛车"));

    row(deals.getRecyclerView(), 1).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    // The clicked deal opens BaseFragmentActivity with type 9, and the detail screen built from
    // that intent must show the same deal's name.
    assertEquals(9, next.getIntExtra(GlobalKeys.TYPE, 0));
    BaseFragmentActivity detail = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup().get();
    TextView name = detail.findViewById(R.id.tvName);
    TestSupport.until(() -> name.getText().length() > 0);
    assertEquals(((Deal) deals.getData().get(1)).getName(), name.getText().toString());
  }

  @Test
  public void thePromoShowsOnceAndItsCloseButtonClosesIt() throws Exception {
    // Clears the static showDialog flag in MainDialogKt before MainActivity is built, so the promo
    // is allowed to appear.
    ReflectionHelpers.setStaticField(MainDialogKt.class, "showDialog", false);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Waits for a dialog that holds the promo image view, since other dialogs don't count.
    TestSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img) != null);
    Dialog promo = ShadowDialog.getLatestDialog();
    assertTrue(promo.isShowing());
    // A second showMainView call must not open another dialog: after the full five-second pump the
    // latest dialog is still the same one.
    MainDialogKt.showMainView(main);
    TestSupport.until(() -> false);
    assertSame(promo, ShadowDialog.getLatestDialog());
    // The close button must dismiss the promo.
    promo.findViewById(R.id.close).performClick();
    TestSupport.until(() -> !promo.isShowing());
    assertFalse(promo.isShowing());
  }
}
