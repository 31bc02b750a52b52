package com.tortario.qanda.baseapp.log;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.internal.http.HttpHeaders;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;

import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public class PrettyHttpLoggingInterceptor implements Interceptor {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    public static String protocolName(Protocol protocol) {
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    public volatile Level logLevel = Level.NONE;

    /**
     * Change the level at which this interceptor logs.
     */
    public PrettyHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        logLevel = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = logLevel;

        final Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        StringBuilder requestStartMessageBuilder = new StringBuilder("--> " + request.method()
                + ' ' + request.url()
                + ' ' + protocolName(protocol));
        if (!logHeaders && hasRequestBody) {
            requestStartMessageBuilder.append(" (").append(requestBody.contentLength())
                    .append("-byte body)");
        }
        String requestStartMessage = requestStartMessageBuilder.toString();
        timber.log.Timber.d(requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Force request body headers to be included (when available) so their values are known.
                if (requestBody.contentType() != null) {
                    timber.log.Timber.d("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    timber.log.Timber.d("Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    timber.log.Timber.d(name + ": " + headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                timber.log.Timber.d("--> END " + request.method());
            } else if (hasEncodedBody(request.headers())) {
                timber.log.Timber.d("--> END " + request.method() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                timber.log.Timber.d("");
                timber.log.Timber.d(buffer.readString(charset));

                timber.log.Timber.d("--> END " + request.method()
                        + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();

        timber.log.Timber.d("<-- "
                + response.code()
                + ' ' + response.message()
                + ' ' + response.request().url()
                + " (" + tookMs + ""
                + (!logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "")
                + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                timber.log.Timber.d(headers.name(i) + ": " + headers.value(i));
            }

            if (!logBody || !HttpHeaders.hasBody(response)) {
                timber.log.Timber.d("<-- END HTTP");
            } else if (hasEncodedBody(response.headers())) {
                timber.log.Timber.d("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8_CHARSET;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                if (responseBody.contentLength() != 0) {
                    timber.log.Timber.d("");
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.i().create();
                        JsonElement jsonElement = new JsonParser().parse(buffer.clone().readString(charset));
                        String json = gson.toJson(jsonElement);
                        if (json.length() > 3000) {
                            timber.log.Timber.d("jsonresult   " + request.method() + "   " + request.url());
                            logInChunks(json);
                        } else
                        {
                            timber.log.Timber.d("jsonresult   " + request.method() + "   " + request.url()+"   \n"+json);
                        }
                    } catch (Exception e) {
                        timber.log.Timber.d("");
                        timber.log.Timber.e(e);
                        timber.log.Timber.d("");
                        timber.log.Timber.d("jsonresult   " + request.method() + "   " + request.url()+"\n"+buffer.clone().readString(charset));
                    } catch (Throwable t) {
                        timber.log.Timber.d("");
                        timber.log.Timber.e(t);
                        timber.log.Timber.d("");
                        timber.log.Timber.d(buffer.clone().readString(charset));
                    }
                }

                timber.log.Timber.d("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }

    public final boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    // Logs the text in pieces of at most 3000 characters.
    public final void logInChunks(String input) {
        if (input.length() > 3000) {
            timber.log.Timber.d("\n" + input.substring(0, 3000));
            logInChunks(input.substring(3000));
        } else {
            timber.log.Timber.d("\n" + input);
        }
    }

}
