/*
 * Holds a static conversion entry point that takes an array of WorkFlow objects.
 */
package com.zenvitra.gwc.ItemGroup.WorkFlowGroup;

import com.zenvitra.gwc.Web.Bean.WorkFlow.WorkFlow;

public class TaskWorkFlowConvertsUtils {
    public static void WorkFlowTotask(WorkFlow[] workFlow){
    }
}
