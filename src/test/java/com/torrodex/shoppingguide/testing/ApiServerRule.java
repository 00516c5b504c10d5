package com.torrodex.shoppingguide.testing;

import com.torrodex.stubserver.ApiServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/**
 * Starts the API server stand-in and runs Rx work on the calling thread for the test, then puts
 * back the routes the test replaced:
 * {@code @Rule public final ApiServerRule server = new ApiServerRule();}
 */
public class ApiServerRule extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() {
        server = ApiServer.start();
        // Trampoline runs each task on the calling thread, so a request and its callbacks finish
        // before the test's next line.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        server.restoreRoutes();
        // Resetting restores the default schedulers for any test that does not use this rule.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
