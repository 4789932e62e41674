package com.elvezo.konkretpam_customer.network.response;

/**
 * The body of a non-2xx reply. Java, so that both .error and getError() resolve.
 */
public class ErrorResponse {
    private String error;

    public String getError() { return error; }
}
