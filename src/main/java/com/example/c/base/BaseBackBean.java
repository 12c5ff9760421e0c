package com.example.c.base;

/**
 * The new API's answer: code (200..299 success), message (readable text on failure), responseObj
 * (the payload as text: an object or array arrives as its JSON) and result (the car lookups).
 */
public class BaseBackBean {

    private int code;
    private String message;
    private String responseObj;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponseObj() {
        return responseObj;
    }

    public void setResponseObj(String responseObj) {
        this.responseObj = responseObj;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
