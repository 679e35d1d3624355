/*
 * Base for screens split into model, view and presenter: onCreate sets the layout, binds annotated
 * views with ButterKnife, creates the model and presenter from the subclass's type arguments by
 * reflection, joins them to the view from getViewImp, and only then calls onInitView, so
 * onInitView can already use mPresenter.
 */
package com.ixlarel.mindmapping.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, and creates the model M and presenter P named by the
 * subclass's type arguments, joined to the view from getViewImp.
 */
public abstract class BaseActivity<M, P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    private Unbinder unbinder;

    protected abstract BaseView getViewImp();

    protected abstract int getLayoutId();

    protected abstract void onInitView(Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Works only when the concrete class extends BaseActivity directly with concrete type
        // arguments; otherwise this cast throws ClassCastException.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            // Both classes need an accessible no-argument constructor; a failure surfaces as
            // IllegalStateException.
            M model = ((Class<M>) types[0]).newInstance();
            mPresenter = ((Class<P>) types[1]).newInstance();
            mPresenter.setMV(model, getViewImp());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        onInitView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
