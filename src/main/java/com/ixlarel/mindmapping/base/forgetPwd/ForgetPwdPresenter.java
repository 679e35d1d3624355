/*
 * Presenter of the email code flow: each public method takes the model's Observable and gives it
 * to request together with a callback to the matching view method; request moves the call off the
 * main thread and turns any failure into showErrorWithStatus. setMV must run first, since both
 * methods read mModel and mView.
 */
package com.ixlarel.mindmapping.base.forgetPwd;

import com.ixlarel.mindmapping.base.BasePresenter;
import com.ixlarel.mindmapping.net.callBack.RxOberver;
import com.ixlarel.mindmapping.net.exception.ResponeThrowable;
import com.ixlarel.mindmapping.net.transformer.DefaultTransformer;
import com.ixlarel.mindmapping.web.response.BaseResponse;
import com.ixlarel.mindmapping.web.response.CheckedCodeResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.Model, ForgetPwdContract.View>
        implements ForgetPwdContract.Presenter {

    @Override
    public void getCode(RequestBody body) {
        request(mModel.getCode(body), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                mView.getCode(response);
            }
        });
    }

    @Override
    public void checkedCode(RequestBody body) {
        request(mModel.checkedCode(body), new Consumer<CheckedCodeResponse>() {
            @Override
            public void accept(CheckedCodeResponse response) {
                mView.checkedCode(response);
            }
        });
    }

    /** Runs the call off the main thread; the view gets the result, or the error's text. */
    private <T> void request(Observable<T> call, final Consumer<T> result) {
        // DefaultTransformer runs the call on the io scheduler and delivers results here on the
        // main thread, so the view callbacks may touch views.
        call.compose(new DefaultTransformer<T>()).subscribe(new RxOberver<T>() {
            @Override
            public void onSuccess(T t) {
                try {
                    // Consumer.accept declares Exception, so a throw from the view callback is
                    // caught and shown as an error as well.
                    result.accept(t);
                } catch (Exception e) {
                    onError(new ResponeThrowable(e));
                }
            }

            @Override
            protected void onError(ResponeThrowable ex) {
                mView.showErrorWithStatus(ex.getMessage());
            }
        });
    }
}
