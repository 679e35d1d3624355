/*
 * Groups the view, model and presenter interfaces of the email code flow: the presenter passes a
 * request body to the model method of the same name and hands the Observable's reply to the view
 * method of that name.
 */
package com.ixlarel.mindmapping.base.forgetPwd;

import com.ixlarel.mindmapping.base.BaseView;
import com.ixlarel.mindmapping.web.response.BaseResponse;
import com.ixlarel.mindmapping.web.response.CheckedCodeResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * Asking the account server for an email code, and checking it.
 */
public interface ForgetPwdContract {

    interface View extends BaseView {
        void getCode(BaseResponse baseResponse);

        void checkedCode(CheckedCodeResponse baseResponse);
    }

    interface Model {
        Observable<BaseResponse> getCode(RequestBody body);

        Observable<CheckedCodeResponse> checkedCode(RequestBody body);
    }

    interface Presenter {
        void getCode(RequestBody body);

        void checkedCode(RequestBody body);
    }
}
