/*
 * Starts a program from the x64 or x86 subdirectory matching the data model of the running JVM,
 * then copies the child process's standard output and error to this process's own streams line by
 * line on two threads. main takes exactly one argument, the program path relative to those
 * subdirectories.
 */
package startup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class JVMSwitchLauncher {

	private static final String X86Directory = "x86" + java.io.File.separator;
	private static final String X64Directory = "x64" + java.io.File.separator;

	private boolean isVM64Running(){
		String archMode = System.getProperty("sun.arch.data.model");
		
		// sun.arch.data.model gives "32" or "64" where the JVM sets it; otherwise os.arch is used,
		// where a value such as "amd64" ends in 64 and "x86" does not.
		if (archMode == null || archMode.length() == 0)
			archMode = System.getProperty("os.arch");
		
		return archMode != null ? archMode.trim().endsWith("64") : false;
	}

	public static void main(String[] args) {
		if(args.length != 1){
			System.out.println("usage: startup.JVMSwitchLauncher run.bat");
			return;
		}
		new JVMSwitchLauncher().run(args[0]);		
	}

	private void run(String execPath){

		if(isVM64Running()){
			// For the argument run.bat on a 64-bit JVM the command becomes x64 plus the separator
			// plus run.bat.
			execPath = X64Directory + execPath;
		}else{
			execPath = X86Directory + execPath;
		}

		try {
			System.out.println("Call: " + execPath);
			Process process = Runtime.getRuntime().exec(new String[] { execPath });
			
			// Each output stream is drained on its own thread so the child does not stall on a
			// full pipe; run returns without waiting for the process to end.
			new Thread(new StreamDump(process.getInputStream(), System.out)).start();
			new Thread(new StreamDump(process.getErrorStream(), System.err)).start();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	private class StreamDump implements Runnable {
		private InputStream iStream;
		private PrintStream oStream;

		private StreamDump(InputStream iStream, PrintStream oStream) {
			this.iStream = iStream;
			this.oStream = oStream;
		}

		public void run() {
			BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));
			try {
				while (true) {
					String line = reader.readLine();
					// readLine returns null once the child closes the stream, which ends the
					// thread.
					if (line == null) {
						reader.close();
						return;
					}

					if (oStream != null) {
						oStream.println(line);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
