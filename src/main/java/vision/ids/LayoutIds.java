/*
 * Two int identifiers, fixed once by the static initializer below.
 */
package vision.ids;

public final class LayoutIds {

    public static final int firstLayoutId;
    public static final int secondLayoutId;

    static {
        firstLayoutId = 2131427330;
        secondLayoutId = 2131427356;
    }

}
