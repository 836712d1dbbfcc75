/*
 * Holds the views of the second user centre design, plus two icon properties. Setting quanziIcon
 * or myGameIcon stores the URL and loads it at once into a private image view.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tellerel.core.R;
import com.tellerel.core.utils.UtilsKt;

/** The user centre with the app bar that folds away (design 2). */
public class FragMeV32Binding extends MeBinding {
    public final ImageView ivVip, ivAd, ivNotice, ivIcon;
    public final View llMyGame, llQuanzi, vTopLine, toolbar;
    public final AppBarLayout appbar;
    public final RecyclerView rvMeQuanzi, rvMeFun;
    public final TextView tvTitle;
    private final ImageView ivQuanzi, ivMyGame;

    public FragMeV32Binding(View root) {
        super(root, R.id.ivIcon);
        ivVip = find(R.id.ivVip);
        ivAd = find(R.id.ivAd);
        ivNotice = find(R.id.ivNotice);
        ivIcon = find(R.id.ivIcon);
        llMyGame = find(R.id.llMyGame);
        llQuanzi = find(R.id.llQuanzi);
        vTopLine = find(R.id.vTopLine);
        toolbar = find(R.id.toolbar);
        appbar = find(R.id.appbar);
        rvMeQuanzi = find(R.id.rvMeQuanzi);
        rvMeFun = find(R.id.rvMeFun);
        // The title is looked up inside the toolbar, so toolbar must already be set, and a tvTitle
        // elsewhere in the layout is not picked.
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        ivQuanzi = find(R.id.ivQuanzi);
        ivMyGame = find(R.id.ivMyGame);
    }

    private String quanziIcon, myGameIcon;

    public String getQuanziIcon() { return quanziIcon; }
    /**
     * The field takes the new URL inside the call, so the getter returns it as soon as loading
     * starts.
     */
    public void setQuanziIcon(String icon) { UtilsKt.loadImage(ivQuanzi, quanziIcon = icon); }
    public String getMyGameIcon() { return myGameIcon; }
    public void setMyGameIcon(String icon) { UtilsKt.loadImage(ivMyGame, myGameIcon = icon); }
}
