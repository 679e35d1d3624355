/*
 * Body for checkedCode; Gson writes its private fields as email and code.
 */
package com.ixlarel.mindmapping.web.request;

public class CheckedCodeRequest {

    private final String email;
    private final String code;

    public CheckedCodeRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
