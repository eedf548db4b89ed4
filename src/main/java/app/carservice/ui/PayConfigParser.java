/*
 * Loads payment switches from the app's clcarservice_config XML resource into a CarServiceConfig,
 * at most once through the lazy config field. PayConfigLoader looks the resource up by name in the
 * router's fallback context and walks the document. At each pay start tag it hands the parser to
 * parseConfig, which reads the element's children and stops on its closing tag. A missing resource
 * or an error thrown while reading gives a default CarServiceConfig.
 */
package app.carservice.ui;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.Objects;

import app.carservice.model.CarServiceConfig;
import app.carservice.model.CarServiceConfig.PayChannelConfig;
import app.carservice.model.CarServiceConfig.PayConfig;
import kotlin.LazyKt;
import app.router.CourierRouter;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayConfigParser {

    public static final PayConfigParser instance = new PayConfigParser();

    /**
     * Kotlin's lazy in its default mode is synchronized, so PayConfigLoader.invoke runs on first
     * access only and later reads get the same object; callers must cast the value to
     * CarServiceConfig.
     */
    @NotNull
    public static final Lazy config = LazyKt.lazy(PayConfigLoader.instance);

    // 读取 clcarservice_config.xml 中的 pay 配置，出错时使用默认配置
    public static final class PayConfigLoader extends Lambda implements Function0 {

        public static final PayConfigLoader instance = new PayConfigLoader();

        @Override
        @NotNull
        @SuppressWarnings("KotlinInternalInJava")
        public Object invoke() {
            Object result;
            PayConfigParser parser = PayConfigParser.instance;
            Context context = CourierRouter.instance.fallback.getContext();
            // getIdentifier returns 0 when no XML resource of that name exists, and parsing is
            // then skipped in favour of the default config.
            int identifier = context.getResources().getIdentifier("clcarservice_config", "xml", context.getPackageName());
            if (identifier <= 0) {
                result = new CarServiceConfig();
            } else {
                try {
                    XmlResourceParser parser1 = context.getResources().getXml(identifier);
                    int eventType = parser1.getEventType();
                    PayConfig payConfig = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            String tagName = parser1.getName();
                            // The hash test only narrows the candidates; the equals check decides,
                            // so only tags named exactly pay are handled.
                            if (tagName != null && tagName.hashCode() == 110760) {
                                if (tagName.equals("pay")) {
                                    // Stepping past the pay start tag lets parseConfig begin
                                    // inside the element; it returns on the pay end tag, which the
                                    // next() below then passes. If several pay elements exist, the
                                    // last one parsed wins.
                                    parser1.next();
                                    PayConfig payConfig1 = parser.parseConfig(parser1);
                                    payConfig = payConfig1;
                                }
                            }
                        }
                        eventType = parser1.next();
                    }
                    // Example: a document with no pay tag leaves payConfig null, so payment is
                    // turned off with a default channel config.
                    if (payConfig == null) {
                        payConfig = new PayConfig(false, new CarServiceConfig.PayChannelConfig());
                    }
                    result = new CarServiceConfig(payConfig);
                } catch (Throwable e) {
                    // Wrapping the error as a Result failure lets the check below swap it for the
                    // default config, so invoke never returns the failure itself.
                    result = kotlin.ResultKt.createFailure(e);
                }
                CarServiceConfig config = new CarServiceConfig();

                if (result instanceof Result.Failure) {
                    result = config;
                }
            }

            return result;
        }

        public PayConfigLoader() {
            super(0);
        }
    }

    /**
     * The parser must sit inside a pay element; events are read until the END_TAG named pay, and
     * the parser is left on that tag.
     */
    public final PayConfig parseConfig(XmlResourceParser parser) throws IOException, XmlPullParserException {
        int eventType = parser.getEventType();
        // Both switches stay true when their tag or its enabled attribute is absent, since
        // getAttributeBooleanValue falls back to the given default.
        boolean enablePay = true;
        boolean enableWeChat = true;
        boolean inPayChannelsTag = false;

        while(true) {
            if ((eventType != XmlPullParser.END_TAG ||
                    !Objects.equals(parser.getName(), "pay"))) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName != null) {
                        switch (tagName.hashCode()) {
                            case -792723642:
                                if (tagName.equals("weChat")) {
                                    // weChat counts only between payChannels tags: payChannels
                                    // holding weChat enabled="false" turns WeChat off, while a
                                    // weChat tag directly under pay is ignored.
                                    if (inPayChannelsTag) {
                                        enableWeChat = parser.getAttributeBooleanValue(null, "enabled", true);
                                    }
                                }
                                break;
                            case 561582232:
                                if (tagName.equals("payChannels")) {
                                    inPayChannelsTag = true;
                                }
                                break;
                            case 741344445:
                                // beMember sets the overall payment switch wherever it appears
                                // inside pay.
                                if (tagName.equals("beMember")) {
                                    enablePay = parser.getAttributeBooleanValue(null, "enabled", true);
                                }
                                break;
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG
                        && Objects.equals(parser.getName(), "payChannels")) {
                    inPayChannelsTag = false;
                }
                eventType = parser.next();
                continue;
            }
            break;
        }

        // Example: a pay element holding only beMember enabled="false" returns PayConfig(false,
        // PayChannelConfig(true)).
        return new PayConfig(enablePay, new PayChannelConfig(enableWeChat));
    }

}
