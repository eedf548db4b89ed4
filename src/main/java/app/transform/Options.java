package app.transform;

/** Extra per-request settings a LoadOptions may carry; callers pass none. */
public class Options {
}
