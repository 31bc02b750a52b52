/*
 * Unlike the library's delegate, whose dispatchFrom returns a DeepLinkResult, this one returns
 * nothing, so callers learn the outcome only from the local broadcast that notify sends.
 */
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import androidx.core.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for DeepLinkDispatch's Android delegate (com.airbnb:deeplinkdispatch at the version whose registries
 * extend deeplinkdispatch-base 5.1.0's BaseRegistry is not served by Maven). It matches the incoming link against
 * the generated registries, opens the matched screen (or the intent its annotated static method builds) with the
 * link's parameters as extras, and announces the result as the local DEEPLINK_ACTION broadcast.
 */
public class BaseDeepLinkDelegate {
  private final List<? extends BaseRegistry> registries;

  public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
    this.registries = registries;
  }

  public void dispatchFrom(Activity activity) {
    Intent sourceIntent = activity.getIntent();
    Uri uri = sourceIntent.getData();
    String uriString = uri == null ? null : uri.toString();
    DeepLinkEntry entry = null;
    DeepLinkUri deepLinkUri = uriString == null ? null : DeepLinkUri.parse(uriString);
    if (deepLinkUri != null) {
      for (BaseRegistry registry : registries) {
        entry = registry.idxMatch(deepLinkUri);
        if (entry != null) break;
      }
    }
    if (entry == null) {
      notify(activity, uriString, null, false, "No registered deep link matches " + uriString);
      return;
    }
    Bundle parameters = new Bundle();
    for (Map.Entry<String, String> parameter : entry.getParameters(deepLinkUri).entrySet()) {
      parameters.putString(parameter.getKey(), parameter.getValue());
    }
    // The link's query parameters come as extras too (a path parameter of the same name wins).
    for (String name : deepLinkUri.queryParameterNames()) {
      if (!parameters.containsKey(name)) parameters.putString(name, deepLinkUri.queryParameter(name));
    }
    parameters.putBoolean(DeepLink.IS_DEEP_LINK, true);
    parameters.putString(DeepLink.URI, uriString);
    try {
      if (entry.getType() == DeepLinkEntry.Type.CLASS) {
        start(activity, new Intent(activity, entry.getActivityClass()), sourceIntent, parameters);
      } else {
        // Only a static method taking a Context is looked up; the library falls back to one taking
        // a Context and a Bundle, while here a missing method's NoSuchMethodException ends as a
        // failed broadcast.
        Object built = entry.getActivityClass().getMethod(entry.getMethod(), Context.class).invoke(null, activity);
        if (built instanceof TaskStackBuilder) {
          TaskStackBuilder stack = (TaskStackBuilder) built;
          if (stack.getIntentCount() > 0) {
            fill(stack.editIntentAt(stack.getIntentCount() - 1), sourceIntent, parameters);
          }
          stack.startActivities();
        } else {
          start(activity, (Intent) built, sourceIntent, parameters);
        }
      }
      notify(activity, uriString, entry.getUriTemplate(), true, null);
    } catch (ReflectiveOperationException | RuntimeException e) {
      notify(activity, uriString, entry.getUriTemplate(), false, "Could not open " + uriString + ": " + e);
    }
  }

  private static void fill(Intent intent, Intent sourceIntent, Bundle parameters) {
    if (intent.getAction() == null) intent.setAction(sourceIntent.getAction());
    if (intent.getData() == null) intent.setData(sourceIntent.getData());
    intent.putExtras(parameters);
  }

  private static void start(Activity activity, Intent intent, Intent sourceIntent, Bundle parameters) {
    fill(intent, sourceIntent, parameters);
    activity.startActivity(intent);
  }

  private static void notify(Activity activity, String uri, String template, boolean successful, String error) {
    Intent intent = new Intent(DeepLinkHandler.ACTION)
        .putExtra(DeepLinkHandler.EXTRA_URI, uri)
        .putExtra(DeepLinkHandler.EXTRA_URI_TEMPLATE, template)
        .putExtra(DeepLinkHandler.EXTRA_SUCCESSFUL, successful)
        .putExtra(DeepLinkHandler.EXTRA_ERROR_MESSAGE, error);
    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
  }
}
