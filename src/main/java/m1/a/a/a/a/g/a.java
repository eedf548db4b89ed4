/*
 * Holds mutable state as public fields, read through three small helpers.
 */
package m1.a.a.a.a.g;

import android.graphics.PointF;

public class a {

    public float c;
    public float d;
    public int g;
    public int a = 0;
    public PointF b = new PointF();
    public int e = 0;
    public int f = 0;
    public int h = 0;
    public float i = 1.2f;
    public float j = 1.7f;
    public boolean k = false;
    public int l = -1;
    public int m = 0;

    /**
     * Returns l when it is zero or more, otherwise g; l starts at -1, so g is returned until l is
     * set.
     */
    public int a() {
        return l < 0 ? g : l;
    }

    public boolean b() {
        return e > 0;
    }

    public boolean c() {
        return e == 0;
    }
}
