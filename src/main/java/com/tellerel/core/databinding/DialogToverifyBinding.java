/*
 * Binds a dialog's btGet and cancel as plain views for callers to wire; no data is shown.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.R;

public class DialogToverifyBinding extends Binding<Object> {
    public final View btGet, cancel;

    public DialogToverifyBinding(View root) {
        super(root);
        btGet = find(R.id.btGet);
        cancel = find(R.id.cancel);
    }
}
