/*
 * A JUnit rule that gives each test a running ScoreServer on the port named in the app's
 * socket_url resource, and takes it down again afterwards. before builds the server from the
 * sample JSON file and starts it. after stops it, closes the socket held by the CricketFastLineOne
 * singleton, then empties LocalBroadcastManager's internal maps by reflection. await lets a test
 * wait for the app to react to server data: it steps Robolectric's main looper while real time
 * passes for work done off the main thread.
 */
package com.learning.cricketfastline;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.learning.cricketfastline.utility.CricketFastLineOne;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import scoreserver.ScoreServer;

/**
 * Serves the sample data from the score server stand-in at the app's socket_url for one test;
 * afterwards closes the app's socket, stops the server and drops the local receivers that the
 * test's activities left in the process-wide LocalBroadcastManager.
 */
public class ScoreServerRule extends ExternalResource {
    ScoreServer server;

    @Override
    protected void before() throws Throwable {
        // Only the port of the URL is used, because the server always binds localhost. A URL
        // without an explicit port gives -1 from URI.getPort.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.socket_url)).getPort();
        // The path is relative, so it resolves against the working directory of the test run.
        server = new ScoreServer(new File("stubs/server/sample-data.json"), port);
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        CricketFastLineOne.getInstance().getSocket().close();
        try {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
            // LocalBroadcastManager has no public way to drop every receiver, so its private
            // mReceivers and mActions maps are cleared directly. Both are cleared so that no
            // action still points at a removed receiver.
            for (String name : new String[]{"mReceivers", "mActions"}) {
                Field field = LocalBroadcastManager.class.getDeclaredField(name);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(manager)).clear();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access ends the teardown with an IllegalStateException
            // that wraps the cause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // The ten-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round first runs 20 ms of the looper's clock, so posted and delayed main-thread
            // work runs, and only then checks the condition. The sleep afterwards gives other
            // threads real time. Example: a condition that is already true returns after one
            // round; one that never holds ends after about ten seconds of rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, so the test stops here with this message.
        fail("condition not met in time");
    }
}
