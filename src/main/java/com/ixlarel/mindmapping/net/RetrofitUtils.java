/*
 * Builds the account server's Retrofit service once and turns request objects into JSON bodies for
 * it.
 */
package com.ixlarel.mindmapping.net;

import com.google.gson.Gson;
import com.ixlarel.mindmapping.App;
import com.ixlarel.mindmapping.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiService service;

    /** The object as a JSON request body. */
    public static RequestBody getRequestBody(Object obj) {
        // Gson reads fields, so private fields without getters are sent: new GetCodeRequest("e",
        // "t") gives {"email":"e","type":"t"}, and a null field is left out.
        return RequestBody.create(JSON, new Gson().toJson(obj));
    }

    /** The account server's service, at the string resource base_url. */
    public static synchronized ApiService getService() {
        // Made once under the class lock and then shared; it reads base_url through App, so
        // App.onCreate must have run first.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(App.getSharedApplication().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
