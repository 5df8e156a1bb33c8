/*
 * Callback shapes used across the SDK; the shown callers pass rc 0 for success. Only Sns returns a
 * value, and saveToken always returns 0.
 */
package com.alritra.gamesdk.api;

public interface SDKCallBack {
    interface Login {
        void callback(int rc, String result);
    }

    interface Base1 {
        void callback(int rc, String result);
    }

    interface Pay {
        void callback(int rc, String result);
    }

    interface Sns {
        int callback(int rc, String result);
    }

    interface Exit {
        void callback(int rc);
    }
}
