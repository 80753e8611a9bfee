/*
 * Receives bytes sent and the total; the avatar upload reports once, with both equal.
 */
package com.app.model.net;

public interface HttpProgress {

    void onProgress(long sent, long total);
}
