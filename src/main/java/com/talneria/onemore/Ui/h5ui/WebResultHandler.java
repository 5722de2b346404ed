/*
 * Callback receiving the strings the bridge reports, as success or failure.
 */
package com.talneria.onemore.Ui.h5ui;

public interface WebResultHandler{

    void success(String json);
    void fail(String json);
}
