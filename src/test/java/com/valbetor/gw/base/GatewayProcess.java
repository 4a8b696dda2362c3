/*
 * Runs SocketServerImpl in a separate JVM for tests. home creates a fresh temporary directory
 * holding listener_config.xml, and the constructor starts the JVM in that directory with the
 * directory first on the classpath, so its config is found before the bundled one. A daemon thread
 * copies the child's merged stdout and stderr into a buffer. The constructor polls that buffer for
 * the startup line, and output() later returns it for log assertions.
 */
package com.valbetor.gw.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * 在子进程中启动套接字网关：主目录为新建的临时目录(路径含空格)，其中的listener_config.xml在classpath最前
 */
public class GatewayProcess {
	public final File home;
	private final Process process;
	/**
	 * StringBuffer is used because the reader thread appends while the constructor and tests read.
	 */
	private final StringBuffer output = new StringBuffer();

	public static String shippedConfig() {
		// The \A delimiter matches only at the start of input, so next() returns the whole bundled
		// file as one string.
		return new Scanner(GatewayProcess.class.getResourceAsStream("/listener_config.xml"), "UTF-8").useDelimiter("\\A").next();
	}

	/** 新建主目录并写入listener_config.xml */
	public static File home(String listenerConfig) throws Exception {
		File home = Files.createTempDirectory("gw home").toFile();
		write(home, "listener_config.xml", listenerConfig);
		return home;
	}

	public GatewayProcess(File home, String... jvmArgs) throws Exception {
		this.home = home;
		// Five fixed slots hold the java executable, the encoding flag, -cp, the classpath and the
		// main class; the caller's JVM arguments go between the executable and the encoding flag.
		String[] cmd = new String[jvmArgs.length + 5];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		System.arraycopy(jvmArgs, 0, cmd, 1, jvmArgs.length);
		cmd[jvmArgs.length + 1] = "-Dfile.encoding=UTF-8";
		cmd[jvmArgs.length + 2] = "-cp";
		cmd[jvmArgs.length + 3] = home + File.pathSeparator + System.getProperty("java.class.path");
		cmd[jvmArgs.length + 4] = "com.valbetor.gw.base.SocketServerImpl";
		process = new ProcessBuilder(cmd).directory(home).redirectErrorStream(true).start();
		Thread reader = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
					for (String line; (line = in.readLine()) != null;) {
						output.append(line).append('\n');
					}
				} catch (Exception e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		// Waits up to 60 seconds, checking every 100 ms; if the child dies or time runs out, it
		// throws with everything captured so far.
		long end = System.currentTimeMillis() + 60000;
		while (output.indexOf("Server started on") < 0) {
			if (!process.isAlive() || System.currentTimeMillis() > end) {
				throw new IllegalStateException("gateway did not start:\n" + output);
			}
			Thread.sleep(100);
		}
	}

	public static void write(File dir, String name, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	public String output() {
		return output.toString();
	}

	public void stop() {
		process.destroy();
	}
}
