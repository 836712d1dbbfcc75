package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** Base of the hand-written data bindings: views found by id, variables shown as soon as they are set. */
public abstract class Binding extends ViewDataBinding {
    protected Binding(View root) {
        super((Object) null, root, 0);
        setRootTag(root);
    }

    protected <T extends View> T find(int id) {
        return getRoot().findViewById(id);
    }

    /** Shows the variables in the views. */
    protected void bind() {
    }

    @Override
    protected void executeBindings() {
        bind();
    }

    @Override
    public void invalidateAll() {
        bind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
