/*
 * Records one step in a vehicle-use workflow's history: the node's name, who handled it, the
 * outcome as readable text and when it was handled. All fields are plain strings with no checks,
 * and operateTime stays unparsed text.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

/**
 * 用车流程的一条流转记录
 */
public class WorkProcess {
    /** 流程节点 */
    private String taskName;
    /** 执行人 */
    private String assigneeName;
    /** 处理结果 */
    private String operateResultDesc;
    /** 处理时间 */
    private String operateTime;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getOperateResultDesc() {
        return operateResultDesc;
    }

    public void setOperateResultDesc(String operateResultDesc) {
        this.operateResultDesc = operateResultDesc;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
}
