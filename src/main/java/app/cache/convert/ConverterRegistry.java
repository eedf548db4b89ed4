package app.cache.convert;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Converters by name (e.g. "webP" for image URLs), looked up by the interceptors that use them. */
public final class ConverterRegistry {

    public static final ConverterRegistry INSTANCE = new ConverterRegistry();

    public final Map<String, Converter> converters = new ConcurrentHashMap<>();

    private ConverterRegistry() {
    }
}
