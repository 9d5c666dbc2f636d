package app.callback;

import core.BaseCallback;

/**
 * Declares no methods; only the BaseCallback supertype gives it a contract.
 */
public interface MarkerCallbackB extends BaseCallback {
}
