/*
 * One int identifier, fixed once by the static initializer below.
 */
package vision.ids;

public final class StringIds {
    public static final int stringId;

    static {
        stringId = 2131820544;
    }
}
