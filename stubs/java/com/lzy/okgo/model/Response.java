// Stand-in for OkGo's response: the body read from the server, if any.
package com.lzy.okgo.model;

public class Response<T> {
    public T body;

    public T body() {
        return body;
    }
}
