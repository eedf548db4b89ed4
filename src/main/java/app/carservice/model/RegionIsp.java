/*
 * Pairs an area with an ISP type read from the isp_type key; both are unchecked strings.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class RegionIsp {
    @SerializedName("isp_type")
    private String ispType;
    private String area;

    public String getArea() {
        return area;
    }

    public String getIspType() {
        return ispType;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setIspType(String ispType) {
        this.ispType = ispType;
    }
}
