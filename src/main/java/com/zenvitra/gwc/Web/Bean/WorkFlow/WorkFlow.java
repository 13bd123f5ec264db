/*
 * Holds one work flow: its key, name, image string, identity code, two category strings and an
 * array of Task. update copies part of another WorkFlow into this one. Two public string constants
 * are each also returned by a static getter.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

import com.zenvitra.gwc.Web.Bean.Task.Task;

import java.io.Serializable;
import java.util.Arrays;

public class WorkFlow implements Serializable {

    String flowKey;
    String flowName;
    String  flowImage;
    String identityCode;
    String flowCategory;
    String flowCategoryName;
    Task[] list;

    /**
     * Static and final, so other code can compare a flowKey against these without an instance.
     * Nothing in this class makes that comparison.
     */
    public final static String WorkFlowKey_VehUse = "vehUseApply";
    public final static String WorlFlowKEy_Maintenance = "vehMaintenanceApply";


    public String getFlowKey() {
        return flowKey;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getFlowImage() {
        return flowImage;
    }

    public void setFlowImage(String flowImage) {
        this.flowImage = flowImage;
    }

    public Task[] getList() {
        return list;
    }

    public void setList(Task[] list) {
        this.list = list;
    }


    /**
     * Copies only flowKey, flowName, flowImage and list, so identityCode, flowCategory and
     * flowCategoryName keep their current values. The Task array is shared, not copied, so later
     * changes to its elements show in both objects. A null flow throws NullPointerException at the
     * first getter call.
     */
    public void update(WorkFlow flow) {
        this.flowKey = flow.getFlowKey();
        this.flowName = flow.getFlowName();
        this.flowImage = flow.getFlowImage();
        this.list = flow.getList();
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }


    public String getFlowCategory() {
        return flowCategory;
    }

    public void setFlowCategory(String flowCategory) {
        this.flowCategory = flowCategory;
    }

    public String getFlowCategoryName() {
        return flowCategoryName;
    }

    public void setFlowCategoryName(String flowCategoryName) {
        this.flowCategoryName = flowCategoryName;
    }

    @Override
    public String toString() {
        // Unset strings print as 'null' in quotes, and a null list prints as list=null.
        return "WorkFlow{" +
                "flowKey='" + flowKey + '\'' +
                ", flowName='" + flowName + '\'' +
                ", flowImage='" + flowImage + '\'' +
                ", identityCode='" + identityCode + '\'' +
                ", flowCategory='" + flowCategory + '\'' +
                ", flowCategoryName='" + flowCategoryName + '\'' +
                ", list=" + Arrays.toString(list) +
                '}';
    }

    public static String getWorkFlowKey_VehUse() {
        return WorkFlowKey_VehUse;
    }

    public static String getWorlFlowKEy_Maintenance() {
        return WorlFlowKEy_Maintenance;
    }
}
