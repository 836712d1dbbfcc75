/*
 * Binds the VIP dialog's web view and close view. The data type is VipQuanYiBean, but bind is not
 * overridden, so setting data draws nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.elvonex.core.beans.VipQuanYiBean;
import com.tellerel.core.R;
import com.tencent.smtt.sdk.WebView;

public class DialogVipBinding extends Binding<VipQuanYiBean> {
    public final WebView webView;
    public final View ivClose;

    public DialogVipBinding(View root) {
        super(root);
        webView = find(R.id.webView);
        ivClose = find(R.id.ivClose);
    }
}
