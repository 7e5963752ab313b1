/*
 * Holds one row of a route review as plain fields with getters and setters. Every field starts at
 * 0 or "", so a field no caller sets reads back as that default, not null. A route point fills
 * time, position, velocity, angle, type and runmile, while a summary row fills Auth, status,
 * ResultAccess, NoData and runmile.
 */
package gps.toanthangtracking.Entity;

/**
 * One row of a route review: a point of the route, or the summary row the service puts last
 * (Auth, status, ResultAccess, NoData and the total runmile).
 */
public class Review_Entity {
    private String datetime = "";
    private double latitude = 0;
    private double longitude = 0;
    private int velocity = 0;
    /**
     * Heading in whole degrees, next to an integer velocity, the same units Common.GetCarID takes
     * to pick a car icon.
     */
    private int angle = 0;
    private String runmile = "";
    private int type = 0;
    private String status = "";
    private String Engine = "";
    private String Air = "";
    /**
     * ResultAccess and NoData are integer flags set from the reply; TrackingDetail treats
     * ResultAccess 1 on its own real-time reply as a refusal.
     */
    private int ResultAccess = 0;
    private int NoData = 0;
    private String Auth = "";

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getRunmile() {
        return runmile;
    }

    public void setRunmile(String runmile) {
        this.runmile = runmile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEngine(String engine) {
        this.Engine = engine;
    }

    public void setAir(String air) {
        this.Air = air;
    }

    public int getResultAccess() {
        return ResultAccess;
    }

    public void setResultAccess(int resultAccess) {
        this.ResultAccess = resultAccess;
    }

    public int getNoData() {
        return NoData;
    }

    public void setNoData(int noData) {
        this.NoData = noData;
    }

    public String getAuth() {
        return Auth;
    }

    public void setAuth(String auth) {
        this.Auth = auth;
    }
}
