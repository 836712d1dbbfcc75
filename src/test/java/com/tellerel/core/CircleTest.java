/*
 * Robolectric tests of the circle tab and its post and comment screens, run against a Backend from
 * TestSupport.server() whose tables are read to compare with the screen. Each test starts logged
 * in as "10001" on a MainActivity switched to the circle tab. feed, comments, row and await wait
 * for the list or view a step needs before it goes on. say fills and sends the latest bottom-sheet
 * input box, and like checks a count against the server before and after a tap. Screens that a
 * click starts are built from the recorded Intent by hand.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.elvonex.core.beans.DynamicBean;
import com.elvonex.core.beans.DynamicGameBean;
import com.elvonex.core.dao.MMKVConsts;
import androidx.databinding.DataBindingUtil;
import com.tellerel.core.databinding.ItemDynamicDiscuss2Binding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.tellerel.core.activities.*;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
  private Backend server;
  private MainActivity main;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    // The uid is stored before the activity is built, so its first requests are made as a
    // logged-in user.
    MMKVConsts.INSTANCE.setUid("10001");
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The circle tab is selected only once the stored circle config holds its expected entry, so
    // the tab builds from that config.
    TestSupport.until(() -> MMKVConsts.INSTANCE.getQuanzi().contains("视频"));
    ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.circle);
  }

  /**
   * Evaluates what twice, so it must give the same non-null value on the second call as on the
   * first.
   */
  private static <T> T await(Supplier<T> what) throws Exception {
    TestSupport.until(() -> what.get() != null);
    return what.get();
  }

  /** The feed's adapter once it holds this many rows. */
  private BaseQuickAdapter<?, ?> feed(int rows) throws Exception {
    // Page 0 of the circle pager may not exist yet; until then the supplier gives null and await
    // keeps waiting.
    RecyclerView rev = await(() -> TestSupport.page(main, 0) == null ? null : TestSupport.page(main, 0).findViewById(R.id.rev));
    TestSupport.until(() -> ((BaseQuickAdapter<?, ?>) rev.getAdapter()).getData().size() == rows);
    return (BaseQuickAdapter<?, ?>) rev.getAdapter();
  }

  /** The item view of data row n of a list adapter, past its header. */
  private static View row(RecyclerView rv, int n) throws Exception {
    // Adapter positions count header layouts first, so data row n sits at n plus the header count.
    int position = n + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
    // A view holder exists only for laid-out positions, so the list is scrolled there before the
    // holder is looked up.
    rv.scrollToPosition(position);
    return await(() -> rv.findViewHolderForAdapterPosition(position)).itemView;
  }

  private static void say(String text) {
    // The newest dialog is taken to be the bottom sheet that the preceding click opened; any other
    // dialog fails the cast.
    BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etContent)).setText(text);
    dialog.findViewById(R.id.btSend).performClick();
  }

  /**
   * The array of user ids that liked the row, read fresh from the server on every call.
   */
  private JSONArray zans(String table, String id) {
    return server.find(table, "id", id).getJSONArray("zans");
  }

  @Test
  public void theFeedListsPostsPageByPageWithAGameCardAfterEveryThirdPost() throws Exception {
    BaseQuickAdapter<?, ?> feed = feed(6);
    // Data row 3 is a game card, not a post, while row 0 is post "1".
    assertTrue(feed.getData().get(3) instanceof DynamicGameBean);
    assertEquals("1", ((DynamicBean) feed.getData().get(0)).id);
    // a row that showed post 2's video, reused for post 4 that has no media, shows no player
    int header = feed.getHeaderLayoutCount();
    // Data rows 1 and 4 are posts "2" and "4", because row 3 is the game card.
    View reused = TestSupport.rebind(feed.getRecyclerView(), header + 1, header + 4).itemView;
    assertEquals(View.GONE, reused.findViewById(R.id.videoPlayer).getVisibility());

    // a page the server refuses (its account is gone) fails, and the next load-more asks for it again
    MMKVConsts.INSTANCE.setUid("99999");
    feed.getLoadMoreModule().loadMoreToLoading();
    TestSupport.until(() -> feed.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
    assertEquals(LoadMoreStatus.Fail, feed.getLoadMoreModule().getLoadMoreStatus());
    MMKVConsts.INSTANCE.setUid("10001");
    feed.getLoadMoreModule().loadMoreToLoading();
    // The retry gets the very page that failed: the list reaches 11 rows, and row 6 holds post
    // "6".
    TestSupport.until(() -> feed.getData().size() == 11);
    assertEquals("6", ((DynamicBean) feed.getData().get(6)).id);
    feed.getLoadMoreModule().loadMoreToLoading();
    // One row more than the posts table, and the load-more state must then be End.
    TestSupport.until(() -> feed.getData().size() == server.table("posts").size() + 1);
    assertEquals(LoadMoreStatus.End, feed.getLoadMoreModule().getLoadMoreStatus());
  }

  /** Taps a row's like count, which shows the server's, and checks that both moved by one. */
  private void like(TextView count, String table, String id) throws Exception {
    int before = zans(table, id).size();
    // The count shown must match the server before the tap.
    assertEquals("" + before, count.getText().toString());
    count.performClick();
    // The screen changes only after the server answers, so the wait needs both the stored array to
    // change and the text to match it.
    TestSupport.until(() -> zans(table, id).size() != before && count.getText().toString().equals("" + zans(table, id).size()));
    // A tap may like or unlike, depending on what was stored, so only the size of the change is
    // checked.
    assertEquals(1, Math.abs(zans(table, id).size() - before));
    assertEquals("" + zans(table, id).size(), count.getText().toString());
  }

  @Test
  public void aLikeOnAPostTogglesItsCountOnTheServerAndOnScreenAfterLogin() throws Exception {
    BaseQuickAdapter<?, ?> feed = feed(6);
    DynamicBean post = (DynamicBean) feed.getData().get(0);
    TextView count = row(feed.getRecyclerView(), 0).findViewById(R.id.tvZan);
    // With an empty uid the tap must start LoginActivity and leave the count alone.
    MMKVConsts.INSTANCE.setUid("");
    count.performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    MMKVConsts.INSTANCE.setUid("10001");
    // Read from the server so the test holds whatever the seed data says; two likes bring the post
    // back to that state.
    boolean liked = zans("posts", post.id).contains("10001");
    like(count, "posts", post.id);
    // is_zan must follow the first toggle: 1 when the post had not been liked, 0 when it had.
    assertEquals(liked ? 0 : 1, post.is_zan);
    like(count, "posts", post.id);
    assertEquals(liked, zans("posts", post.id).contains("10001"));
  }

  /** Opens post n of the feed on its comments screen. */
  private PingLunDetailActivity openPost(int n) throws Exception {
    row(feed(6).getRecyclerView(), n).performClick();
    // Robolectric records started activities rather than running them, so the Intent is taken and
    // the comments screen built from it.
    Intent next = shadowOf(main).getNextStartedActivity();
    return Robolectric.buildActivity(PingLunDetailActivity.class, next).setup().get();
  }

  private static BaseQuickAdapter<DynamicBean, ?> comments(Activity a, int count) throws Exception {
    RecyclerView list = a.findViewById(R.id.rvList1);
    TestSupport.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
    return (BaseQuickAdapter<DynamicBean, ?>) list.getAdapter();
  }

  @Test
  public void aPostOpensWithItsCommentsAndTheirFirstReplies() throws Exception {
    PingLunDetailActivity a = openPost(0);
    BaseQuickAdapter<DynamicBean, ?> comments = comments(a, count(server, "1"));
    DynamicBean first = comments.getData().get(0);
    // Each comment carries at most two replies as a preview, however many it has in data_num.
    assertEquals(Math.min(2, first.data_num), first.data.size());
    ItemDynamicDiscuss2Binding row = DataBindingUtil.getBinding(row(comments.getRecyclerView(), 0));
    // The "all replies" line shows the full reply count.
    assertEquals("查看全部 " + first.data_num + " 条回复", row.tvShow.getText().toString());
    TextView post = comments.getHeaderLayout().findViewById(R.id.tvContent);
    // The post header text loads apart from the comment list, so the test waits for it to be
    // non-empty.
    TestSupport.until(() -> post.getText().length() > 0);
    assertTrue(post.getText().toString().startsWith("今天在星海传说"));
  }

  @Test
  public void aPostsVideoCellHasTheGridsWidth() throws Exception {
    // Data row 1 is post "2", the post with a video.
    PingLunDetailActivity a = openPost(1);
    RecyclerView grid = await(() -> a.findViewById(R.id.rvList2));
    // Waits until the first cell is laid out with a width, so the width comparison is not made
    // against 0.
    View cell = await(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getWidth() > 0 ? grid.getChildAt(0) : null);
    assertEquals(View.VISIBLE, cell.findViewById(R.id.videoPlayer).getVisibility());
    assertEquals(grid.getWidth(), cell.getWidth());
  }

  /** How many top-level comments the post has on the server. */
  private static int count(Backend server, String post) {
    int n = 0;
    // Top-level comments are those whose pid is empty; replies have the parent's id there.
    for (Object c : server.where("dcomments", "did", post)) if (((JSONObject) c).getString("pid").isEmpty()) n++;
    return n;
  }

  @Test
  public void aCommentAndAReplyAreStoredAndShownAfterTheReload() throws Exception {
    PingLunDetailActivity a = openPost(0);
    int before = count(server, "1");
    // Waits for the first load, so that before + 1 is reached by the new comment and not by the
    // first load.
    comments(a, before);
    a.findViewById(R.id.tvDiscuss).performClick();
    say("新评论");
    BaseQuickAdapter<DynamicBean, ?> comments = comments(a, before + 1);
    // A new comment is appended after the existing ones, at index before.
    assertEquals("新评论", comments.getData().get(before).content);

    DynamicBean first = comments.getData().get(0);
    ((ItemDynamicDiscuss2Binding) DataBindingUtil.getBinding(row(comments.getRecyclerView(), 0))).conTitle.performClick();
    say("回复第一条");
    TestSupport.until(() -> comments.getData().get(0).data_num == first.data_num + 1);
    assertEquals(first.data_num + 1, comments.getData().get(0).data_num);
    // Exactly one stored reply has that content, so the send was made only once.
    assertEquals(1, server.where("dcomments", "content", "回复第一条").size());
  }

  @Test
  public void likingThePostAndACommentChangeTheRightCounts() throws Exception {
    PingLunDetailActivity a = openPost(0);
    BaseQuickAdapter<DynamicBean, ?> comments = comments(a, count(server, "1"));
    TextView postZan = await(() -> a.findViewById(R.id.tvDianzan));
    // The post's like count gets its click listener only after the post has loaded.
    TestSupport.until(() -> postZan.hasOnClickListeners());
    like(postZan, "posts", "1");

    // Comment row 1 is used so that its count is not the post's count.
    String comment = comments.getData().get(1).id;
    like(((ItemDynamicDiscuss2Binding) DataBindingUtil.getBinding(row(comments.getRecyclerView(), 1))).tvZan, "dcomments", comment);
    // Liking the comment must leave the post's count at the server's value.
    assertEquals("" + zans("posts", "1").size(), postZan.getText().toString());
  }

  @Test
  public void allRepliesOpenWhereAReplyToAReplyIsStoredAndALikeReloadsTheComments() throws Exception {
    PingLunDetailActivity a = openPost(0);
    BaseQuickAdapter<DynamicBean, ?> comments = comments(a, count(server, "1"));
    ((ItemDynamicDiscuss2Binding) DataBindingUtil.getBinding(row(comments.getRecyclerView(), 0))).tvShow.performClick();
    Intent all = shadowOf(a).getNextStartedActivity();
    PingLunErJiDetailActivity replies = Robolectric.buildActivity(PingLunErJiDetailActivity.class, all).setup().get();
    RecyclerView list = replies.findViewById(R.id.rvList1);
    int before = server.where("dcomments", "pid", "1").size();
    // The replies list shows one row more than the stored replies to comment "1".
    TestSupport.until(() -> list.getAdapter().getItemCount() == before + 1);
    DynamicBean target = (DynamicBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
    row(list, 0).performClick();
    say("接着回复");
    TestSupport.until(() -> server.where("dcomments", "pid", "1").size() == before + 1);
    // The new reply is the last stored under that parent, and its huifu field names the reply it
    // answers by pet_name.
    JSONObject stored = (JSONObject) server.where("dcomments", "pid", "1").get(before);
    assertEquals("回复@" + target.pet_name + "：", stored.getString("huifu"));

    TextView zan = row(list, 0).findViewById(R.id.tvZan);
    assertEquals("" + zans("dcomments", target.id).size(), zan.getText().toString());
    zan.performClick();
    TestSupport.until(() -> zans("dcomments", target.id).contains("10001"));
    // Back from the replies screen sets RESULT_OK, which is handed to the comments screen by hand,
    // since Robolectric doesn't deliver it; the comments then reload with the new reply counted.
    replies.onBackPressed();
    assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());
    shadowOf(a).receiveResult(all, Activity.RESULT_OK, null);
    TestSupport.until(() -> comments(a).getData().get(0).data_num == before + 1);
    assertEquals(before + 1, comments(a).getData().get(0).data_num);

    // a reply without a reply name shows its content with nothing marked
    target.huifu = null;
    TextView content = TestSupport.rebind(list, 1, 1).itemView.findViewById(R.id.tvContent);
    assertEquals(target.content, content.getText().toString());
    // No ClickableSpan in the text means no name was marked as a link.
    assertEquals(0, ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class).length);
  }

  private static BaseQuickAdapter<DynamicBean, ?> comments(Activity a) {
    return (BaseQuickAdapter<DynamicBean, ?>) ((RecyclerView) a.findViewById(R.id.rvList1)).getAdapter();
  }

  @Test
  public void aNewPostShowsAtTheTopOfTheFeed() throws Exception {
    feed(6);
    // The floating button on the feed page starts PinglunActivity.
    TestSupport.page(main, 0).findViewById(R.id.fab).performClick();
    PinglunActivity write = Robolectric.buildActivity(PinglunActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ((EditText) write.findViewById(R.id.etContent)).setText("我的新动态");
    ((EditText) write.findViewById(R.id.etImages)).setText("http://127.0.0.1:8321/img/mine.png");
    write.findViewById(R.id.btPublish).performClick();
    TestSupport.until(write::isFinishing);
    // The new post is stored first in the posts table.
    assertEquals("我的新动态", server.table("posts").getJSONObject(0).getString("content"));

    SwipeRefreshLayout swipe = TestSupport.page(main, 0).findViewById(R.id.swipe);
    ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    BaseQuickAdapter<?, ?> feed = feed(6);
    // feed(6) can be satisfied by the old rows, so the test also waits for the new post in row 0.
    TestSupport.until(() -> "我的新动态".equals(((DynamicBean) feed.getData().get(0)).content));
    assertEquals("我的新动态", ((DynamicBean) feed.getData().get(0)).content);
  }

  @Test
  public void theTabsFollowTheConfig() throws Exception {
    // The circle fragment is tagged with its menu item id as a string.
    View circle = main.getSupportFragmentManager().findFragmentByTag("" + R.id.circle).getView();
    TabLayout tabs = circle.findViewById(R.id.tabLayout);
    TestSupport.until(() -> tabs.getTabCount() == 3);
    assertEquals("直播", tabs.getTabAt(1).getText().toString());
    tabs.getTabAt(1).select();
    View live = await(() -> TestSupport.page(main, 1));
    assertEquals("暂未开播", ((TextView) live.findViewById(R.id.tv1)).getText().toString());
    tabs.getTabAt(2).select();
    // Page 2 of the circle pager is itself the RecyclerView of videos.
    RecyclerView videos = (RecyclerView) await(() -> TestSupport.page(main, 2));
    TestSupport.until(() -> videos.getAdapter().getItemCount() == 2);
    assertEquals(2, videos.getAdapter().getItemCount());
    assertEquals(Color.BLACK, ((ColorDrawable) tabs.getBackground()).getColor());

    // the page made again, as when it comes back, has a tab per entry still
    Fragment page = main.getSupportFragmentManager().findFragmentByTag("" + R.id.circle);
    // commitNow runs each step at once; detach then attach rebuilds the fragment's view, and the
    // tab count must stay 3 rather than grow.
    main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
    main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    assertEquals(3, ((TabLayout) page.getView().findViewById(R.id.tabLayout)).getTabCount());
  }
}
