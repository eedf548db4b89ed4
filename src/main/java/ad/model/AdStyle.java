/*
 * A small closed set of ad styles, Style0 to Style3, each with a shared INSTANCE. AdStyle does not
 * override equals, so AdFactory's comparisons against Style1 and Style3 match only those exact
 * instances.
 */
package ad.model;

/**
 * 广告样式
 */
public abstract class AdStyle{

    public static final class Style0 extends AdStyle {
        public static final Style0 INSTANCE = new Style0();

        public Style0() {
            super("0");
        }
    }

    public static final class Style1 extends AdStyle {
        public static final Style1 INSTANCE = new Style1();

        public Style1() {
            super("1");
        }
    }

    public static final class Style2 extends AdStyle {
        public static final Style2 INSTANCE = new Style2();

        public Style2() {
            super("2");
        }
    }

    public static final class Style3 extends AdStyle {
        public static final Style3 INSTANCE = new Style3();

        public Style3() {
            super("3");
        }
    }

    // type 为样式编码，不做保存
    public AdStyle(String type){
    }
}
