/*
 * Groups six String contact details into one mutable bean with a getter and setter per field and
 * no other behaviour. All fields start as "", so a caller can concatenate or display them without
 * null checks unless a setter was handed null.
 */
package gps.toanthangtracking.Entity;

/**
 * There is no equals, hashCode or toString override, so logging an instance prints only the class
 * name and identity hash, not its contents.
 */
public class SupportInfo {
    private String CompanyName = "";
    private String TenChiNhanh = "";
    private String Address = "";
    private String Hotline = "";
    private String Email = "";
    private String TechSupport = "";

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getTenChiNhanh() {
        return TenChiNhanh;
    }

    public void setTenChiNhanh(String tenChiNhanh) {
        this.TenChiNhanh = tenChiNhanh;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getHotline() {
        return Hotline;
    }

    public void setHotline(String hotline) {
        this.Hotline = hotline;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getTechSupport() {
        return TechSupport;
    }

    public void setTechSupport(String techSupport) {
        this.TechSupport = techSupport;
    }
}
