/*
 * Server reply; Gson fills the private state field without a setter.
 */
package com.ixlarel.mindmapping.web.response;

public class BaseResponse {

    private String state;

    public String getState() {
        return state;
    }
}
