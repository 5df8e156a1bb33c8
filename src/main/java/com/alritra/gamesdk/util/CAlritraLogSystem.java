/*
 * Holds one optional observer for SDK log lines; write passes each line to it and does nothing
 * while none is set.
 */
package com.alritra.gamesdk.util;

public class CAlritraLogSystem {
    public static IAlritraLogSystemOb ob;

    public interface IAlritraLogSystemOb {
        void onWriteLog(String data);

        void onReportSucc(String rsp);

        void onReportErr(String errLog);
    }

    static void write(String line) {
        if (ob != null) {
            ob.onWriteLog(line);
        }
    }
}
