/*
 * Holds seven String fields as a mutable bean, each with a plain getter and setter and no
 * cross-field logic. Every field defaults to "", so a new instance reads as all-empty text rather
 * than null.
 */
package gps.toanthangtracking.Entity;

public class VehicleExpire {
    private String TrackerID = "";
    private String Cph = "";
    private String PayDate = "";
    private String ExpireDate = "";
    private String Message = "";
    private String Hotline = "";
    private String Ok = "";

    public String getTrackerID() {
        return TrackerID;
    }

    public void setTrackerID(String trackerID) {
        this.TrackerID = trackerID;
    }

    public String getCph() {
        return Cph;
    }

    public void setCph(String cph) {
        // This setter and several below drop this. yet still reach the field, because the
        // capitalised field and the lower-case parameter are different names in Java. setTrackerID
        // and setOk use this. to the same effect.
        Cph = cph;
    }

    public String getPayDate() {
        return PayDate;
    }

    public void setPayDate(String payDate) {
        PayDate = payDate;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getHotline() {
        return Hotline;
    }

    public void setHotline(String hotline) {
        Hotline = hotline;
    }

    public String getOk() {
        return Ok;
    }

    public void setOk(String ok) {
        this.Ok = ok;
    }
}
