package app.core.share.menu;

/**
 * Extra data a share menu row hands on with the chosen ShareType (ForwardingShareListener).
 */
public class ShareExtras {
}
