/*
 * Starts JVMSwitchLauncher in a child JVM whose working folder holds x64/run.sh and x86/run.sh,
 * each a shell script that echoes its folder name. The test checks that the combined output is the
 * launcher's "Call:" line followed by the output of the script for this JVM's bit count. The
 * scripts need a Unix-like shell.
 */
package startup;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import junit.framework.TestCase;
import sxf.TestFiles;

/**
 * 起動ランチャーが、JVMのビット数に合うフォルダ（x64 / x86）のスクリプトを作業フォルダから実行すること
 */
public class JVMSwitchLauncherTest extends TestCase {

    public void testRunsScriptInFolderOfJvm() throws Exception {
        // createTempFile then delete reserves a unique name; the folder itself is made by mkdirs
        // in the loop.
        File dir = File.createTempFile("launcher", "");
        dir.delete();
        // deleteOnExit removes files in reverse order of registration, so each script goes before
        // its folder and the folders before this one, because a folder that is not empty can't be
        // deleted.
        dir.deleteOnExit();
        String[] folders = { "x64", "x86" };
        for (int i = 0; i < folders.length; i++) {
            File script = new File(dir, folders[i] + "/run.sh");
            script.getParentFile().mkdirs();
            script.getParentFile().deleteOnExit();
            script.deleteOnExit();
            TestFiles.write(script, "#!/bin/sh\necho ran " + folders[i] + "\n");
            script.setExecutable(true);
        }

        // The class path is wherever the launcher class was loaded from, so the child JVM runs the
        // same build.
        String classes = new File(JVMSwitchLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // redirectErrorStream merges stderr into stdout, so any error text from the child would
        // appear in the compared output.
        Process process = new ProcessBuilder(new String[] {
                System.getProperty("java.home") + "/bin/java", "-cp", classes, "startup.JVMSwitchLauncher", "run.sh" })
                .directory(dir).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuffer output = new StringBuffer();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            output.append(line).append("\n");
        }
        // All output is read before waitFor, so the child can't block on a full pipe.
        process.waitFor();

        // Any value other than "64", including a missing property, makes the test expect the x86
        // script.
        String folder = "64".equals(System.getProperty("sun.arch.data.model")) ? "x64" : "x86";
        assertEquals("Call: " + folder + "/run.sh\nran " + folder + "\n", output.toString());
    }
}
