package gps.toanthangtracking;

/**
 * Plain data holder for one vehicle row. Every field has a default, so an item that was never
 * filled still renders without nulls.
 */
public class VehicleItem {
    private int VehID = 0;
    private String Cph = "";
    private String OwnNo = "";
    private String Mobile = "";
    private String Contact = "";
    private String PayDate = "";
    private String ExpireDate = "";
    private int MonthPay = 0;
    private int Locked = 0;
    private int IconIdx = 0;
    private String LastDateTime = "";
    private String LastDateTimeRun = "";
    private double Latitude = 0;
    private double Longitude = 0;
    private int Velocity = 0;
    private int Status = 0;
    /**
     * The GPS and GSM status both default to 1, unlike the other int flags, which default to 0.
     */
    private int StatusGps = 1;
    private int StatusGSM = 1;
    private int Engine = 0;
    private int Door = 0;
    private int Air = 0;
    private String RunMile = "";
    private int Angle = 0;
    private String Address = "";
    private int Expired = 0;
    private String VehStatusApp = "";
    private int NoData = 0;
    /**
     * Defaults to 10 when the feed does not set it.
     */
    private int Delay = 10;
    private int isRun = 0;
    /**
     * Kept apart from Cph so that a separate search key can be stored. Nothing here fills it from
     * Cph.
     */
    private String Cph_Search = "";

    /**
     * @return the vehID
     */
    public int getVehID() {
        return VehID;
    }

    /**
     * @param vehID the vehID to set
     */
    public void setVehID(int vehID) {
        VehID = vehID;
    }

    /**
     * @return the cph
     */
    public String getCph() {
        return Cph;
    }

    /**
     * @param cph the cph to set
     */
    public void setCph(String cph) {
        Cph = cph;
    }

    /**
     * @return the ownNo
     */
    public String getOwnNo() {
        return OwnNo;
    }

    /**
     * @param ownNo the ownNo to set
     */
    public void setOwnNo(String ownNo) {
        OwnNo = ownNo;
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return Mobile;
    }

    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * @return the contact
     */
    public String getContact() {
        return Contact;
    }

    /**
     * @param contact the contact to set
     */
    public void setContact(String contact) {
        Contact = contact;
    }

    /**
     * @return the payDate
     */
    public String getPayDate() {
        return PayDate;
    }

    /**
     * @param payDate the payDate to set
     */
    public void setPayDate(String payDate) {
        PayDate = payDate;
    }

    /**
     * @return the expireDate
     */
    public String getExpireDate() {
        return ExpireDate;
    }

    /**
     * @param expireDate the expireDate to set
     */
    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    /**
     * @return the monthPay
     */
    public int getMonthPay() {
        return MonthPay;
    }

    /**
     * @param monthPay the monthPay to set
     */
    public void setMonthPay(int monthPay) {
        MonthPay = monthPay;
    }

    /**
     * @return the locked
     */
    public int getLocked() {
        return Locked;
    }

    /**
     * @param locked the locked to set
     */
    public void setLocked(int locked) {
        Locked = locked;
    }

    /**
     * @return the iconIdx
     */
    public int getIconIdx() {

        return IconIdx;
    }

    /**
     * @param iconIdx the iconIdx to set
     */
    public void setIconIdx(int iconIdx) {
        IconIdx = iconIdx;
    }

    /**
     * @return the lastDateTime
     */
    public String getLastDateTime() {
        return LastDateTime;
    }

    /**
     * @param lastDateTime the lastDateTime to set
     */
    public void setLastDateTime(String lastDateTime) {
        LastDateTime = lastDateTime;
    }

    /**
     * @return the lastDateTimeRun
     */
    public String getLastDateTimeRun() {
        return LastDateTimeRun;
    }

    /**
     * @param lastDateTimeRun the lastDateTimeRun to set
     */
    public void setLastDateTimeRun(String lastDateTimeRun) {
        LastDateTimeRun = lastDateTimeRun;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return Latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return Longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * @return the velocity
     */
    public int getVelocity() {
        return Velocity;
    }

    /**
     * @param velocity the velocity to set
     */
    public void setVelocity(int velocity) {
        Velocity = velocity;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return Status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        Status = status;
    }

    /**
     * @return the statusGps
     */
    public int getStatusGps() {
        return StatusGps;
    }

    /**
     * @param statusGps the statusGps to set
     */
    public void setStatusGps(int statusGps) {
        StatusGps = statusGps;
    }

    /**
     * @return the statusGSM
     */
    public int getStatusGSM() {
        return StatusGSM;
    }

    /**
     * @param statusGSM the statusGSM to set
     */
    public void setStatusGSM(int statusGSM) {
        StatusGSM = statusGSM;
    }

    /**
     * @return the engine
     */
    public int getEngine() {
        return Engine;
    }

    /**
     * @param engine the engine to set
     */
    public void setEngine(int engine) {
        Engine = engine;
    }

    /**
     * @return the door
     */
    public int getDoor() {
        return Door;
    }

    /**
     * @param door the door to set
     */
    public void setDoor(int door) {
        Door = door;
    }

    /**
     * @return the air
     */
    public int getAir() {
        return Air;
    }

    /**
     * @param air the air to set
     */
    public void setAir(int air) {
        Air = air;
    }

    /**
     * @return the runMile
     */
    public String getRunMile() {
        return RunMile;
    }

    /**
     * @param runMile the runMile to set
     */
    public void setRunMile(String runMile) {
        RunMile = runMile;
    }

    /**
     * @return the angle
     */
    public int getAngle() {
        return Angle;
    }

    /**
     * @param angle the angle to set
     */
    public void setAngle(int angle) {
        Angle = angle;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return Address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        Address = address;
    }

    /**
     * @return the expired
     */
    public int getExpired() {
        return Expired;
    }

    /**
     * @param expired the expired to set
     */
    public void setExpired(int expired) {
        Expired = expired;
    }

    /**
     * @return the vehStatusApp
     */
    public String getVehStatusApp() {
        return VehStatusApp;
    }

    /**
     * @param vehStatusApp the vehStatusApp to set
     */
    public void setVehStatusApp(String vehStatusApp) {
        VehStatusApp = vehStatusApp;
    }

    /**
     * @return the noData
     */
    public int getNoData() {
        return NoData;
    }

    /**
     * @param noData the noData to set
     */
    public void setNoData(int noData) {
        NoData = noData;
    }

    /**
     * @return the delay
     */
    public int getDelay() {
        return Delay;
    }

    /**
     * @param delay the delay to set
     */
    public void setDelay(int delay) {
        Delay = delay;
    }

    /**
     * @return the isRun
     */
    public int getIsRun() {
        return isRun;
    }

    /**
     * @param isRun the isRun to set
     */
    public void setIsRun(int isRun) {
        this.isRun = isRun;
    }

    public String getCph_Search() {
        return Cph_Search;
    }

    public void setCph_Search(String cph_Search) {
        Cph_Search = cph_Search;
    }
}
