/*
 * Mutable holder that the three save tasks share; each writes its fetched value into imagePath.
 */
package app.common;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SaveState {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public String imagePath = null;
    public String sourceUrl = null;
    public String errorMessage = null;
}
