package app.carservice.model;

/**
 * Inspection entry shown on a fine-payment order (CarInspectionInfo/intensify): the message (HTML)
 * and the car's inspection state; state "3" means the inspection can be handled now.
 */
public class IntensifyInfo {
    private String message;
    private String state;

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }
}
