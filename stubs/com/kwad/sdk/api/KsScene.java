// Stand-in for the Kuaishou (kwad) ad SDK, which is not served: com.kwad.sdk.api.KsScene (the slot
// a load asks for).
package com.kwad.sdk.api;

public final class KsScene {
    public final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static final class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
