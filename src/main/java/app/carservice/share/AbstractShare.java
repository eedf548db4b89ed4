package app.carservice.share;

import app.pay.callback.PayListener;

/**
 * Adds no members; subclasses take on PayListener.
 */
public abstract class AbstractShare implements PayListener {
}
