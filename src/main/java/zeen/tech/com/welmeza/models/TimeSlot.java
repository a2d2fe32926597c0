/*
 * Plain holder of a day and a time string; neither is parsed or checked here, so keeping the day
 * lowercase is the caller's job.
 */
package zeen.tech.com.welmeza.models;

/**
 * A custom blocked time on one day (the day in lowercase).
 */
public class TimeSlot {
    private String day;
    private String time;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
