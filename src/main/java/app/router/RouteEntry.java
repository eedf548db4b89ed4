package app.router;

/**
 * One route: the module it belongs to, the activity class it opens, and its target name within
 * the module. The index classes write the module first: ("main", LoginEmptyActivity, "login") is
 * what a request for module "main", target "login" opens.
 */
public class RouteEntry {

    public final String target;
    public final String className;
    public final String module;

    public RouteEntry(String module, String className, String target) {
        this.target = target;
        this.className = className;
        this.module = module;
    }
}
