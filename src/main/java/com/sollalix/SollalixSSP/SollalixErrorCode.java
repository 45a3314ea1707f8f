/*
 * Carries a load failure's code and message, set through the setters and read only through
 * toString, which the tests compare as text, as in SollalixErrorCode{errorCode=404, errorMsg=no ad
 * unit 'no-such-unit'}.
 */
package com.sollalix.SollalixSSP;

/**
 * Error given to the listeners when an ad can't be loaded: the server's code and message, or code 1
 * when the server can't be reached.
 */
public class SollalixErrorCode {
    /**
     * Stays 0 until setErrorCode is called; errorMsg stays null and prints as "null".
     */
    private int errorCode;
    private String errorMsg;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "SollalixErrorCode{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
