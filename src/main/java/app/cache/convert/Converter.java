package app.cache.convert;

/** Turns a value into another, e.g. an image URL into the URL it is fetched from. */
public interface Converter<F, T> {
    T convert(F value);
}
