/*
 * Abstract Runnable with no members; subclasses supply run().
 */
package m1.a.a.a.a;

public abstract class e_2 implements Runnable {


}
