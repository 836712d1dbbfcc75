/*
 * Robolectric tests of the game tab and the screens it opens, run against the in-process Backend
 * from TestSupport.server(), whose tables the tests query to check what the app wrote. Each test
 * builds an activity or hosts a fragment, then polls with TestSupport.until, because replies fill
 * the views asynchronously. The helpers chain: await polls until a view exists, page takes a
 * ViewPager2 page's item view, and rows waits until a list inside that page holds an exact number
 * of rows. setUp stores uid 10001 before every test, so requests run as that user unless a test
 * switches it.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvonex.core.beans.Game1;
import com.elvonex.core.beans.YuYue;
import com.elvonex.core.dao.MMKVConsts;
import com.elvonex.core.requests.GameRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tellerel.core.activities.*;
import com.tellerel.core.fragments.v3.*;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
  /**
   * Backend the tests inspect with find to confirm server-side effects such as reservations, read
   * flags and deletions.
   */
  private Backend server;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    // The stored uid decides whose data the screens request, and the reservation test expects
    // 10001 in a game's uids array, so the uid must be set before any screen is built.
    MMKVConsts.INSTANCE.setUid("10001");
  }

  /**
   * Returns the activity from the controller that TestSupport.host gives for the fragment.
   */
  private static AppCompatActivity host(Fragment fragment) {
    return TestSupport.host(fragment).get();
  }

  /** Waits for what the supplier gives to be non-null, and returns it. */
  private static <T> T await(Supplier<T> what) throws Exception {
    // The supplier runs once per poll and once more for the return value, so it must have no side
    // effects and may hand back a newer object than the one that passed.
    TestSupport.until(() -> what.get() != null);
    return what.get();
  }

  /** The item view of pager page n, whose adapter is a list adapter. */
  private static View page(ViewPager2 pager, int n) {
    // ViewPager2 keeps its pages in an internal RecyclerView at child 0; a page not yet laid out
    // has no holder, so null comes back and await keeps polling.
    RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(n);
    return holder == null ? null : holder.itemView;
  }

  /** The rows of the list with this id inside the view, once there are some. */
  private static BaseQuickAdapter<?, ?> rows(View view, int id, int count) throws Exception {
    RecyclerView rv = view.findViewById(id);
    // The count must match exactly, not as a minimum: a list expected to reach 7 rows that shows 5
    // keeps until waiting. The cast assumes the list uses a BaseQuickAdapter.
    TestSupport.until(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == count);
    return (BaseQuickAdapter<?, ?>) rv.getAdapter();
  }

  @Test
  public void theGameTabShowsFiveTabsOverTheirPages() {
    AppCompatActivity a = host(new GameFragment());
    TabLayout tabs = a.findViewById(R.id.tabLayout);
    assertEquals(5, tabs.getTabCount());
    // Index 2 is the third tab, and its label must equal the game3 string.
    assertEquals(a.getString(R.string.game3), tabs.getTabAt(2).getText().toString());
    // The pager needs one page per tab, five in all.
    assertEquals(5, ((ViewPager2) a.findViewById(R.id.viewpager)).getAdapter().getItemCount());
    a.findViewById(R.id.search).performClick();
    // The click is checked through the intent recorded by the activity's shadow; SearchActivity
    // itself is not started.
    assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theRankPageListsEachCategorysGamesAndSwitchesWithTheTab() throws Exception {
    RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
    // setup() has run create, start and resume, yet the pager or its adapter may appear later, so
    // both are polled for.
    ViewPager2 pager = await(() -> {
      ViewPager2 p = a.findViewById(R.id.viewpager);
      return p != null && p.getAdapter() != null ? p : null;
    });
    // Page 0 lists four games; checking the first and the last name pins the order the server
    // returns.
    BaseQuickAdapter<?, ?> all = rows(await(() -> page(pager, 0)), R.id.recyclerView, 4);
    assertEquals("星海传说", ((Game1) all.getData().get(0)).getName());
    assertEquals("萌宠农场", ((Game1) all.getData().get(3)).getName());
    ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
    // Selecting tab 2 must move the pager so page 2 binds; that category holds a single game.
    BaseQuickAdapter<?, ?> strategy = rows(await(() -> page(pager, 2)), R.id.recyclerView, 1);
    assertEquals("王城守卫", ((Game1) strategy.getData().get(0)).getName());
  }

  @Test
  public void theServerPageListsServersPageByPageAndSaysWhenThereAreNoMore() throws Exception {
    ServerActivity a = Robolectric.buildActivity(ServerActivity.class).setup().get();
    ViewPager2 pager = await(() -> a.findViewById(R.id.viewpager));
    View upcoming = await(() -> page(pager, 0));
    // The upcoming list's first page holds 5 rows.
    assertEquals(5, rows(upcoming, R.id.recyclerView, 5).getData().size());
    SmartRefreshLayout root = upcoming.findViewById(R.id.root);
    // autoLoadMore fires the layout's load-more listener; the next page adds 2 rows, so 5 + 2 = 7.
    root.autoLoadMore();
    BaseQuickAdapter<?, ?> servers = rows(upcoming, R.id.recyclerView, 7);
    // Waiting for the layout to settle back to None lets the next autoLoadMore start a fresh load.
    TestSupport.until(() -> root.getState() == RefreshState.None);
    root.autoLoadMore();
    // The third page brings nothing, so the app shows the noHaveMore toast and the list stays at
    // 7.
    TestSupport.until(() -> a.getString(R.string.noHaveMore).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(a.getString(R.string.noHaveMore), ShadowToast.getTextOfLatestToast());
    assertEquals(7, servers.getData().size());

    // a tap on a row while a pull-to-refresh waits for its reply opens nothing
    View second = servers.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
    ((OnRefreshListener) ReflectionHelpers.getField(root, "mRefreshListener")).onRefresh(root);
    // The refresh listener has just been called straight from the layout's private field, with no
    // pull gesture, so this click lands before the refresh reply has arrived.
    second.performClick();
    assertNull(shadowOf(a).getNextStartedActivity());
    // The refresh reloads the first page only, so the list shrinks back to 5 rows.
    TestSupport.until(() -> servers.getData().size() == 5);

    // Once the reply is in, row 1 opens the detail page with gid 2.
    servers.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("2", next.getStringExtra("gid"));

    // Without smooth scrolling, page 1 binds at once; its list holds 3 rows.
    pager.setCurrentItem(1, false);
    rows(await(() -> page(pager, 1)), R.id.recyclerView, 3);
  }

  @Test
  public void theServerTabOfTheBarsGameItemLoadsBothListsEachTimeItIsOpened() throws Exception {
    // Four rounds, each with a fresh MainActivity, check that both lists load every time the tab
    // is opened, not only the first time.
    for (int run = 0; run < 4; run++) {
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.game);
      // The bottom-bar fragments are found under their menu item id turned into a string.
      Fragment game = await(() -> main.getSupportFragmentManager().findFragmentByTag("" + R.id.game));
      ((TabLayout) game.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
      ViewPager2 pager = await(() -> {
        // FragmentStateAdapter tags its page fragments "f" plus the item id, so with default ids
        // f2 is the third page.
        Fragment servers = game.getChildFragmentManager().findFragmentByTag("f2");
        return servers == null || servers.getView() == null ? null : servers.getView().findViewById(R.id.viewpager);
      });
      assertEquals(5, rows(await(() -> page(pager, 0)), R.id.recyclerView, 5).getData().size());
      assertEquals(3, rows(await(() -> page(pager, 1)), R.id.recyclerView, 3).getData().size());
    }
  }

  @Test
  public void reservingAGameMarksItOnTheServerAndOnScreenOnce() throws Exception {
    AppCompatActivity a = host(new GameYuYueFragment());
    // The fragment's list holds two games that can be reserved.
    BaseQuickAdapter<?, ?> games = rows(a.findViewById(android.R.id.content), R.id.recyclerView, 2);
    Supplier<TextView> reserve = () -> games.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDetail);
    assertEquals(a.getString(R.string.reserve), await(reserve).getText().toString());
    reserve.get().performClick();
    // The label changes only after the server replies, so it is polled for.
    TestSupport.until(() -> a.getString(R.string.reserved).equals(reserve.get().getText().toString()));
    assertEquals(a.getString(R.string.reserved), reserve.get().getText().toString());
    // The server's yuyue row with id 1 must now list the user.
    assertTrue(server.find("yuyue", "id", "1").getJSONArray("uids").contains("10001"));

    // a row tapped and then reused for another game before the reply marks the game tapped
    RecyclerView.ViewHolder row = TestSupport.rebind(games.getRecyclerView(), 1, 1);
    // TestSupport.rebind has given a holder for row 1; tapping it and then binding the same holder
    // to row 0 before the reply checks that the reply updates the game that was tapped.
    row.itemView.findViewById(R.id.tvDetail).performClick();
    ((RecyclerView.Adapter) games).bindViewHolder(row, 0);
    // The flag is read from the data list, so index 1 must be marked even though the holder now
    // shows row 0.
    TestSupport.until(() -> ((YuYue) games.getData().get(1)).is_yuyue());
    assertTrue(((YuYue) games.getData().get(1)).is_yuyue());
    assertTrue(server.find("yuyue", "id", "2").getJSONArray("uids").contains("10001"));

    // Repeating the request for game 1 straight through GameRequest must end in a toast with the
    // fixed text below.
    GameRequest.INSTANCE.yuyueAdd("1", () -> kotlin.Unit.INSTANCE);
    TestSupport.until(() -> "已预约".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("已预约", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pagesClosedBeforeTheirRepliesComeFillNothing() throws Exception {
    MMKVConsts.INSTANCE.setGid("1");
    Fragment[] pages = {new HomeGroupChatFragment(), GameRankFragment.Companion.newInstance(0), new MeFragment(), new CommentFragment()};
    // Each page is hosted and then paused, stopped and destroyed at once, before any reply can
    // arrive.
    for (Fragment page : pages) TestSupport.host(page).pause().stop().destroy();
    // The condition never holds, so this call only gives the late replies time to reach the
    // destroyed pages; the test checks only that nothing they do breaks.
    TestSupport.until(() -> false);
  }

  @Test
  public void aSearchFindsGamesByNameOrSaysThereAreNone() throws Exception {
    SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    ((EditText) a.findViewById(R.id.etSearch)).setText("星");
    // The query is whatever etSearch holds when the button is clicked.
    a.findViewById(R.id.btSearch).performClick();
    BaseQuickAdapter<?, ?> found = rows(a.findViewById(android.R.id.content), R.id.rvList, 1);
    assertEquals("星海传说", ((Game1) found.getData().get(0)).getName());

    ((EditText) a.findViewById(R.id.etSearch)).setText("不存在的游戏");
    a.findViewById(R.id.btSearch).performClick();
    // A query with no match empties the same adapter and gives it an empty layout; the wait needs
    // both, since the data may empty before the layout is set.
    TestSupport.until(() -> found.getData().isEmpty() && found.getEmptyLayout() != null);
    assertEquals(a.getString(R.string.noGameFound), ((TextView) found.getEmptyLayout().findViewById(R.id.tv1)).getText().toString());
  }

  @Test
  public void theNoticeListReadsAndDeletesTheUsersNotices() throws Exception {
    // The notices belong to user 10002, so the uid is switched before the activity requests them.
    MMKVConsts.INSTANCE.setUid("10002");
    NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
    BaseQuickAdapter<?, ?> notices = rows(a.findViewById(android.R.id.content), R.id.rvList, 2);
    Supplier<View> dot = () -> notices.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vDot);
    // A visible dot marks row 0 as unread.
    assertEquals(View.VISIBLE, await(dot).getVisibility());
    notices.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
    // Opening the notice must set read to 1 for notice id 3 on the server and also hide the dot,
    // so both are waited for.
    TestSupport.until(() -> server.find("notices", "id", 3).getIntValue("read") == 1 && dot.get().getVisibility() == View.GONE);
    assertEquals(View.GONE, dot.get().getVisibility());

    // Deleting row 1 removes notice id 4 on the server and from the list, leaving 2 - 1 = 1 row.
    notices.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDelete).performClick();
    TestSupport.until(() -> notices.getData().size() == 1);
    assertEquals(1, notices.getData().size());
    assertNull(server.find("notices", "id", 4));
  }
}
