package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import elvavik.bjkyzh.star.BR;

/** Base of the hand-written data bindings: views found by id, the data variable shown as soon as it is set. */
public abstract class Binding<T> extends ViewDataBinding {
    private T data;

    protected Binding(View root) {
        super((Object) null, root, 0);
        setRootTag(root);
    }

    protected <T extends View> T find(int id) {
        return getRoot().findViewById(id);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        bind();
    }

    /** Shows the data in the views. */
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.data) return false;
        setData((T) value);
        return true;
    }
}
