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
		File[] files = app.getCrashDir().listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().startsWith("crash "));
		assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("crash under test"));
	}
}
