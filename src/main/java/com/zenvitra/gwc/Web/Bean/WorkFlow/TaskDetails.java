/*
 * A Response carrying an array of Task, reached through getTasks and setTasks even though the
 * field itself is named list.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.Task.Task;

import java.util.Arrays;

public class TaskDetails extends Response {

    Task[] list;

    public Task[] getTasks() {
        return list;
    }

    public void setTasks(Task[] tasks) {
        this.list = tasks;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each Task through its own toString, and prints null when the
        // array was never set.
        return "TaskDetails{" +
                "tasks=" + Arrays.toString(list) +
                '}';
    }
}
