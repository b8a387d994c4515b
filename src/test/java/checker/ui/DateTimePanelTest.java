/*
 * Tests DateTimePanel. One test checks that getDate keeps the yyyyMMdd form under an English
 * default locale; the other clicks a fixed grid position before and after moving to the next
 * month. Swing work runs on the event thread through invokeAndWait, and a display is required.
 */
package checker.ui;

import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * 日付選択パネルのテスト（X の画面が要る。CI は Xvfb 上で動かす）
 */
public class DateTimePanelTest extends TestCase {

    /**
     * 選んだ日付は、既定のロケールによらず yyyyMMdd で返る。
     */
    public void testDateIsYearMonthDayInAnyLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            assertEquals("20240305", new DateTimePanel(null, "2024/03/05").getDate());
        } finally {
            // Restoring the default in finally keeps the changed locale from leaking into other
            // tests.
            Locale.setDefault(locale);
        }
    }

    /**
     * 月を変えた後も、前の月に選んだのと同じ位置の日を選べる。
     * 2024年3月の2段目の火曜日は5日、4月の同じ位置は9日。
     */
    public void testSamePlaceSelectableAfterMonthChange() throws Exception {
        final DateTimePanel panel = new DateTimePanel(null, "2024/03/01");
        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        frame.setSize(300, 300);
        // The frame is shown so getGraphics returns a usable context for the first paint.
        frame.setVisible(true);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    panel.paint(panel.getGraphics());
                }
            });
            click(panel);
            assertEquals("20240305", panel.getDate());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Moves from March to April 2024.
                    panel.BtnNext.doClick();
                }
            });
            waitPaint();
            click(panel);
            assertEquals("20240409", panel.getDate());
        } finally {
            frame.dispose();
        }
    }

    /**
     * 2段目の火曜日の位置を押し、その再描画を待つ。
     */
    private static void click(final DateTimePanel panel) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // x = 2*34+5 = 73 falls 5 pixels into the third 34-pixel column, and y = 24+24+5 =
                // 53 falls 5 pixels past two 24-pixel bands.
                panel.MView_mousePressed(new MouseEvent(panel.MView, MouseEvent.MOUSE_PRESSED, 0, 0,
                        2 * 34 + 5, 24 + 24 + 5, 1, false));
            }
        });
        waitPaint();
    }

    /**
     * 再描画（年月日ラベルの書換えによるものも）が済むまで待つ。
     */
    private static void waitPaint() throws Exception {
        // Each empty invokeAndWait returns only after the events queued before it have run. Three
        // rounds let repaints that queue further repaints finish.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }
}
