/*
 * Runs submitted tasks one at a time on a single background thread, shared through one instance;
 * assignTask queues a task and keeps its Future as the current one.
 */
package com.renvaza.contacts.util;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class TaskController {
    private static TaskController instance = new TaskController();

    public static TaskController getInstance() {
        return instance;
    }

    private ScheduledExecutorService executer;
    private Future<?> current;

    private TaskController() {
        if (current != null) {
            current.cancel(true);
        }
        executer = Executors.newSingleThreadScheduledExecutor();
    }

    public Future<?> assignTask(Runnable task) {
        // Tasks run in submission order, and submitting a new task does not cancel an earlier one.
        current = executer.submit(task);
        return current;
    }
}
