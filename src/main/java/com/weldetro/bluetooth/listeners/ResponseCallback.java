package com.weldetro.bluetooth.listeners;

/**
 * Interface definition for a callback to be invoked.
 */
public interface ResponseCallback<T> {
    /**
     * Called when an operation was executed successfully and a result has been produced.
     *
     * @param result object produced as a result of a successful operation.
     */
    void onSuccess(T result);

    /**
     * Called when an operation throws an exception.
     *
     * @param exception that occurred
     */
    void onError(Exception exception);
}
