package app.ui.multitype;

/** An item class was given to the adapter without a binder registered for it. */
public class ClassNotRegisteredException extends RuntimeException {
    public ClassNotRegisteredException(Class<?> clazz) {
        super("Do you have registered the binder for " + clazz.getSimpleName() + ".class in the adapter/typePool?");
    }
}
