// Stand-in for com.hyphenate.exceptions.HyphenateException of the Easemob IM SDK 3.x (no registry
// serves it): thrown by the in-process chat manager when a call cannot be carried out.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
