/*
 * Drives the V3 and V2 converter windows through their real Swing components and reads private
 * fields by reflection. A timer polls the open windows, records the text of each JOptionPane
 * dialog and disposes of it, so modal messages do not block the test. Each test opens a window
 * through its main method and finds it among the shown frames. It then calls the window's own
 * focus-lost handlers directly and clicks the start button on the event thread.
 */
package converter.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import junit.framework.TestCase;

/**
 * 変換ウィンドウ（V3・V2）の変換開始と入力チェック（X の画面が要る。CI は Xvfb 上で動かす）
 */
public class SXFConverterFrameTest extends TestCase {

    /** 表示されたメッセージダイヤログの文言 */
    private final List messages = new ArrayList();

    /** モーダルのメッセージダイヤログを読み取って閉じる（待機ダイヤログは変換スレッドが閉じる） */
    private final Timer closer = new Timer(100, new ActionListener() {
        // Runs every 100 ms on the event thread for as long as the timer is started.
        public void actionPerformed(ActionEvent e) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                // Only dialogs whose first content component is a JOptionPane count, so other
                // dialogs stay open.
                if (windows[i] instanceof JDialog && windows[i].isShowing()
                        && ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JOptionPane) {
                    // Messages are stored in the order they were closed, so messages.get(0) is the
                    // first one shown.
                    messages.add(((JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0)).getMessage());
                    windows[i].dispose();
                }
            }
        }
    });

    private JFrame frame;

    protected void setUp() {
        // The timer must be running before any window code can show a modal dialog.
        closer.start();
    }

    protected void tearDown() {
        closer.stop();
        // Disposing of the frame keeps the window from being found by a later test.
        frame.dispose();
    }

    public void testV3WindowConvertsFile() throws Exception {
        // Starting through main matches a normal launch. The frame is then found by class in
        // convert.
        alrelor.ui.SXFConverterFrame.main(new String[0]);
        File xml = new File(System.getProperty("java.io.tmpdir"), "v3window.xml");
        // Deleting the old output first makes the length check prove that this run wrote the file.
        xml.delete();
        // The sample is a V3 drawing. The V2 test below uses its own sample folder.
        String console = convert(alrelor.ui.SXFConverterFrame.class, "../sample/v3/sample.p21", xml.getPath());
        assertTrue(xml.length() > 0);
        assertTrue(console, console.indexOf("変換を正常に終了しました。") >= 0);
        // The completion message is expected to be the first dialog the timer recorded.
        assertEquals("<html>変換を終了しました。<br></html>", messages.get(0));
    }

    public void testV2WindowConvertsFile() throws Exception {
        fenmetix.ui.SXFConverterFrame.main(new String[0]);
        File xml = new File(System.getProperty("java.io.tmpdir"), "v2window.xml");
        xml.delete();
        String console = convert(fenmetix.ui.SXFConverterFrame.class, "../sample/v2/sample.p21", xml.getPath());
        assertTrue(xml.length() > 0);
        assertTrue(console, console.indexOf("変換を正常に終了しました。") >= 0);
        assertEquals("<html>変換を終了しました。<br></html>", messages.get(0));
    }

    /**
     * 属性ファイルの無い図形ファイルは、メッセージを出して入力欄から外し、変換開始を押せないままにする
     */
    public void testInputWithoutAttributeFileIsRefused() throws Exception {
        alrelor.ui.SXFConverterFrame.main(new String[0]);
        // The temporary file has no matching .saf file next to it, which is the case under test.
        File p21 = File.createTempFile("nosaf", ".p21");
        p21.deleteOnExit();
        frame = showing(alrelor.ui.SXFConverterFrame.class);
        final JTextField input = (JTextField) field("fileText1");
        input.setText(p21.getPath());
        // The handler runs on the event thread, so any dialog it shows is caught by the timer.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                leave(input);
            }
        });
        // Exactly one message is expected, which rules out a second dialog for the same input.
        assertEquals(1, messages.size());
        assertEquals(".SAFファイルが見つかりません。", messages.get(0));
        // The refused path is cleared from the field.
        assertEquals("", input.getText());
        // The start button stays disabled while the input is empty.
        assertFalse(((JButton) field("checkButton")).isEnabled());
    }

    /**
     * 入力欄と出力欄を埋め、変換開始を押して、コンソールの文言を返す
     */
    private String convert(Class type, String p21, String xml) throws Exception {
        // Fields are read from the frame found here, so convert must run after main.
        frame = showing(type);
        final JTextField input = (JTextField) field("fileText1");
        final JTextField output = (JTextField) field("fileOutText");
        final JButton start = (JButton) field("checkButton");
        input.setText(p21);
        output.setText(xml);
        ((JComboBox) field("comboKei")).setSelectedIndex(8); // 見本図面は第9系
        // Input focus is lost before output focus, as a user would move through the fields, so
        // each field's check and extension completion run before the click.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                leave(input);
                leave(output);
                start.doClick();
            }
        });
        // The console text is read on the test thread after invokeAndWait returns.
        return ((JTextArea) field("console")).getText();
    }

    private JFrame showing(Class type) {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            // Both the class and the visible state must match, which skips a frame that was
            // created but not shown.
            if (type.isInstance(frames[i]) && frames[i].isShowing()) {
                return (JFrame) frames[i];
            }
        }
        // AssertionError names the missing window class when no such frame is showing.
        throw new AssertionError(type.getName());
    }

    private Object field(String name) throws Exception {
        // getDeclaredField looks only at the frame's own class, so a field declared in a
        // superclass is not found.
        Field field = frame.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(frame);
    }

    /**
     * 入力欄からフォーカスが外れたときのウィンドウの処理（拡張子の補完と入力チェック）を呼ぶ
     */
    private void leave(Component text) {
        // Calling the listeners directly avoids needing real keyboard focus in a headless display.
        FocusListener[] listeners = text.getFocusListeners();
        for (int i = 0; i < listeners.length; i++) {
            // Matching by class name prefix keeps the frame's own listeners, including nested ones
            // such as Frame$1, and skips those Swing installs.
            if (listeners[i].getClass().getName().startsWith(frame.getClass().getName())) {
                listeners[i].focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
            }
        }
    }
}
