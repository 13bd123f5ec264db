/*
 * Holds one pathDate string and an array of ChildSegment parts, in addition to whatever AbSegment
 * carries.
 */
package com.zenvitra.gwc.Web.Bean.TraceSegment;

public class ParentSegment extends AbSegment {

    String pathDate;
    /**
     * The array is stored and returned by reference, not copied, and stays null until setPartList
     * is called.
     */
    ChildSegment[] partList;

    public ParentSegment() {
    }

    public String getPathDate() {
        return pathDate;
    }

    public void setPathDate(String pathDate) {
        this.pathDate = pathDate;
    }

    public ChildSegment[] getPartList() {
        return partList;
    }

    public void setPartList(ChildSegment[] partList) {
        this.partList = partList;
    }


}
