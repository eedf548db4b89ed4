package app.common;

/** A name and its value, as kept in a list of pairs. */
public class NamedItem {
    public final String name;
    public final String value;

    public NamedItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
