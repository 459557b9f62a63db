package com.zalravel.diabetes.model;

/**
 * The result of a server call: status "SUCCESS" with the answer's body, or another status with
 * the message.
 */
public class Resource<T> {

    private final String status;
    private final T response;
    private final String message;

    public Resource(String status, T response, String message) {
        this.status = status;
        this.response = response;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public T getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
