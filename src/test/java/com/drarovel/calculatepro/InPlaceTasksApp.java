/*
 * Sets the in-place executor before calling super.onCreate, because the start-up settings load
 * runs inside that call and setting it afterwards would leave the load on the normal executor.
 */
package com.drarovel.calculatepro;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app as every test starts it (robolectric.properties): its AsyncTasks, the settings load in
 * onCreate too, run in place, so no test waits on the pool or meets a load left by the test before.
 */
public class InPlaceTasksApp extends AppController {
    @Override
    public void onCreate() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        super.onCreate();
    }
}
