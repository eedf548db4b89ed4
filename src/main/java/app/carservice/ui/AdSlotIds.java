package app.carservice.ui;

/**
 * Ad slot ids of the phone top-up page, indexed by its top-up type (0 phone credit, 1 mobile
 * data). The real ids are not in the code; these are placeholders the ad server answers by.
 */
public final class AdSlotIds {

    public static final String[] slotIds = {"telephone_top_up_credit", "telephone_top_up_data"};

    private AdSlotIds() {
    }
}
