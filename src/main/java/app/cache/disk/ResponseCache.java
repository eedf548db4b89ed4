/*
 * getResponse may return null when no response is available, and onDestroy releases the cache.
 */
package app.cache.disk;

import app.web.intercept.InterceptedRequest;
import app.web.intercept.InterceptedResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResponseCache {
   void onDestroy();

   @Nullable
   InterceptedResponse getResponse(@NotNull InterceptedRequest request);
}
