/*
 * Reads the optional clfeedback_config XML resource of the host app into a FeedbackConfig and
 * caches it in static fields. getConfig loads at most once, under a lock on FeedbackConfig.class,
 * and records the attempt in configLoaded. A missing or unreadable resource therefore yields null
 * on every later call without being parsed again.
 */
package feedback.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.router.CourierRouter;
import app.feedback.model.FeedbackConfig;

public final class FeedbackConfigLoader {

    public static FeedbackConfig config;
    public static boolean configLoaded = false;

    public static FeedbackConfig loadConfig() {
        Context context = CourierRouter.instance.fallback.getContext();
        // The resource is looked up by name in the app's own package at run time; getIdentifier
        // returns 0 when no such XML exists, which gives null here.
        int id = context.getResources().getIdentifier("clfeedback_config", "xml", context.getPackageName());

        if (id <= 0) {
            return null;
        }

        try {
            XmlResourceParser parser = context.getResources().getXml(id);

            FeedbackConfig.FillFeedbackConfig fillFeedbackConfig = new FeedbackConfig.FillFeedbackConfig();
            FeedbackConfig.HomeConfig homeConfig = new FeedbackConfig.HomeConfig();
            int type = parser.getEventType();

            // Walks every event but matches only start tags, so a repeated tag overwrites the
            // earlier value: two show-contact tags with enable true, then false, leave showContact
            // false. A tag without an enable attribute reads as false, and a qa tag without url
            // leaves qaUrl null.
            while (type != XmlResourceParser.END_DOCUMENT) {
                if (type == XmlResourceParser.START_TAG) {
                    switch (parser.getName()) {
                        case "show-carNumber":
                            fillFeedbackConfig.showCarNumber = parser.getAttributeBooleanValue(null, "enable", false);
                            break;
                        case "show-contact":
                            fillFeedbackConfig.showContact = parser.getAttributeBooleanValue(null, "enable", false);
                            break;
                        case "qa":
                            homeConfig.qaUrl = parser.getAttributeValue(null, "url");
                            break;
                        case "show-issueCategory":
                            fillFeedbackConfig.showIssueCategory = parser.getAttributeBooleanValue(null, "enable", false);
                            break;
                        default:
                            break;
                    }
                }
                type = parser.next();
            }
            FeedbackConfig config = new FeedbackConfig();
            config.fillFeedbackConfig = fillFeedbackConfig;
            config.homeConfig = homeConfig;

            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public static FeedbackConfig getConfig() {
        if (config == null && !configLoaded) {
            synchronized (FeedbackConfig.class) {
                if (config == null && !configLoaded) {
                    config = loadConfig();
                    // Set even when loadConfig returned null, so a failed load is not retried.
                    configLoaded = true;
                }
            }
        }
        return config;
    }
}
