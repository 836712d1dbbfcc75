/*
 * Robolectric tests of the game pages, their comments and replies, the gift tab of the older game
 * page, and the gift centre, all against a Backend from TestSupport.server() and logged in as
 * "10001". Game screens are built straight from an Intent carrying a "gid" extra. list waits for a
 * pager page, its list and a non-empty adapter, and row waits for a view holder past the header
 * rows. Screens that a click starts are built from the recorded Intent, and claims, likes and
 * replies are checked both on screen and in the server's tables.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.elvonex.core.beans.Pinglun;
import com.elvonex.core.dao.MMKVConsts;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tellerel.core.activities.*;
import com.tellerel.core.utils.TextViewExpandableAnimation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GamePagesTest {
  /**
   * The backend whose tables each test reads to check what the app stored.
   */
  private Backend server;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    MMKVConsts.INSTANCE.setUid("10001");
  }

  private static <A extends FragmentActivity> A open(Class<A> type, String gid) {
    // setup() takes the activity through create, start and resume, so its first requests are under
    // way on return.
    return Robolectric.buildActivity(type, new Intent().putExtra("gid", gid)).setup().get();
  }

  /** The adapter of the list with this id on pager page n, once it has rows. */
  private static BaseQuickAdapter<?, ?> list(FragmentActivity a, int n, int id) throws Exception {
    // A one-slot array lets the lambda keep the list it found, since a Java lambda can only read
    // effectively final locals.
    RecyclerView[] rv = {null};
    // The condition holds only once the page, its list, the list's adapter and at least one data
    // row all exist, in that order.
    TestSupport.until(() -> TestSupport.page(a, n) != null && (rv[0] = TestSupport.page(a, n).findViewById(id)) != null
        && rv[0].getAdapter() != null && !((BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData().isEmpty());
    return (BaseQuickAdapter<?, ?>) rv[0].getAdapter();
  }

  private static View row(BaseQuickAdapter<?, ?> adapter, int position) throws Exception {
    RecyclerView rv = adapter.getRecyclerView();
    // Holder positions count the header rows, so they are added to the data position.
    TestSupport.until(() -> rv.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount()) != null);
    return rv.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount()).itemView;
  }

  @Test
  public void aGamePageShowsMediaDescriptionWelfareAndACommentPreview() throws Exception {
    GameDetailActivity1 a = open(GameDetailActivity1.class, "1");
    BaseQuickAdapter<?, ?> preview = list(a, 0, R.id.pinglun);
    View page = TestSupport.page(a, 0);
    RecyclerView banner = page.findViewById(R.id.banner);
    // the banner, summary and welfare text come together from their own call
    TestSupport.until(() -> banner.getAdapter() != null);
    // The banner shows four media items for game "1".
    assertEquals(4, banner.getAdapter().getItemCount());
    assertTrue(((TextViewExpandableAnimation) page.findViewById(R.id.summary)).getText().toString().startsWith("驾驶星舰"));
    assertTrue(((TextView) page.findViewById(R.id.tvFuli)).getText().toString().contains("首充双倍"));
    // The welfare view stays hidden while the welfare text is shown.
    assertEquals(View.GONE, page.findViewById(R.id.weal).getVisibility());
    assertEquals(2, preview.getData().size());
    // a comment bound again keeps one spacing between its images
    RecyclerView images = TestSupport.rebind(preview.getRecyclerView(), 0, 0).itemView.findViewById(R.id.rvList);
    assertEquals(1, images.getItemDecorationCount());
    Pinglun first = (Pinglun) preview.getData().get(0);
    // is_zan is the string "1" when liked and "0" otherwise.
    String liked = first.is_zan;
    row(preview, 0).findViewById(R.id.tvDianzan).performClick();
    TestSupport.until(() -> !first.is_zan.equals(liked));
    assertEquals("1".equals(liked) ? "0" : "1", first.is_zan);
    page.findViewById(R.id.tvPingLunAll).performClick();
    // "All comments" moves the main pager to page 1, the comments tab.
    assertEquals(1, ((ViewPager2) a.findViewById(R.id.viewPager)).getCurrentItem());
  }

  @Test
  public void theCommentsTabListsCommentsOrSaysThereAreNone() throws Exception {
    GameDetailActivity1 a = open(GameDetailActivity1.class, "1");
    a.checkTab(1);
    BaseQuickAdapter<?, ?> comments = list(a, 1, R.id.rvList);
    // Game "1" has three comments on its comments tab.
    assertEquals(3, comments.getData().size());
    RecyclerView images = TestSupport.rebind(comments.getRecyclerView(), 0, 0).itemView.findViewById(R.id.rvList);
    assertEquals(1, images.getItemDecorationCount());

    // Game "4" has no comments, which the empty-list checks below rely on.
    GameDetailActivity1 none = open(GameDetailActivity1.class, "4");
    none.checkTab(1);
    RecyclerView[] rv = {null};
    // Unlike list, this wait does not need data rows, which an empty list would never reach.
    TestSupport.until(() -> TestSupport.page(none, 1) != null && (rv[0] = TestSupport.page(none, 1).findViewById(R.id.rvList)).getAdapter() != null);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv[0].getAdapter();
    assertTrue(adapter.getData().isEmpty());
    assertEquals("暂无评论", ((TextView) adapter.getEmptyLayout().findViewById(R.id.tv1)).getText().toString());
  }

  @Test
  public void likingACommentTogglesItOnTheServerAndOnScreen() throws Exception {
    GameDetailActivity1 a = open(GameDetailActivity1.class, "1");
    a.checkTab(1);
    BaseQuickAdapter<?, ?> adapter = list(a, 1, R.id.rvList);
    Pinglun first = (Pinglun) adapter.getData().get(0);
    boolean liked = server.find("pinglun", "id", first.id).getJSONArray("zans").contains("10001");
    // The comment's is_zan must agree with the server before the tap.
    assertEquals(liked ? "1" : "0", first.is_zan);
    row(adapter, 0).findViewById(R.id.tvDianzan).performClick();
    TestSupport.until(() -> first.is_zan.equals(liked ? "0" : "1"));
    assertEquals(liked ? "0" : "1", first.is_zan);
    // The server's like array must now include or lack "10001", the opposite of before.
    assertEquals(!liked, server.find("pinglun", "id", first.id).getJSONArray("zans").contains("10001"));
  }

  @Test
  public void aCommentOpensItsRepliesAndAReplyIsStoredAndShown() throws Exception {
    GameDetailActivity1 a = open(GameDetailActivity1.class, "1");
    a.checkTab(1);
    row(list(a, 1, R.id.rvList), 0).findViewById(R.id.tvPinglun).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    // The reply button's click is recorded as an Intent, from which the comment detail screen is
    // built.
    CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
    RecyclerView replies = detail.findViewById(R.id.rvList);
    int before = server.where("replies", "pid", "1").size();
    // This screen's list has one row per stored reply, with no extra rows.
    TestSupport.until(() -> replies.getAdapter().getItemCount() == before);
    assertEquals(before, replies.getAdapter().getItemCount());

    detail.findViewById(R.id.tvReply).performClick();
    BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etContent)).setText("我来回复一下");
    dialog.findViewById(R.id.btSend).performClick();
    TestSupport.until(() -> replies.getAdapter().getItemCount() == before + 1);
    // The new reply is stored after the existing ones, at index before, and the list grows by one.
    assertEquals("我来回复一下", ((JSONObject) server.where("replies", "pid", "1").get(before)).getString("content"));
    assertEquals(before + 1, replies.getAdapter().getItemCount());
  }

  @Test
  public void theOlderGamePageListsDiscussionsPageByPageUntilTheLast() throws Exception {
    GameDetailActivity a = open(GameDetailActivity.class, "1");
    BaseQuickAdapter<?, ?> adapter = list(a, 0, R.id.recyclerView);
    TestSupport.until(() -> adapter.getData().size() == 6);
    // The first load fills six rows: a header and five posts.
    assertEquals("header and the first five posts", 6, adapter.getData().size());
    adapter.getLoadMoreModule().loadMoreToLoading();
    TestSupport.until(() -> adapter.getData().size() == 8);
    assertEquals(8, adapter.getData().size());
    adapter.getLoadMoreModule().loadMoreToLoading();
    // A third load finds nothing more, so the state becomes End and the list stays at 8 rows.
    TestSupport.until(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    assertEquals(8, adapter.getData().size());
  }

  /** The older game page on its gift tab, which comes once the game has loaded. */
  private static GameDetailActivity giftTab(String gid) throws Exception {
    GameDetailActivity a = open(GameDetailActivity.class, gid);
    ViewPager2 pager = a.findViewById(R.id.viewPager);
    // The pager gets its adapter only once the game has loaded, so the tab cannot be chosen
    // earlier.
    TestSupport.until(() -> pager.getAdapter() != null);
    pager.setCurrentItem(1, false);
    return a;
  }

  private static int codesLeft(Backend server, String gift) {
    // Codes left in the gift's pool on the server.
    return server.find("gifts", "id", gift).getJSONArray("codes").size();
  }

  @Test
  public void claimingAGiftShowsACodeFromThePoolAndCopiesIt() throws Exception {
    GameDetailActivity a = giftTab("1");
    BaseQuickAdapter<?, ?> gifts = list(a, 1, R.id.recyclerView);
    int left = codesLeft(server, "1");
    View row = row(gifts, 0);
    // The remaining share is worked out from a pool of four with integer division: 3 codes left
    // show 75%, 1 shows 25%.
    assertEquals("剩余 " + left * 100 / 4 + "%", ((TextView) row.findViewById(R.id.tvSy)).getText().toString());
    // The first code in the pool is the one the claim is expected to hand out.
    String next = server.find("gifts", "id", "1").getJSONArray("codes").getString(0);

    row.findViewById(R.id.btGet).performClick();
    TestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
    // The dialog's positive button copies the code to the clipboard.
    alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestSupport.until(() -> true);
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(next, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    // The claim removes one code from the pool.
    assertEquals(left - 1, codesLeft(server, "1"));
  }

  @Test
  public void claimingFromAnEmptyPoolShowsTheServersMessage() throws Exception {
    // Gift "2" has an empty pool, so the claim shows the server's message as a toast.
    GameDetailActivity a = giftTab("2");
    row(list(a, 1, R.id.recyclerView), 0).findViewById(R.id.btGet).performClick();
    TestSupport.until(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theGiftCentreListsGamesPerTabSearchesAndOpensAGame() throws Exception {
    GiftActivity a = Robolectric.buildActivity(GiftActivity.class).setup().get();
    // its pages are the fragments of item ids 1 and 2
    assertEquals(3, list(a, 1, R.id.rvList).getData().size());
    ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(1, false);
    // After moving to the second tab, page 2 lists one game.
    assertEquals(1, list(a, 2, R.id.rvList).getData().size());

    EditText search = a.findViewById(R.id.etSearch);
    search.setText("星海");
    // The search runs from the keyboard's search action, not from a button.
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(0, false);
    // Back on the first tab, its list shrinks to the one matching game.
    TestSupport.until(() -> list0(a) == 1);
    assertEquals(1, list0(a));
    a.findViewById(R.id.ivClose).performClick();
    // The close button drops the search and brings back all three games.
    TestSupport.until(() -> list0(a) == 3);
    assertEquals(3, list0(a));

    row(list(a, 1, R.id.rvList), 0).performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(GiftItemActivity.class.getName(), next.getComponent().getClassName());
    // A game row opens GiftItemActivity and passes the game's id as "gid".
    assertEquals("1", next.getStringExtra("gid"));
  }

  private static int list0(FragmentActivity a) {
    View page = TestSupport.page(a, 1);
    RecyclerView rv = page == null ? null : page.findViewById(R.id.rvList);
    // Gives -1 while the page, its list or its adapter is missing, so a wait on it keeps going
    // rather than throwing.
    return rv == null || rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
  }
}
