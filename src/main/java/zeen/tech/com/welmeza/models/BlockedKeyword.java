/*
 * Plain mutable holder; CategoryDatabase.insertBlockedItems stores each one as a row, and type is
 * never checked against the two expected names.
 */
package zeen.tech.com.welmeza.models;

/**
 * A blocked category or URL; type is "Category" or "Url".
 */
public class BlockedKeyword {
    private String value;
    private String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
