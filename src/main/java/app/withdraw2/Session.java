/*
 * Lazily creates one Session on the first getInstance call and returns the same one afterward.
 */
package app.withdraw2;

public final class Session {

    public static Session instance;


    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
}
