package app.result;

/** What the scanner read from one camera frame: the recognised text, such as a plate number. */
public class ScanResult {
    public String text;
}
