/*
 * Adds no members, so all its behavior comes from WXCallbackActivity.
 */
package elvavik.bjkyzh.star.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
