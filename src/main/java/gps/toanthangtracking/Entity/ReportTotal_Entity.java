/*
 * Carries one row of a summary report as ten String fields, each read and written through its own
 * getter/setter pair with no logic between them. Every field starts as "", and no method converts,
 * validates or links fields, so values such as the from and to datetimes are never checked against
 * each other.
 */
package gps.toanthangtracking.Entity;

/**
 * In every setter the field and the parameter share one spelling, so the this. prefix is what
 * makes each assignment reach the field. Dropping it would assign the parameter to itself and
 * leave the field at "".
 */
public class ReportTotal_Entity {
    private String date = "";
    private String fromdatetime = "";
    private String todatetime = "";
    private String quangduong = "";
    private String nhienlieutieuhao = "";
    private String quatocdo = "";
    private String dungdo = "";
    private String dongmocua = "";
    private String battatmay = "";
    private String battatdieuhoa = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromdatetime() {
        return fromdatetime;
    }

    public void setFromdatetime(String fromdatetime) {
        this.fromdatetime = fromdatetime;
    }

    public String getTodatetime() {
        return todatetime;
    }

    public void setTodatetime(String todatetime) {
        this.todatetime = todatetime;
    }

    public String getQuangduong() {
        return quangduong;
    }

    public void setQuangduong(String quangduong) {
        this.quangduong = quangduong;
    }

    public String getNhienlieutieuhao() {
        return nhienlieutieuhao;
    }

    public void setNhienlieutieuhao(String nhienlieutieuhao) {
        this.nhienlieutieuhao = nhienlieutieuhao;
    }

    public String getQuatocdo() {
        return quatocdo;
    }

    public void setQuatocdo(String quatocdo) {
        this.quatocdo = quatocdo;
    }

    public String getDungdo() {
        return dungdo;
    }

    public void setDungdo(String dungdo) {
        this.dungdo = dungdo;
    }

    public String getDongmocua() {
        return dongmocua;
    }

    public void setDongmocua(String dongmocua) {
        this.dongmocua = dongmocua;
    }

    public String getBattatmay() {
        return battatmay;
    }

    public void setBattatmay(String battatmay) {
        this.battatmay = battatmay;
    }

    public String getBattatdieuhoa() {
        return battatdieuhoa;
    }

    public void setBattatdieuhoa(String battatdieuhoa) {
        this.battatdieuhoa = battatdieuhoa;
    }
}
