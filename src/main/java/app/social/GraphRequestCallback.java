/*
 * Defines a one-method callback that receives a Facebook GraphRequest through onResult.
 */
package app.social;

import com.facebook.GraphRequest;

public interface GraphRequestCallback {
    void onResult(final GraphRequest request);
}
