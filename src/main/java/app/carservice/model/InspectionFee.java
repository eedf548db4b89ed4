package app.carservice.model;

/** Fee of a remote take-car inspection. */
public class InspectionFee {
    private String id;
    private String cost;

    public String getId() {
        return id;
    }

    public String getCost() {
        return cost;
    }
}
