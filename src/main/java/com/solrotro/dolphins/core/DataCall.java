/*
 * Callback for one request's outcome, via success, noWord or fail.
 */
package com.solrotro.dolphins.core;

import java.text.ParseException;

public interface DataCall<T> {
    void success(T t) throws ParseException;
    void noWord(boolean s);
    void fail(ApiException e);
}
