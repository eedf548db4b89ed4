package app.carservice.model;

/** An express company papers can be posted with. */
public class ExpressCompany {
    public String id;
    private String name;

    public String getName() {
        return name;
    }
}
