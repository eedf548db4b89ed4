package app.transform;

/** Extra per-request settings for the LoadOptions constructor, which discards them; callers pass none. */
public class Options {
}
