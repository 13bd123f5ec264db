/*
 * Pairs one Car with the list of Drivers assigned to it for dispatch, plus a deleteable flag that
 * every new instance starts as true; it is Serializable, so it can be passed in an Intent or
 * Bundle as long as Car and Driver serialize too.
 */
package com.zenvitra.gwc.Dispatch.Bean;

import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Driver.Driver;

import java.io.Serializable;
import java.util.List;

public class DispatchCarDrivers implements Serializable {
    Car car;
    List<Driver> drivers;
    //是否可删除
    boolean deleteable;

    public DispatchCarDrivers(Car car, List<Driver> drivers) {
        this.car = car;
        this.drivers = drivers;
        deleteable=true;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public List<Driver> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<Driver> drivers) {
        this.drivers = drivers;
    }

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    /**
     * Builds an array of each driver's getDirverUserId in list order, so two drivers give a
     * two-element array. A null list gives an empty array, not null. The return type is Object, so
     * callers must cast to String[].
     */
    public Object getDriversStringArr(){
        String[] strings=new String[0];
        if (drivers!=null){
            strings=new String[drivers.size()];
            for (int i=0;i<drivers.size();i++){
                strings[i]=drivers.get(i).getDirverUserId();
            }
        }
        return strings;
    }
}
