package app.cache.convert;

/** Gives its input back unchanged. */
public class IdentityConverter<T> implements Converter<T, T> {
    @Override
    public T convert(T value) {
        return value;
    }
}
