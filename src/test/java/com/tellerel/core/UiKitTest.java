/*
 * Drives single screens and widgets against the backend replacement: the login and register
 * buttons, a nav tile that needs a signed-in user, the browser page, the two dialogs, and the
 * image, media and banner adapters. setUp starts the backend, empties the stored uid so every test
 * begins signed out, and records the last value posted on the "login" event channel. Adapters are
 * checked by creating and binding one view holder by hand through bind, without scrolling a real
 * list.
 */
package com.tellerel.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import java.lang.reflect.Proxy;
import org.robolectric.util.ReflectionHelpers;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvonex.core.beans.Nav;
import com.elvonex.core.beans.Slide;
import com.elvonex.core.beans.VipQuanYiBean;
import com.elvonex.core.dao.GlobalKeys;
import com.elvonex.core.dao.MMKVConsts;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tellerel.core.activities.BrowserActivity;
import com.tellerel.core.activities.LoginActivity;
import com.tellerel.core.adapters.*;
import com.tellerel.core.dialog.SimpleDialogKt;
import com.tellerel.core.dialog.VipDialogKt;
import com.tellerel.core.utils.ViewUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UiKitTest {
  /**
   * Holds the last value posted on the "login" channel, or null if nothing was posted.
   */
  private final Object[] posted = {null};

  @Before
  public void setUp() throws Exception {
    TestSupport.server();
    MMKVConsts.INSTANCE.setUid("");
    // observeForever needs no lifecycle owner, so the observer works without any activity.
    LiveEventBus.get("login", Boolean.class).observeForever(v -> posted[0] = v);
  }

  /**
   * Only fills the two fields; each test clicks the button it needs.
   */
  private LoginActivity fillLogin(String user, String password) {
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) a.findViewById(R.id.etUser)).setText(user);
    ((EditText) a.findViewById(R.id.etPassword)).setText(password);
    return a;
  }

  @Test
  public void logInStoresTheUserTellsTheAppAndCloses() throws Exception {
    LoginActivity a = fillLogin("player", "123456");
    a.findViewById(R.id.btLogin).performClick();
    // A successful login finishes the activity, so the wait ends as soon as isFinishing turns
    // true.
    TestSupport.until(a::isFinishing);
    assertEquals("10001", MMKVConsts.INSTANCE.getUid());
    assertEquals("player", MMKVConsts.INSTANCE.getUsername());
    // Compared as an Object, so a null from no post at all fails too.
    assertEquals(true, posted[0]);
  }

  @Test
  public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
    LoginActivity a = fillLogin("player", "");
    a.findViewById(R.id.btLogin).performClick();
    // No wait is needed here: the empty password is refused on the click itself, before any
    // request.
    assertEquals(a.getString(R.string.inputUserPassword), ShadowToast.getTextOfLatestToast());
    ((EditText) a.findViewById(R.id.etPassword)).setText("wrong");
    a.findViewById(R.id.btLogin).performClick();
    // The wrong password needs a server reply, so the looper is pumped until that toast appears.
    TestSupport.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    assertFalse(a.isFinishing());
    // The stored uid stays empty after a refused login.
    assertEquals("", MMKVConsts.INSTANCE.getUid());
  }

  @Test
  public void registerByUserNameStoresTheNewUid() throws Exception {
    LoginActivity a = fillLogin("registered", "pw");
    a.findViewById(R.id.btRegister).performClick();
    TestSupport.until(a::isFinishing);
    // The uid the backend gave the new account must match the stored one.
    String uid = TestSupport.server().find("users", "user_name", "registered").getString("uid");
    assertEquals(uid, MMKVConsts.INSTANCE.getUid());
    assertEquals(true, posted[0]);
  }

  @Test
  public void aTileThatNeedsLoginOpensLoginFirstThenItsPage() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    Nav nav = new Nav("规则", "", 1, "", "http://127.0.0.1:8321/page/privacy");
    NavAdapter adapter = new NavAdapter(R.layout.item_frag_me_function, new ArrayList<>(List.of(nav)));
    // The row is created and bound directly from the adapter, at position 0.
    RecyclerView.ViewHolder holder = bind(host, adapter, 0);
    assertEquals("规则", ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());

    // With the empty uid from setUp, the tile starts LoginActivity instead of its page.
    holder.itemView.performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

    MMKVConsts.INSTANCE.setUid("10001");
    holder.itemView.performClick();
    // getNextStartedActivity returns the oldest intent not yet taken, so this is the one from the
    // second click.
    Intent next = shadowOf(host).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(nav.getUrl(), next.getStringExtra(GlobalKeys.LINK));
  }

  @Test
  public void theBrowserShowsTheTitleAndLoadsTheLink() {
    Intent intent = new Intent().putExtra(GlobalKeys.TITLE, "隐私政策").putExtra(GlobalKeys.LINK, "http://127.0.0.1:8321/page/privacy");
    BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    assertEquals("隐私政策", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    // The WebView shadow records the last URL passed to loadUrl.
    assertEquals("http://127.0.0.1:8321/page/privacy", shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
  }

  @Test
  public void theSimpleDialogButtonCopiesTheContent() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    Fragment fragment = new Fragment();
    // The fragment is added with a tag and no container, so it has no view of its own; it only
    // gives the dialog a host.
    host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    SimpleDialogKt.showSimpleDialog(fragment, "礼包码", "CODE-123", "复制");
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Runs the queued main-thread work so the copy and its toast are done before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("CODE-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theVipDialogLoadsItsPageAndGoesOnAtTheGoAlert() throws Exception {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    boolean[] went = {false};
    VipDialogKt.showVipDialog(host, new VipQuanYiBean("http://127.0.0.1:8321/page/vip"), () -> { went[0] = true; return kotlin.Unit.INSTANCE; });
    Dialog dialog = ShadowDialog.getLatestDialog();
    com.tencent.smtt.sdk.WebView x5 = dialog.findViewById(R.id.webView);
    // The dialog's webView is a wrapper, and its getView returns the platform WebView, so the
    // Robolectric shadow can be used on it.
    android.webkit.WebView web = (android.webkit.WebView) x5.getView();
    assertEquals("http://127.0.0.1:8321/page/vip", shadowOf(web).getLastLoadedUrl());
    // Calls the page's chrome client the way a JavaScript alert would. The message "hello" must
    // not trigger the callback; "go" must run it and dismiss the dialog.
    shadowOf(web).getWebChromeClient().onJsAlert(web, "http://127.0.0.1:8321/page/vip", "hello", jsResult());
    assertFalse(went[0]);
    shadowOf(web).getWebChromeClient().onJsAlert(web, "http://127.0.0.1:8321/page/vip", "go", jsResult());
    assertTrue(went[0]);
    assertFalse(dialog.isShowing());
  }

  /**
   * JsResult has no public constructor. It is built by reflection around a proxy of its hidden
   * ResultReceiver interface, whose every method does nothing and returns null.
   */
  private static JsResult jsResult() throws Exception {
    Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
    Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[] {receiver}, (p, m, a) -> null);
    return ReflectionHelpers.callConstructor(JsResult.class, ReflectionHelpers.ClassParameter.from(receiver, ignore));
  }

  /**
   * The parent RecyclerView gets a layout manager and the adapter before the holder is created
   * from it.
   */
  private RecyclerView.ViewHolder bind(AppCompatActivity host, RecyclerView.Adapter adapter, int position) {
    RecyclerView parent = new RecyclerView(host);
    parent.setLayoutManager(new LinearLayoutManager(host));
    parent.setAdapter(adapter);
    RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder;
  }

  /**
   * Reads the width and height the adapter set on the image's layout params, which are in pixels.
   */
  private int[] imageSize(AppCompatActivity host, BaseQuickAdapter<String, ?> adapter) {
    View image = bind(host, adapter, 0).itemView.findViewById(R.id.image);
    return new int[] {image.getLayoutParams().width, image.getLayoutParams().height};
  }

  /**
   * n distinct image URLs: for n = 2, .../img/0.png and .../img/1.png.
   */
  private static ArrayList<String> images(int n) {
    ArrayList<String> list = new ArrayList<>();
    for (int i = 0; i < n; i++) list.add("http://127.0.0.1:8321/img/" + i + ".png");
    return list;
  }

  @Test
  public void theMediaGridSizesImagesByHowManyThereAre() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Expected image sizes in dp, indexed by image count minus one: one image is 306 by 151, two
    // are 148 by 95, three are 95 by 78.
    int[][] expected = {{306, 151}, {148, 95}, {95, 78}};
    for (int n = 1; n <= 3; n++) {
      int[] dp = expected[n - 1];
      // Converted with the same ViewUtils.getPx the comparison needs, so the check holds at any
      // screen density.
      int[] px = {ViewUtils.INSTANCE.getPx(host, dp[0]), ViewUtils.INSTANCE.getPx(host, dp[1])};
      assertArrayEquals(px, imageSize(host, new Dynamic1Adapter(R.layout.game_detail_banner_item1, images(n), null, false)));
      // Both adapters must give the same sizes for the same count.
      assertArrayEquals(px, imageSize(host, new DynamicAdapter(R.layout.game_detail_banner_item1, images(n), null, false)));
    }
    // With a video URL as the third argument, the row shows the video player and hides the image.
    View row = bind(host, new DynamicAdapter(R.layout.game_detail_banner_item1, images(2), "http://127.0.0.1:8321/v.mp4", false), 0).itemView;
    assertEquals(View.VISIBLE, row.findViewById(R.id.videoPlayer).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
  }

  @Test
  public void aBannerPageShowsItsSlide() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    Slide slide = new Slide("7", null, null, "星海传说", "新服开启", "9.1", "角色扮演", new ArrayList<>(Arrays.asList("热门", "策略")));
    BannerAdapter adapter = new BannerAdapter();
    // Creates the holder with a plain FrameLayout as parent, then binds the slide as position 0 of
    // 1.
    BannerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
    adapter.onBind(holder, slide, 0, 1);
    assertEquals("星海传说", ((TextView) holder.itemView.findViewById(R.id.tvGameName)).getText().toString());
    assertEquals("新服开启", ((TextView) holder.itemView.findViewById(R.id.tvDetail)).getText().toString());
    // The type line joins the slide's sixth and seventh constructor values with two spaces.
    assertEquals("9.1  角色扮演", ((TextView) holder.itemView.findViewById(R.id.tvGameType)).getText().toString());
    // One tag row for each of the slide's two tags.
    assertEquals(2, ((RecyclerView) holder.itemView.findViewById(R.id.bq)).getAdapter().getItemCount());
  }
}
