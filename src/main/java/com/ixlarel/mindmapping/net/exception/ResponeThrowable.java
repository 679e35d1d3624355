package com.ixlarel.mindmapping.net.exception;

/**
 * A failed request or step, with its cause's text.
 */
public class ResponeThrowable extends Exception {

    public ResponeThrowable(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
