/*
 * Plain holder of one fence: a name, a centre given as latitude and longitude, a radius and a type
 * string. The numeric fields default to 0 until they are set, so an unset fence sits at latitude
 * 0, longitude 0 with a zero radius.
 */
package zeen.tech.com.welmeza.models;

/**
 * One fence the parent set: a circle of radius metres around a point, kept by its name.
 */
public class GeoFence {
    private String fenceName;
    private double latitude;
    private double longitude;
    /**
     * A float, the same type LocationManager.addProximityAlert takes for its radius.
     */
    private float radius;
    private String fenceType;

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }
}
