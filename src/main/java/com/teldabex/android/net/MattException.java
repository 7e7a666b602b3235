package com.teldabex.android.net;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Wraps a transport failure, which is kept as the cause.
 */
public class MattException extends Exception {

    public MattException(Throwable cause) {
        super(cause);
    }

    /**
     * Controlla che l'errore sia di rete.
     * @return True se è un errore di rete altrimenti False
     */
    public boolean isNetworkError() {
        // The cause must be a VolleyError or null. A null cause yields false.
        final VolleyError cause    =   (VolleyError) this.getCause();
        return cause instanceof NetworkError || cause instanceof TimeoutError;
    }
}
