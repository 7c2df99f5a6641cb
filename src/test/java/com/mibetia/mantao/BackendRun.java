/*
 * Runs one test backend for the whole Surefire run: it starts before the first test class and
 * stops after the last, so every test shares its state.
 */
package com.mibetia.mantao;

import java.nio.file.Paths;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import standin.Backend;

/**
 * Surefire's listener (see pom.xml): starts the backend stand-in before the tests and stops it
 * after them.
 */
public class BackendRun extends RunListener {

    private Backend backend;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // The seed path is resolved against the run's working directory.
        backend = Backend.start(Paths.get("stubs/backend/seed.tsv"));
    }

    @Override
    public void testRunFinished(Result result) {
        backend.stop();
    }
}
