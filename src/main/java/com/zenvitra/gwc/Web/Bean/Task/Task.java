/*
 * Serializable bean describing a task by its name, definition key, flow key and flow name,
 * together with its Approver array. Beyond plain accessors it builds a single display string of
 * all approvers and a toString that prints every field.
 */
package com.zenvitra.gwc.Web.Bean.Task;

import com.zenvitra.gwc.Web.Bean.WorkFlow.Approver;

import java.io.Serializable;
import java.util.Arrays;

public class Task implements Serializable {
    String taskName;
    String taskDefKey;

    public String getFlowKey() {
        return flowKey;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    /**
     * These two fields come after the flowKey accessors but are ordinary package-private fields
     * like the rest.
     */
    String flowKey;
    String flowName;
    Approver[] approvers;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public Approver[] getApprovers() {
        return approvers;
    }

    public void setApprovers(Approver[] approvers) {
        this.approvers = approvers;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    /**
     * Joins each approver as userName(sysDeptDesc), separated by commas; for example, approvers A
     * in D1 and B in D2 give "A(D1),B(D2)". A null or empty approvers array yields an empty
     * string.
     */
    public String getApproversNames() {
        // The local variable shadows the field of the same name, so the field is reached through
        // this.
        String approvers = "";

        if (this.approvers != null) {
            for (Approver inv : this.approvers) {
                approvers = approvers + inv.getUserName() + "(" + inv.getSysDeptDesc() + "),";
            }

            // Every entry adds a trailing comma, so the last one is cut off; the check skips the
            // empty string left when there are no approvers.
            if (approvers.endsWith(","))
                approvers = approvers.substring(0, approvers.length() - 1);
        }

        return approvers;
    }

    @Override
    public String toString() {
        return "Task{" +
                "taskName='" + taskName + '\'' +
                ", taskDefKey='" + taskDefKey + '\'' +
                ", flowKey='" + flowKey + '\'' +
                ", flowName='" + flowName + '\'' +
                ", approvers=" + Arrays.toString(approvers) +
                '}';
    }
}
