package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp, not
 * served by Maven Central): an HttpDataSource that runs its requests through the given OkHttp
 * call factory. It sends GET requests with the data spec's byte range, the default and per-source
 * request properties and the cache control, and reads the response body as a stream. Only the
 * members the app calls; no POST bodies, no content-type predicate.
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

  /** Builds OkHttpDataSource instances that share one call factory and its settings. */
  public static final class Factory implements HttpDataSource.Factory {
    private final Call.Factory callFactory;
    private final RequestProperties defaultRequestProperties = new RequestProperties();
    @Nullable private CacheControl cacheControl;

    public Factory(Call.Factory callFactory) {
      this.callFactory = callFactory;
    }

    @Override
    public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
      this.defaultRequestProperties.clearAndSet(defaultRequestProperties);
      return this;
    }

    public Factory setCacheControl(@Nullable CacheControl cacheControl) {
      this.cacheControl = cacheControl;
      return this;
    }

    @Override
    public OkHttpDataSource createDataSource() {
      return new OkHttpDataSource(callFactory, cacheControl, defaultRequestProperties);
    }
  }

  private final Call.Factory callFactory;
  @Nullable private final CacheControl cacheControl;
  private final RequestProperties defaultRequestProperties;
  private final RequestProperties requestProperties = new RequestProperties();

  @Nullable private DataSpec dataSpec;
  @Nullable private Response response;
  @Nullable private InputStream responseByteStream;
  private boolean opened;
  private long bytesToRead;
  private long bytesRead;

  private OkHttpDataSource(Call.Factory callFactory, @Nullable CacheControl cacheControl,
      RequestProperties defaultRequestProperties) {
    super(/* isNetwork= */ true);
    this.callFactory = callFactory;
    this.cacheControl = cacheControl;
    this.defaultRequestProperties = defaultRequestProperties;
  }

  @Override
  public long open(DataSpec dataSpec) throws HttpDataSourceException {
    this.dataSpec = dataSpec;
    bytesRead = 0;
    bytesToRead = 0;
    transferInitializing(dataSpec);

    // Unlike the extension, no "Accept-Encoding: identity" header is added when the data spec does
    // not allow gzip.
    Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
    if (cacheControl != null) {
      builder.cacheControl(cacheControl);
    }
    for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
      String range = "bytes=" + dataSpec.position + "-";
      if (dataSpec.length != C.LENGTH_UNSET) {
        range += (dataSpec.position + dataSpec.length - 1);
      }
      builder.header("Range", range);
    }

    try {
      response = callFactory.newCall(builder.build()).execute();
    } catch (IOException e) {
      throw new HttpDataSourceException(e, dataSpec,
          PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, HttpDataSourceException.TYPE_OPEN);
    }
    Response response = this.response;
    if (!response.isSuccessful()) {
      int code = response.code();
      closeConnectionQuietly();
      // The extension puts the response message, headers and body bytes in this exception; here
      // they are null, an empty map and an empty array.
      throw new InvalidResponseCodeException(code, null, null, Collections.emptyMap(), dataSpec,
          new byte[0]);
    }
    ResponseBody body = response.body();
    responseByteStream = body.byteStream();
    // A 200 answer to a ranged request holds the whole resource: the bytes before the position are
    // skipped while reading.
    long skip = response.code() == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
    try {
      while (skip > 0) {
        long skipped = responseByteStream.skip(skip);
        // When the stream stops skipping early, the extension fails the open with a
        // position-out-of-range error; this stub carries on and reads from wherever the stream
        // stopped.
        if (skipped <= 0) {
          break;
        }
        skip -= skipped;
      }
    } catch (IOException e) {
      closeConnectionQuietly();
      throw new HttpDataSourceException(e, dataSpec,
          PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSourceException.TYPE_OPEN);
    }
    if (dataSpec.length != C.LENGTH_UNSET) {
      bytesToRead = dataSpec.length;
    } else {
      long contentLength = body.contentLength();
      bytesToRead = contentLength != -1 ? contentLength - (response.code() == 200 ? dataSpec.position : 0)
          : C.LENGTH_UNSET;
    }
    opened = true;
    transferStarted(dataSpec);
    return bytesToRead;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
    if (length == 0) {
      return 0;
    }
    if (bytesToRead != C.LENGTH_UNSET) {
      long remaining = bytesToRead - bytesRead;
      if (remaining == 0) {
        return C.RESULT_END_OF_INPUT;
      }
      length = (int) Math.min(length, remaining);
    }
    int read;
    try {
      read = responseByteStream.read(buffer, offset, length);
    } catch (IOException e) {
      throw new HttpDataSourceException(e, dataSpec,
          PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, HttpDataSourceException.TYPE_READ);
    }
    if (read == -1) {
      return C.RESULT_END_OF_INPUT;
    }
    bytesRead += read;
    bytesTransferred(read);
    return read;
  }

  @Override
  @Nullable
  public Uri getUri() {
    return response == null ? null : Uri.parse(response.request().url().toString());
  }

  @Override
  public int getResponseCode() {
    return response == null ? -1 : response.code();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return response == null ? Collections.emptyMap() : response.headers().toMultimap();
  }

  @Override
  public void setRequestProperty(String name, String value) {
    requestProperties.set(name, value);
  }

  @Override
  public void clearRequestProperty(String name) {
    requestProperties.remove(name);
  }

  @Override
  public void clearAllRequestProperties() {
    requestProperties.clear();
  }

  @Override
  public void close() {
    if (opened) {
      opened = false;
      transferEnded();
    }
    closeConnectionQuietly();
  }

  private void closeConnectionQuietly() {
    if (response != null) {
      response.close();
      response = null;
    }
    responseByteStream = null;
  }
}
