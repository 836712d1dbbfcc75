/*
 * Robolectric tests of the MainActivity home screen: the multi-type feed, its pull-to-refresh, the
 * home sub-tabs and the bottom bar. setUp builds a fresh MainActivity with uid 10001 for each
 * test, and feed() polls until the rvRecom list has rows, so each test that uses it starts on a
 * loaded feed. Rows are found by item type: types maps the feed to its type list, row takes the
 * first row of a given type, at scrolls a position into view and waits for its holder, and first
 * waits for a nested list's first holder. A test that changes a server table restores it in a
 * finally block.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.elvonex.core.beans.Game1;
import com.elvonex.core.beans.HomeV3MultiItem;
import com.elvonex.core.dao.GlobalConsts;
import com.elvonex.core.dao.GlobalKeys;
import com.elvonex.core.dao.MMKVConsts;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.tellerel.core.activities.*;
import com.tellerel.core.fragments.v3.GameFragment;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  private Backend server;
  /**
   * Built anew in setUp, so each test gets its own activity and its own start-up requests.
   */
  private MainActivity main;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server();
    MMKVConsts.INSTANCE.setUid("10001");
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** The home feed's adapter once its rows are in. */
  private BaseQuickAdapter<HomeV3MultiItem, ?> feed() throws Exception {
    RecyclerView[] rv = {null};
    // A lambda can only capture effectively final locals, so the found list is passed out through
    // a one-element array; it must exist and hold rows before the wait ends.
    TestSupport.until(() -> (rv[0] = main.findViewById(R.id.rvRecom)) != null && !((BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData().isEmpty());
    return (BaseQuickAdapter<HomeV3MultiItem, ?>) rv[0].getAdapter();
  }

  private static List<Integer> types(BaseQuickAdapter<HomeV3MultiItem, ?> feed) {
    // The item types in feed order, such as [0, 8, 5, 7, 6, 7, 7, 4] for the full feed.
    return feed.getData().stream().map(HomeV3MultiItem::getItemType).collect(Collectors.toList());
  }

  /** The item view of the feed row of this type, laid out. */
  private static View row(BaseQuickAdapter<HomeV3MultiItem, ?> feed, int type) throws Exception {
    // indexOf picks the first row of that type; a type missing from the feed yields -1.
    return at(feed, types(feed).indexOf(type));
  }

  private static View at(BaseQuickAdapter<HomeV3MultiItem, ?> feed, int position) throws Exception {
    RecyclerView rv = feed.getRecyclerView();
    // RecyclerView creates holders only for rows in view, so the position is scrolled to first and
    // its holder waited for after layout.
    rv.scrollToPosition(position);
    TestSupport.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  private static RecyclerView.ViewHolder first(RecyclerView inner) throws Exception {
    // A nested list binds its rows only after the outer row is laid out, hence the wait.
    TestSupport.until(() -> inner.findViewHolderForAdapterPosition(0) != null);
    return inner.findViewHolderForAdapterPosition(0);
  }

  @Test
  public void theHomeFeedShowsSlidesFunctionsPicksCategoriesAndHotCategories() throws Exception {
    BaseQuickAdapter<HomeV3MultiItem, ?> feed = feed();
    // Row 0 carries the slides, row 1 the getGongneng entries, each type 7 row a single getFenlei1
    // category, and the last row, type 4, a list from getFenlei.
    assertEquals(List.of(0, 8, 5, 7, 6, 7, 7, 4), types(feed));
    assertEquals(3, feed.getData().get(0).getSlide().size());
    assertEquals(5, feed.getData().get(1).getGongneng().size());
    assertEquals("角色扮演", feed.getData().get(3).getFenlei1().getName());
    assertEquals(2, feed.getData().get(7).getFenlei().size());
    // the circle's tabs come with the start-up config, a call of its own
    TestSupport.until(() -> MMKVConsts.INSTANCE.getQuanzi().contains("视频"));
    assertTrue(MMKVConsts.INSTANCE.getQuanzi().contains("视频"));
  }

  @Test
  public void everyFeedRowBindsAndTheOfficialPicksShowTheirGames() throws Exception {
    BaseQuickAdapter<HomeV3MultiItem, ?> feed = feed();
    // Scrolling to each position makes every row type bind at least once.
    for (int i = 0; i < feed.getData().size(); i++) assertNotNull(at(feed, i));
    RecyclerView picks = row(feed, 6).findViewById(R.id.rvList);
    TextView name = first(picks).itemView.findViewById(R.id.tvName);
    // The first card in the type 6 row must show the first game of that row's getGuanfangtuijian
    // list.
    assertEquals(feed.getData().get(types(feed).indexOf(6)).getGuanfangtuijian().get(0).getName(), name.getText().toString());
    // a game row reused from a game without tags shows the next game's tags
    RecyclerView games = at(feed, types(feed).lastIndexOf(7)).findViewById(R.id.rvList);
    ((Game1) ((BaseQuickAdapter<?, ?>) games.getAdapter()).getData().get(0)).getBiaoqian().clear();
    // The first game's tags are cleared, then row 1 is bound into a holder that has shown row 0;
    // the tag view must be visible again.
    assertEquals(View.VISIBLE, TestSupport.rebind(games, 0, 1).itemView.findViewById(R.id.bq).getVisibility());
  }

  @Test
  public void pullToRefreshRebuildsTheFeedWithoutDoublingRows() throws Exception {
    BaseQuickAdapter<HomeV3MultiItem, ?> feed = feed();
    // Row count before the refresh, compared afterward to show the rows were replaced, not added
    // to.
    int rows = feed.getData().size();
    SwipeRefreshLayout srl = main.findViewById(R.id.srlRoot);
    // The listener is read from SwipeRefreshLayout's private field mListener, so the refresh runs
    // without a touch gesture.
    SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(srl, "mListener");
    pull.onRefresh();
    // The condition never holds; the call only gives the refresh reply time to arrive before the
    // count is compared.
    TestSupport.until(() -> false);
    assertEquals(rows, feed.getData().size());
  }

  @Test
  public void aFeedWithoutCategoriesShowsItsOtherRows() throws Exception {
    BaseQuickAdapter<HomeV3MultiItem, ?> feed = feed();
    // Saved so the finally block can put the full table back for later tests.
    JSONArray sorts = server.table("sorts");
    // Only the first category is kept.
    server.db.put("sorts", new JSONArray(sorts.subList(0, 1)));
    try {
      ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.findViewById(R.id.srlRoot), "mListener")).onRefresh();
      // With one category left, the feed drops every type 7 row and the type 4 row, leaving 0, 8,
      // 5, 6.
      TestSupport.until(() -> types(feed).equals(List.of(0, 8, 5, 6)));
      assertEquals(List.of(0, 8, 5, 6), types(feed));
    } finally {
      server.db.put("sorts", sorts);
    }
  }

  @Test
  public void aHotCategoryOpensItsGames() throws Exception {
    // Type 4 is the hot-category row; its first chip stands for the category named in the intent
    // extra.
    View chips = row(feed(), 4);
    first(chips.findViewById(R.id.rvList)).itemView.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(OtherSortActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("策略", next.getStringExtra("name"));
    // Building OtherSortActivity with the recorded intent opens the category page as the app
    // would.
    OtherSortActivity sort = Robolectric.buildActivity(OtherSortActivity.class, next).setup().get();
    RecyclerView list = sort.findViewById(R.id.rvList);
    // That category holds one game.
    TestSupport.until(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test
  public void aGameCardOpensItsGamePage() throws Exception {
    // The type 5 row's first card is game 1.
    View picks = row(feed(), 5);
    first(picks.findViewById(R.id.rvList)).itemView.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(GameDetailActivity1.class.getName(), next.getComponent().getClassName());
    assertEquals("1", next.getStringExtra("gid"));
  }

  /**
   * Selects a home sub-tab, then gives its page time to load.
   */
  private void homeTab(int tab) throws Exception {
    ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
    TestSupport.until(() -> false);
  }

  @Test
  public void theFindTabsListNewsPageByPageAndOpenThem() throws Exception {
    homeTab(1);
    RecyclerView[] rv = {null};
    // Waits for the chosen tab's news list to show its first page of 5.
    TestSupport.until(() -> (rv[0] = main.findViewById(R.id.rvNews)) != null && rv[0].getAdapter() != null
        && ((BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData().size() == 5);
    BaseQuickAdapter<?, ?> news = (BaseQuickAdapter<?, ?>) rv[0].getAdapter();
    // loadMoreToLoading starts a load by hand; the second page adds 2, so 5 + 2 = 7.
    news.getLoadMoreModule().loadMoreToLoading();
    TestSupport.until(() -> news.getData().size() == 7);
    assertEquals(7, news.getData().size());
    news.getLoadMoreModule().loadMoreToLoading();
    // A further load brings nothing, and the module must end up in the End state.
    TestSupport.until(() -> news.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    assertEquals(LoadMoreStatus.End, news.getLoadMoreModule().getLoadMoreStatus());

    first(rv[0]).itemView.performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    // The link is the NEWS_XQ prefix followed by the news id, 1.
    assertEquals(GlobalConsts.INSTANCE.getNEWS_XQ() + "1", next.getStringExtra(GlobalKeys.LINK));
  }

  @Test
  public void theGroupChatPageListsRecommendedChatsAndATabPerCategory() throws Exception {
    homeTab(2);
    RecyclerView[] rv = {null};
    // Two recommended chats are expected.
    TestSupport.until(() -> (rv[0] = main.findViewById(R.id.rvTuijian)) != null && rv[0].getAdapter().getItemCount() == 2);
    assertEquals(2, rv[0].getAdapter().getItemCount());
    // The category tab strip sits in the same parent as rvTuijian.
    TabLayout tabs = ((View) rv[0].getParent()).findViewById(R.id.tabLayout);
    // One tab for each of the 4 categories.
    TestSupport.until(() -> tabs.getTabCount() == 4);
    assertEquals(4, tabs.getTabCount());
  }

  @Test
  public void theGameItemOfTheBarShowsTheGameTab() throws Exception {
    ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.game);
    // The bar switch runs through fragment transactions, so pending work is given time to finish.
    TestSupport.until(() -> false);
    Fragment game = main.getSupportFragmentManager().findFragmentByTag("" + R.id.game);
    assertTrue(game instanceof GameFragment);
    assertTrue(game.isVisible());
    // The home fragment is hidden, not removed, so it is still found by its tag.
    assertTrue(main.getSupportFragmentManager().findFragmentByTag("" + R.id.home).isHidden());
  }
}
