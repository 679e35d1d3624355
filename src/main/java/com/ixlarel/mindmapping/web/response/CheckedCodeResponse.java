/*
 * Reply to checkedCode, adding the tmpToken that Gson reads from JSON.
 */
package com.ixlarel.mindmapping.web.response;

public class CheckedCodeResponse extends BaseResponse {

    private String tmpToken;

    public String getTmpToken() {
        return tmpToken;
    }
}
