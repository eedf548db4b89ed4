package app.analytics;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Banner page helper of the car-service screens. A banner's content is its picture address (its
 * url is the click link), and the page view is a bare SimpleDraweeView that nothing else fills.
 */
public final class Analytics {

    public static void logBannerContent(SimpleDraweeView view, String content) {
        view.setImageURI(content);
    }
}
