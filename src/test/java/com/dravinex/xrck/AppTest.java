/*
 * Checks that the Robolectric application object, App, is the default uncaught-exception handler,
 * and that handing it an exception leaves files in its crash directory, each named with a "crash "
 * prefix and holding the exception's message.
 */
package com.dravinex.xrck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void anUncaughtExceptionIsWrittenToACrashFile() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		assertEquals(app, Thread.getDefaultUncaughtExceptionHandler());
		app.uncaughtException(Thread.currentThread(), new IllegalStateException("crash under test"));
		// Each test of the run has made an App, and each passes the exception on to the one before.
		File[] files = app.getCrashDir().listFiles();
		// Every file in the directory is checked, so each one must hold this run's message.
		assertTrue(files.length > 0);
		for (File file : files) {
			assertTrue(file.getName().startsWith("crash "));
			assertTrue(new String(Files.readAllBytes(file.toPath())).contains("crash under test"));
		}
	}
}
