package app.support.base.tuple;

/** Two values kept together, as readApkSigningBlock returns the block and its offset. */
public class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
