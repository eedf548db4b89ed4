package app.router;

/**
 * One route: the target name within its module, and the activity class it opens.
 */
public class RouteEntry {

    public final String target;
    public final String className;
    public final String module;

    public RouteEntry(String target, String className, String module) {
        this.target = target;
        this.className = className;
        this.module = module;
    }
}
