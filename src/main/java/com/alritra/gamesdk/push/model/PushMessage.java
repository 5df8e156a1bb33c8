/*
 * Serializable push payload so it can travel in an Intent extra; typushid identifies it in
 * feedback.
 */
package com.alritra.gamesdk.push.model;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String typushid;
    public String packageName;
    public String alert;
    public String content;
}
