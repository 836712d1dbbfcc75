/*
 * Holds the views of the first user centre design, each found by id in the constructor. Callers
 * fill and wire them, since nothing here is drawn from data.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;
import com.tellerel.core.uis.ColorsTextView;

/** The user centre with the VIP card (design 1). */
public class FragMeV31Binding extends MeBinding {
    public final View linTitle, group1, tvOpen, xunzhang, tips, ivNoVip, ivBg, tv1, ivMessage, userShow;
    public final TextView tvSign, tvExp, tvExp1, tvExp2;
    public final ProgressBar progress;
    public final ImageView header;
    /**
     * The layout's tvName must be a ColorsTextView, or the assignment throws a cast error.
     */
    public final ColorsTextView tvName;
    public final RecyclerView revNav, revGame;

    public FragMeV31Binding(View root) {
        // The header id goes to MeBinding first, and this class then looks up the header again for
        // its own field.
        super(root, R.id.header);
        linTitle = find(R.id.linTitle);
        group1 = find(R.id.group1);
        tvOpen = find(R.id.tvOpen);
        xunzhang = find(R.id.xunzhang);
        tips = find(R.id.tips);
        ivNoVip = find(R.id.ivNoVip);
        ivBg = find(R.id.ivBg);
        tv1 = find(R.id.tv1);
        ivMessage = find(R.id.ivMessage);
        userShow = find(R.id.userShow);
        tvSign = find(R.id.tvSign);
        tvExp = find(R.id.tvExp);
        tvExp1 = find(R.id.tvExp1);
        tvExp2 = find(R.id.tvExp2);
        progress = find(R.id.progress);
        header = find(R.id.header);
        tvName = find(R.id.tvName);
        revNav = find(R.id.revNav);
        revGame = find(R.id.revGame);
    }
}
