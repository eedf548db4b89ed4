// Stand-in for the Kuaishou (kwad) ad SDK, which is not served: com.kwad.sdk.api.KsVideoPlayConfig
// (play options; the placeholder ad has none to honour).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
}
