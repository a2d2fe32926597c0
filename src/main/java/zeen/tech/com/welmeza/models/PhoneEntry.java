/*
 * Plain holder of one number string; nothing here normalizes or checks it.
 */
package zeen.tech.com.welmeza.models;

/**
 * A safe-drive phone number, already normalized by the caller.
 */
public class PhoneEntry {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
