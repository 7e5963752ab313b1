/*
 * Holds one vehicle's latest reported state as a mutable bean: an int id, an int angle, double
 * coordinates and a long run of String readings, each reached only through its own getter/setter
 * pair. No method reads or combines more than one field, so fields can be set in any order and the
 * instance itself is the only shared state. Every String starts as "" and every number at zero, so
 * a fresh object never returns null unless a caller passes null to a setter, which is stored as
 * is.
 */
package gps.toanthangtracking.Entity;

/**
 * No constructor is declared, so the implicit no-argument one is used and callers fill the object
 * through setters. With no equals or hashCode, two instances holding identical values are still
 * different keys in a HashMap or HashSet.
 */
public class RealTime {
    /**
     * Zero is both the default and a value any caller may set, so the getter alone cannot show
     * whether an id was ever assigned.
     */
    private int VehID = 0;
    private String LastTime = "";
    /**
     * Kept as text rather than a number, so a caller comparing values must parse first: as Strings
     * "9" sorts after "80", although 9 is less than 80.
     */
    private String Velocity = "";
    /**
     * An int with no range check, so setAngle stores any value, negatives included, unchanged.
     */
    private int Angle = 0;
    private String DriverCode = "";
    private String DriverName = "";
    /**
     * Latitude and Longitude default to 0.0, so an object whose position was never set reads back
     * as 0.0, 0.0, which the getters cannot tell apart from a real reading of those values.
     */
    private double Latitude = 0.0;
    private double Longitude = 0.0;
    /**
     * From here on every reading is a String, including ones that could hold counts or measures.
     * No setter parses or trims its input, so the format is whatever the caller supplied.
     */
    private String Engine = "";
    private String Qua80kmh = "";
    private String Air = "";
    private String Door = "";
    private String NhienLieuTieuHao = "";
    private String QuaThoiGianLaiXeLienTuc = "";
    private String ThoiGianLaiXeLienTuc = "";
    private String ThoiGianLaiXeTrongNgay = "";
    private String QuangDuongDiTrongNgay = "";
    private String DungLuongPin = "";
    private String CheDoNguon = "";
    private String NhienLieuConLai = "";
    private String TrangThaiGPS = "";
    private String TrangThaiKetNoiServer = "";
    private String CuongDoGSM = "";
    private String NhietDo = "";
    private String Xung = "";
    private String SoLanDungDo = "";
    private String TocDoToiDa = "";
    private String TaiTrong = "";
    private String SoGhe = "";
    /**
     * VIN and SGTVT keep upper-case field names while their setters take _vIN and _sGTVT. The
     * getters, getVIN and getSGTVT, follow the field spelling.
     */
    private String VIN = "";
    private String SGTVT = "";
    private String Status = "";
    private String TrangThaiXe = "";
    /**
     * PayDate and ExpireDate are unparsed Strings, so ordering them by date is left to the caller.
     * String comparison matches date order only for a fixed, zero-padded, year-first layout.
     */
    private String PayDate = "";
    private String ExpireDate = "";
    public int getVehID() {
        return VehID;
    }
    /**
     * Every setter is a bare assignment, with no validation, null check or change notification, so
     * the last call wins.
     */
    public void setVehID(int vehID) {
        this.VehID = vehID;
    }
    public String getLastTime() {
        return LastTime;
    }
    public void setLastTime(String lastTime) {
        this.LastTime = lastTime;
    }
    public String getVelocity() {
        return Velocity;
    }
    public void setVelocity(String velocity) {
        this.Velocity = velocity;
    }
    public int getAngle() {
        return Angle;
    }
    public void setAngle(int angle) {
        this.Angle = angle;
    }
    public String getDriverCode() {
        return DriverCode;
    }
    public void setDriverCode(String driverCode) {
        this.DriverCode = driverCode;
    }
    public String getDriverName() {
        return DriverName;
    }
    public void setDriverName(String driverName) {
        this.DriverName = driverName;
    }
    public double getLatitude() {
        return Latitude;
    }
    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }
    public double getLongitude() {
        return Longitude;
    }
    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }
    public String getEngine() {
        return Engine;
    }
    public void setEngine(String engine) {
        this.Engine = engine;
    }
    public String getQua80kmh() {
        return Qua80kmh;
    }
    public void setQua80kmh(String qua80kmh) {
        this.Qua80kmh = qua80kmh;
    }
    public String getAir() {
        return Air;
    }
    public void setAir(String air) {
        this.Air = air;
    }
    public String getDoor() {
        return Door;
    }
    public void setDoor(String door) {
        this.Door = door;
    }
    public String getNhienLieuTieuHao() {
        return NhienLieuTieuHao;
    }
    public void setNhienLieuTieuHao(String nhienLieuTieuHao) {
        this.NhienLieuTieuHao = nhienLieuTieuHao;
    }
    public String getQuaThoiGianLaiXeLienTuc() {
        return QuaThoiGianLaiXeLienTuc;
    }
    public void setQuaThoiGianLaiXeLienTuc(String quaThoiGianLaiXeLienTuc) {
        this.QuaThoiGianLaiXeLienTuc = quaThoiGianLaiXeLienTuc;
    }
    public String getThoiGianLaiXeLienTuc() {
        return ThoiGianLaiXeLienTuc;
    }
    public void setThoiGianLaiXeLienTuc(String thoiGianLaiXeLienTuc) {
        this.ThoiGianLaiXeLienTuc = thoiGianLaiXeLienTuc;
    }
    public String getThoiGianLaiXeTrongNgay() {
        return ThoiGianLaiXeTrongNgay;
    }
    public void setThoiGianLaiXeTrongNgay(String thoiGianLaiXeTrongNgay) {
        this.ThoiGianLaiXeTrongNgay = thoiGianLaiXeTrongNgay;
    }
    public String getQuangDuongDiTrongNgay() {
        return QuangDuongDiTrongNgay;
    }
    public void setQuangDuongDiTrongNgay(String quangDuongDiTrongNgay) {
        this.QuangDuongDiTrongNgay = quangDuongDiTrongNgay;
    }
    public String getDungLuongPin() {
        return DungLuongPin;
    }
    public void setDungLuongPin(String dungLuongPin) {
        this.DungLuongPin = dungLuongPin;
    }
    public String getCheDoNguon() {
        return CheDoNguon;
    }
    public void setCheDoNguon(String cheDoNguon) {
        this.CheDoNguon = cheDoNguon;
    }
    public String getNhienLieuConLai() {
        return NhienLieuConLai;
    }
    public void setNhienLieuConLai(String nhienLieuConLai) {
        this.NhienLieuConLai = nhienLieuConLai;
    }
    public String getTrangThaiGPS() {
        return TrangThaiGPS;
    }
    public void setTrangThaiGPS(String trangThaiGPS) {
        this.TrangThaiGPS = trangThaiGPS;
    }
    public String getTrangThaiKetNoiServer() {
        return TrangThaiKetNoiServer;
    }
    public void setTrangThaiKetNoiServer(String trangThaiKetNoiServer) {
        this.TrangThaiKetNoiServer = trangThaiKetNoiServer;
    }
    public String getCuongDoGSM() {
        return CuongDoGSM;
    }
    public void setCuongDoGSM(String cuongDoGSM) {
        this.CuongDoGSM = cuongDoGSM;
    }
    public String getNhietDo() {
        return NhietDo;
    }
    public void setNhietDo(String nhietDo) {
        this.NhietDo = nhietDo;
    }
    public String getXung() {
        return Xung;
    }
    public void setXung(String xung) {
        this.Xung = xung;
    }
    public String getSoLanDungDo() {
        return SoLanDungDo;
    }
    public void setSoLanDungDo(String soLanDungDo) {
        this.SoLanDungDo = soLanDungDo;
    }
    public String getTocDoToiDa() {
        return TocDoToiDa;
    }
    public void setTocDoToiDa(String tocDoToiDa) {
        this.TocDoToiDa = tocDoToiDa;
    }
    public String getTaiTrong() {
        return TaiTrong;
    }
    public void setTaiTrong(String taiTrong) {
        this.TaiTrong = taiTrong;
    }
    public String getSoGhe() {
        return SoGhe;
    }
    public void setSoGhe(String soGhe) {
        this.SoGhe = soGhe;
    }
    public String getVIN() {
        return VIN;
    }
    public void setVIN(String _vIN) {
        this.VIN = _vIN;
    }
    public String getSGTVT() {
        return SGTVT;
    }
    public void setSGTVT(String _sGTVT) {
        this.SGTVT = _sGTVT;
    }
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        this.Status = status;
    }
    public String getTrangThaiXe() {
        return TrangThaiXe;
    }
    public void setTrangThaiXe(String trangThaiXe) {
        this.TrangThaiXe = trangThaiXe;
    }
    public String getPayDate() {
        return PayDate;
    }
    /**
     * This works without this. because Java names are case-sensitive. The parameter payDate and
     * the field PayDate are different identifiers, so nothing is shadowed.
     */
    public void setPayDate(String payDate) {
        PayDate = payDate;
    }
    public String getExpireDate() {
        return ExpireDate;
    }
    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }
}
