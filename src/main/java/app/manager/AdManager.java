package app.manager;

/** The ad module's manager, handed to the map helpers of app.util.AppUtils. */
public class AdManager {
}
