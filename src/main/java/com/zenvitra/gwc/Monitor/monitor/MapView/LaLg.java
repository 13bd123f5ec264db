/*
 * Serializable holder for two double values, la and lg, with a constructor, getters and setters
 * and no other behaviour.
 */
package com.zenvitra.gwc.Monitor.monitor.MapView;

import java.io.Serializable;

public class LaLg implements Serializable {
    private double la;
    private double lg;

    public LaLg(double la, double lg) {
        this.la = la;
        this.lg = lg;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLg() {
        return lg;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }
}
