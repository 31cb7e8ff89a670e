/*
 * Holds one branch read from thirteen positional strings, with getters that expose the fields
 * under shorter names such as getTel and getIcon.
 */
package app.bank.model.response;

public class BranchResponse extends BaseResponse {

    public String branchCode;
    public String branchName;
    public String address;
    public String tell;
    public String fax;
    public float longitude;
    public float latitude;
    public String province;
    public String provinceCode;
    public boolean instantCard;
    public boolean atm;
    public String modifiedDate;
    public boolean deleted;

    public BranchResponse() {
    }

    public String getCode() {
        return branchCode;
    }

    public String getName() {
        return branchName;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tell;
    }

    public String getFax() {
        return fax;
    }

    /**
     * The float field is widened to double on return.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    /**
     * Returns the instantCard flag.
     */
    public boolean getIcon() {
        return instantCard;
    }

    public boolean getAtm() {
        return atm;
    }

    public BranchResponse(String[] args) {
        this.branchCode = args[0];
        this.branchName = args[1];
        this.address = args[2];
        this.tell = args[3];
        this.fax = args[4];
        // Float.valueOf throws NumberFormatException when either coordinate string is not a
        // number, so one bad entry fails the whole constructor.
        this.longitude = Float.valueOf(args[5]);
        this.latitude = Float.valueOf(args[6]);
        this.province = args[7];
        this.provinceCode = args[8];
        // Boolean.valueOf gives true only for the text true in any letter case; any other value,
        // null included, gives false.
        this.instantCard = Boolean.valueOf(args[9]);
        this.atm = Boolean.valueOf(args[10]);
        this.modifiedDate = args[11];
        this.deleted = Boolean.valueOf(args[12]);
    }
}
