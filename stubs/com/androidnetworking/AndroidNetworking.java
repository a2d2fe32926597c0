/*
 * Stand-in for Fast Android Networking's entry point (com.androidnetworking.AndroidNetworking),
 * a library no registry here serves. Only the calls this app makes: post(url) for a JSON POST and
 * upload(url) for a multipart POST. The requests are real HTTP on OkHttp, see ANRequest.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Works without AndroidNetworking.initialize(context), which the library needs before any request.
 */
public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
