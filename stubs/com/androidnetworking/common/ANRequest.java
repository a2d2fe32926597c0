/*
 * Stand-in for Fast Android Networking's request (com.androidnetworking.common.ANRequest) and the
 * two builders this app uses: PostRequestBuilder (a JSON body) and MultiPartBuilder (form fields and
 * files). getAsJSONObject sends the request with OkHttp on a background pool (higher priority
 * first) and calls the listener on the main thread: onResponse with the parsed JSON body of a 2xx
 * answer, onError with the server's body for any other status, or with the cause of a failed
 * connection or an unreadable answer.
 *
 * The system property "backend.url" (e.g. http://127.0.0.1:8089) sends every request to that
 * scheme, host and port instead of the ones in the code, keeping the path and query. Without it a
 * request goes to the URL the code names.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the library's request, this one has no cancel, so a request once sent cannot be
 * withdrawn.
 */
public class ANRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "ANRequest");
                thread.setDaemon(true);
                return thread;
            });

    private final String url;
    private final RequestBody body;
    private final Priority priority;
    private final OkHttpClient client;

    private ANRequest(String url, RequestBody body, Priority priority, OkHttpClient client) {
        this.url = url;
        this.body = body;
        this.priority = priority;
        this.client = client;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        EXECUTOR.execute(new Job(priority, SEQUENCE.getAndIncrement(), () -> execute(listener)));
    }

    private void execute(JSONObjectRequestListener listener) {
        Request request = new Request.Builder().url(target(url)).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                deliver(() -> listener.onError(new ANError(response.code(), text)));
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                deliver(() -> listener.onError(new ANError("parseError", e)));
                return;
            }
            deliver(() -> listener.onResponse(json));
        } catch (IOException e) {
            deliver(() -> listener.onError(new ANError("connectionError", e)));
        }
    }

    /** The URL the code names, moved to the scheme, host and port of "backend.url" when it is set. */
    static HttpUrl target(String url) {
        HttpUrl named = HttpUrl.get(url);
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return named;
        }
        HttpUrl base = HttpUrl.get(backend);
        return named.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A queued request: higher priority first, then in the order they were sent. */
    private static final class Job implements Runnable, Comparable<Job> {
        private final Priority priority;
        private final long sequence;
        private final Runnable work;

        Job(Priority priority, long sequence, Runnable work) {
            this.priority = priority;
            this.sequence = sequence;
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.priority.compareTo(priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private JSONObject jsonBody;
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, RequestBody.create(jsonBody.toString(), JSON), priority, DEFAULT_CLIENT);
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Priority priority = Priority.MEDIUM;
        private OkHttpClient client = DEFAULT_CLIENT;

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.client = okHttpClient;
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            parts.addFormDataPart(key, file.getName(),
                    RequestBody.create(file, MediaType.get(type != null ? type : "application/octet-stream")));
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parts.addFormDataPart(key, value);
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, parts.build(), priority, client);
        }
    }
}
