/*
 * Carries a route lookup key made of a module and an optional target, plus optional extras;
 * callers set the Builder's public fields directly, and build copies them.
 */
package app.router;

import android.os.Bundle;

public class RouteRequest {

    public String module;
    public String target;
    public Bundle extras;

    private RouteRequest(Builder builder) {
        this.module = builder.module;
        this.target = builder.target;
        this.extras = builder.extras;
    }

    public static class Builder {

        public String module;
        public String target;
        public Bundle extras;

        public RouteRequest build() {
            return new RouteRequest(this);
        }
    }
}
