package com.ixlarel.mindmapping.base;

/**
 * A presenter works through its model and reports to its view.
 */
public abstract class BasePresenter<M, V extends BaseView> {

    protected M mModel;
    protected V mView;

    public void setMV(M model, V view) {
        mModel = model;
        mView = view;
    }
}
