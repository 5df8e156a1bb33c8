/*
 * Holds a service page URL in its nested SERVICE class.
 */
package com.alritra.gamesdk.gameutil.model;

public class GameUtilModel {
    public static class SERVICE {
        public String url;
    }
}
