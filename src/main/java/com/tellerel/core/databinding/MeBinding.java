/*
 * Shared base for the user-centre headers. The constructor finds the settings and notice icons,
 * wraps four child views as top-cell bindings, and takes the face view id from the subclass. The
 * user arrives as data and the config through setConfig or setVariable; both feed bind, which
 * draws whichever of them is present.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elvonex.core.beans.UserCenter;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;
import elvavik.bjkyzh.star.BR;

/** What both user-centre designs show: the user and the VIP config, and the four top cells. */
public abstract class MeBinding extends Binding<UserCenter.User> {
    public final ImageView ivSetting, ivHasNotice;
    public final FragMeV3TopDetailBinding info1, info2, info3, info4;
    private final ImageView face;
    private final TextView name, vip;
    private UserCenter.Config config;

    /**
     * faceId lets each subclass point at its own avatar view, while the name and VIP views share
     * the same ids.
     */
    protected MeBinding(View root, int faceId) {
        super(root);
        ivSetting = find(R.id.ivSetting);
        ivHasNotice = find(R.id.ivHasNotice);
        info1 = new FragMeV3TopDetailBinding(find(R.id.info1));
        info2 = new FragMeV3TopDetailBinding(find(R.id.info2));
        info3 = new FragMeV3TopDetailBinding(find(R.id.info3));
        info4 = new FragMeV3TopDetailBinding(find(R.id.info4));
        face = find(faceId);
        name = find(R.id.tvName);
        vip = find(R.id.tvVip);
    }

    public UserCenter.Config getConfig() { return config; }

    public void setConfig(UserCenter.Config config) {
        this.config = config;
        bind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.config) return super.setVariable(variableId, value);
        setConfig((UserCenter.Config) value);
        return true;
    }

    @Override
    protected void bind() {
        if (getData() != null) {
            UtilsKt.loadImage(face, getData().getFace());
            name.setText(getData().getUser_name());
            // With vip 0 the label is cleared; any other value shows "VIP" until a config is
            // present.
            vip.setText(getData().getVip() == 0 ? "" : "VIP");
        }
        // This runs after the block above so that the config's vip text replaces the plain label.
        // For example, vip 1 with a config shows config.getVip(), and vip 0 stays empty.
        if (config != null && getData() != null && getData().getVip() != 0) vip.setText(config.getVip());
    }
}
