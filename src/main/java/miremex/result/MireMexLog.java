package miremex.result;

/**
 * The pay log under the name most pay classes use; all members come from PayLog.
 */
public class MireMexLog extends PayLog {
}
