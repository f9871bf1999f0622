package com.belrimex.profitfriends.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Brings one of this app's tasks to the front. It picks the first task from getAppTasks whose id
 * differs from the calling activity's task, or the first task when the caller's task is the only
 * one or the caller is not an activity.
 */
public class SystemHelper {

    /**
     * 把本应用的任务栈切到前台（调用者是 Activity 时，优先切换到它所在任务之外的那个任务）
     */
    public static void setTopApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // -1 matches no real task id, so a non-activity context always moves the first task in the
        // list.
        int callerTaskId = context instanceof Activity ? ((Activity) context).getTaskId() : -1;
        for (ActivityManager.AppTask task : tasks) {
            if (task.getTaskInfo().taskId != callerTaskId) {
                task.moveToFront();
                return;
            }
        }
        tasks.get(0).moveToFront();
    }
}
