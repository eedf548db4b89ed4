package app.ui.dialog2;

/** Extra options for CommonDialog; callers pass none yet. */
public class DialogOptions {
}
