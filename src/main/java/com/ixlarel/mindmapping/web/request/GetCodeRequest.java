/*
 * Body for getCode; Gson writes its private fields as email and type.
 */
package com.ixlarel.mindmapping.web.request;

public class GetCodeRequest {

    private final String email;
    private final String type;

    public GetCodeRequest(String email, String type) {
        this.email = email;
        this.type = type;
    }
}
