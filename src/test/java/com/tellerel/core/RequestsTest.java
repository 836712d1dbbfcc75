/*
 * Runs the request functions against the local backend replacement and checks what they leave
 * behind: the success flag, the uid stored in MMKV, the records the server kept, or the latest
 * toast. Each suspend call is driven to its end by TestSupport.run, so the assertions after it see
 * the finished result. The done method is the success callback in every call. It sets a one-slot
 * flag that a test clears before a second call, so a refused request shows up as the flag staying
 * false.
 */
package com.tellerel.core;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.elvonex.core.beans.SafetyV3;
import com.elvonex.core.dao.GlobalConsts;
import com.elvonex.core.dao.MMKVConsts;
import com.elvonex.core.requests.*;
import com.tencent.mmkv.MMKV;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import rxhttp.wrapper.param.RxHttp;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
  private Backend server;
  /**
   * A one-element array, so the method reference this::done can flip it. JUnit builds a new
   * instance for each test, so it starts false every time.
   */
  private final boolean[] called = {false};

  @Before
  public void setUp() throws Exception {
    // Keeps the backend handle so tests can read the records it stored through find.
    server = TestSupport.server();
  }

  /**
   * Returns Unit because the Kotlin function type of the callback expects a value from Java code.
   */
  private Unit done() {
    called[0] = true;
    return Unit.INSTANCE;
  }

  @Test
  public void registerByUserNameStoresTheUidAndRefusesATakenName() throws Exception {
    // The lambda gets the coroutine scope s and the continuation c, and c goes last because a
    // suspend function called from Java takes its continuation as an extra final argument.
    TestSupport.run((s, c) -> RegisterByUserNameKt.registerByUserName("newcomer", "pw1", "INV7", this::done, c));
    JSONObject user = server.find("users", "user_name", "newcomer");
    assertTrue(called[0]);
    assertEquals(user.getString("uid"), MMKVConsts.INSTANCE.getUid());
    assertEquals("INV7", user.getString("invite"));

    called[0] = false;
    // Same user name again, with another password and an empty invite, so the server must refuse
    // it and its message must appear as the toast.
    TestSupport.run((s, c) -> RegisterByUserNameKt.registerByUserName("newcomer", "pw2", "", this::done, c));
    assertFalse(called[0]);
    assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void registerByPhoneStoresTheUidAndRefusesATakenPhone() throws Exception {
    TestSupport.run((s, c) -> RegisterKt.register("13900000009", "1234", "pw", "sess", "", "INV8", this::done, c));
    assertTrue(called[0]);
    assertEquals(server.find("users", "phone", "13900000009").getString("uid"), MMKVConsts.INSTANCE.getUid());

    called[0] = false;
    // 13800000001 is the phone of account 10001 (see the safety test), so this registration is for
    // a taken number.
    TestSupport.run((s, c) -> RegisterKt.register("13800000001", "1234", "pw", "sess", "", "", this::done, c));
    assertFalse(called[0]);
    assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void noticesAreReadAndDeletedAndAnUnknownIdIsRefused() throws Exception {
    // The notice calls act as account 10001.
    MMKVConsts.INSTANCE.setUid("10001");
    TestSupport.run((s, c) -> NoticeReadKt.noticeRead(1, this::done, c));
    assertTrue(called[0]);
    assertEquals(1, server.find("notices", "id", 1).getIntValue("read"));

    called[0] = false;
    TestSupport.run((s, c) -> NoticeDeleteKt.noticeDelete(2, this::done, c));
    assertTrue(called[0]);
    // find returns null once the record is gone.
    assertNull(server.find("notices", "id", 2));

    called[0] = false;
    // No notice has id 999, so the callback must not run.
    TestSupport.run((s, c) -> NoticeReadKt.noticeRead(999, this::done, c));
    assertFalse(called[0]);
    assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void safetyReflectsTheAccount() throws Exception {
    MMKVConsts.INSTANCE.setUid("10001");
    // A one-slot holder, because the lambda can't assign a local variable.
    SafetyV3[] got = {null};
    TestSupport.run((s, c) -> SafetyKt.safety(it -> { got[0] = it; return Unit.INSTANCE; }, c));
    assertEquals("13800000001", got[0].getPhone());
    assertEquals("", got[0].getRealname());
  }

  @Test
  public void aRequestWithABadSignIsRefused() throws Exception {
    // Built directly with RxHttp instead of a request function, so the literal sign "bad" is sent;
    // execute blocks and returns the reply body.
    String reply = RxHttp.Companion.get(GlobalConsts.INSTANCE.getNOTICEREAD()).add("uid", "10001").add("id", 1).add("sign", "bad").execute();
    // Code 0 is the refusal, with the reason in message.
    assertEquals(0, JSONObject.parseObject(reply).getIntValue("code"));
    assertEquals("签名错误", JSONObject.parseObject(reply).getString("message"));
  }

  @Test
  public void settingsSurviveReopeningTheStorage() {
    MMKVConsts.INSTANCE.setUsername("kept");
    MMKVConsts.INSTANCE.setSelectDownloadNumber(3);
    MMKVConsts.INSTANCE.setSaveTraffic(true);
    // MMKV is initialized again over the same application before the getters read the three values
    // back.
    MMKV.initialize(RuntimeEnvironment.getApplication());
    assertEquals("kept", MMKVConsts.INSTANCE.getUsername());
    assertEquals(3, MMKVConsts.INSTANCE.getSelectDownloadNumber());
    assertTrue(MMKVConsts.INSTANCE.getSaveTraffic());
  }
}
