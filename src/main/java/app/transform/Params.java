package app.transform;

/** Settings an ImageLoader is made with; the shared loader is made without any. */
public class Params {
}
