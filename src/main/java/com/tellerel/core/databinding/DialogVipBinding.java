package com.tellerel.core.databinding;

import android.view.View;
import com.elvonex.core.beans.VipQuanYiBean;
import com.tellerel.core.R;
import com.tencent.smtt.sdk.WebView;
import elvavik.bjkyzh.star.BR;

public class DialogVipBinding extends Binding {
    public final WebView webView;
    public final View ivClose;
    private VipQuanYiBean data;

    public DialogVipBinding(View root) {
        super(root);
        webView = find(R.id.webView);
        ivClose = find(R.id.ivClose);
    }

    public VipQuanYiBean getData() { return data; }

    public void setData(VipQuanYiBean data) { this.data = data; }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.data) return false;
        setData((VipQuanYiBean) value);
        return true;
    }
}
