/*
 * Forwards each request body to the shared Retrofit ApiService; the returned Observable sends the
 * request only when subscribed, which ForgetPwdPresenter does in its request helper.
 */
package com.ixlarel.mindmapping.base.forgetPwd;

import com.ixlarel.mindmapping.net.RetrofitUtils;
import com.ixlarel.mindmapping.web.response.BaseResponse;
import com.ixlarel.mindmapping.web.response.CheckedCodeResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class ForgetPwdModel implements ForgetPwdContract.Model {

    @Override
    public Observable<BaseResponse> getCode(RequestBody body) {
        return RetrofitUtils.getService().getCode(body);
    }

    @Override
    public Observable<CheckedCodeResponse> checkedCode(RequestBody body) {
        return RetrofitUtils.getService().checkedCode(body);
    }
}
