/*
 * Builds, on first use, one shared set of networking objects: an OkHttp client, a Gson whose field
 * names can come from an annotation, and a Retrofit service. The service's converter unwraps the
 * server's reply envelope before Gson maps the payload. Callers reach the service through
 * getInstance and get replies as RxJava 2 streams, where a non-zero code arrives as an
 * ApiException error instead of a value.
 */
package com.selretix.bitcoindog.network.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selretix.bitcoindog.http.error.ApiException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one OkHttp client, Gson and Retrofit service of the app. The server's base URL is the
 * system property "api.baseUrl" (default http://127.0.0.1:8089/), read when the instance is
 * first built.
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "api.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    /**
     * volatile makes a thread that sees a non-null instance in the unlocked check also see its
     * fully built fields.
     */
    private static volatile RetrofitClient instance;

    private final OkHttpClient okHttpClient;
    private final Gson gson;
    private final ApiService apiService;

    private RetrofitClient() {
        okHttpClient = new OkHttpClient();
        // @ApiField names the JSON key of a field (CoinBean: "base", "baseId", "close" ...)
        gson = new com.google.gson.GsonBuilder().setFieldNamingStrategy(f -> f.isAnnotationPresent(com.json.model.annotation.ApiField.class)
                ? f.getAnnotation(com.json.model.annotation.ApiField.class).key() : f.getName()).create();
        // The base URL is read only here, so setting the property after the first getInstance call
        // does not change this instance.
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(new EnvelopeConverterFactory(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance is built, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Every reply is {"code": int, "msg": String, "data": ...}. Code 0 hands "data" to the caller
     * (as text when the caller takes a String; the envelope itself when there is no data); any other
     * code becomes ApiException(code, msg).
     */
    static class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    JsonObject envelope;
                    try {
                        envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                    } finally {
                        // Closing in finally releases the response even when the text is not a
                        // JSON object and parsing throws.
                        body.close();
                    }
                    // The envelope must carry a numeric "code", and it is checked before "data" is
                    // read.
                    int code = envelope.get("code").getAsInt();
                    if (code != 0) {
                        JsonElement msg = envelope.get("msg");
                        // {"code":5,"msg":null} throws ApiException(5, "").
                        throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    }
                    JsonElement data = envelope.get("data");
                    if (data == null || data.isJsonNull()) {
                        // With no data, {"code":0} asked for as a String returns the envelope's
                        // own text.
                        data = envelope;
                    }
                    if (type == String.class) {
                        // A primitive comes back unquoted and anything else as compact JSON, so
                        // "abc" gives abc and {"a":1} gives {"a":1}.
                        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    }
                    return gson.fromJson(data, type);
                }
            };
        }
    }
}
