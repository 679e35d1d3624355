/*
 * Views implement this so presenters can report a failure message.
 */
package com.ixlarel.mindmapping.base;

public interface BaseView {

    void showErrorWithStatus(String msg);
}
