/*
 * Retrofit interface whose methods POST the given body to a path relative to the base URL and
 * return the reply as an Observable parsed into the stated response class.
 */
package com.ixlarel.mindmapping.net;

import com.ixlarel.mindmapping.web.response.BaseResponse;
import com.ixlarel.mindmapping.web.response.CheckedCodeResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account server's calls.
 */
public interface ApiService {

    @POST("getCode")
    Observable<BaseResponse> getCode(@Body RequestBody body);

    @POST("checkedCode")
    Observable<CheckedCodeResponse> checkedCode(@Body RequestBody body);
}
