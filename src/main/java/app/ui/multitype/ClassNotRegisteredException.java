package app.ui.multitype;

/**
 * An item class was given to the adapter that no binder was registered for.
 */
public class ClassNotRegisteredException extends RuntimeException {

    public ClassNotRegisteredException(Class<?> clazz) {
        super("Have you registered the " + clazz.getName() + " type and its binder to the items?");
    }
}
