/*
 * Drives a setup dialog that has only its time tab, enters a start date and an end date that
 * cannot exist, clicks OK, and checks the outcome. The dialog must show exactly one date-format
 * warning, select the refused text, report not OK and leave the parameter object's dates null. The
 * warning is a modal option pane that would block the click, so a Swing Timer polls the open
 * windows while the click runs. It records each warning's message in the messages field and closes
 * the window. find walks the component tree and locates the text fields, the OK button and the
 * warning pane.
 */
package example;

import checker.ui.SetupDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import junit.framework.TestCase;
import sxf.loader.ParameterValue;

/**
 * 設定ダイヤログが誤った日付を受け付けないことの確認（X の画面が要る。CI は Xvfb 上で動かす）
 */
public class SetupDialogTest extends TestCase {

    /**
     * Raw list written by the timer's listener on the event dispatch thread and read by the
     * assertions once doClick has returned; being an instance field lets the anonymous class
     * append to it.
     */
    private final List messages = new ArrayList();

    public void testWrongDateIsRefused() throws Exception {
        Locale locale = Locale.getDefault();
        // The dialog and ResourceBundle.getBundle both read the default locale, so fixing it makes
        // the shown warning and the expected "dialogMsg" text come from the same bundle; the
        // finally block puts the previous locale back even when an assertion fails.
        Locale.setDefault(Locale.JAPAN);
        try {
            ParameterValue param = new ParameterValue();
            // 座標系とオプションのタブは作らず、時間のタブだけにする
            SetupDialog dialog = new SetupDialog(new JFrame("test"), false, "Ver.3.x",
                    false, true, false, null);
            dialog.init(param);
            // find returns the fields in depth-first tree order, and the test takes the first as
            // the start date and the second as the end date, so it depends on the dialog's layout
            // order; February has no 30th, so "2010/02/30" is the value to be refused.
            List fields = find(dialog.getContentPane(), JTextField.class, new ArrayList());
            JTextField end = (JTextField) fields.get(1);
            ((JTextField) fields.get(0)).setText("2010/04/01");
            end.setText("2010/02/30");

            // 警告のメッセージダイヤログ（モーダル）を読み取って閉じる
            Timer closer = new Timer(100, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++) {
                        // Windows that are not showing, or that hold no option pane, are passed
                        // over; a disposed warning stops showing, so each warning is recorded at
                        // most once.
                        if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                            List panes = find((JDialog) windows[i], JOptionPane.class, new ArrayList());
                            if (!panes.isEmpty()) {
                                // The message is read before dispose so it is still reachable; a
                                // second warning would add a second entry and fail the size check
                                // below.
                                messages.add(((JOptionPane) panes.get(0)).getMessage());
                                windows[i].dispose();
                            }
                        }
                    }
                }
            });
            closer.start();
            List buttons = find(dialog.getContentPane(), JButton.class, new ArrayList());
            for (int i = 0; i < buttons.size(); i++) {
                // Buttons are matched by their visible label, and every button labelled "OK" is
                // clicked, in tree order.
                if ("OK".equals(((JButton) buttons.get(i)).getText())) {
                    ((JButton) buttons.get(i)).doClick();
                }
            }
            // Stopped only after doClick has returned; if no warning ever appeared, the timer
            // found nothing and messages stays empty.
            closer.stop();

            assertEquals(1, messages.size());
            assertEquals(ResourceBundle.getBundle("dialogMsg").getString("dialog.date.format.error"),
                    messages.get(0));
            // 拒まれた終了日の欄が選択される
            assertEquals("2010/02/30", end.getSelectedText());
            // A refused date must leave the dialog not OK and copy nothing into the parameter
            // object, so both dates stay at their initial null.
            assertFalse(dialog.isOk());
            assertNull(param.begin);
            assertNull(param.end);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Depth-first search that appends every component of the given type into found and returns
     * that same list; a matching component that is itself a container is searched as well.
     */
    private static List find(Container container, Class type, List found) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (type.isInstance(components[i])) {
                found.add(components[i]);
            }
            if (components[i] instanceof Container) {
                find((Container) components[i], type, found);
            }
        }
        return found;
    }
}
