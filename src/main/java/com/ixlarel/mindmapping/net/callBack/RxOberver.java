package com.ixlarel.mindmapping.net.callBack;

import com.ixlarel.mindmapping.net.exception.ResponeThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that hands each value to onSuccess and a failure, wrapped, to onError.
 */
public abstract class RxOberver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(new ResponeThrowable(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    protected abstract void onError(ResponeThrowable ex);
}
