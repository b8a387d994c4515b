/*
 * Shows a one-month calendar grid inside a fixed-size panel, with previous and next buttons that
 * step the month and a label showing the current year, month and day. The chosen date lives in
 * dCurrent. The button handlers shift it by one month and reset firstDay so the next paint
 * recomputes where day 1 starts. A mouse press on the grid only stores the clicked cell in
 * dateSelectedx/dateSelectedy and asks for a repaint. paint does the real work: it draws the grid,
 * turns a pending click into a new dCurrent, records the cell of the month's last day in
 * maxMonthx/maxMonthy and clears the pending click, after which getDate reads dCurrent back as
 * yyyyMMdd.
 */
package checker.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DateTimePanel extends JPanel {

    /**
     * Calendar last seen by paint; the constructor points it at the same object as dCurrent, and
     * paint reassigns it once a click has replaced dCurrent with a different date.
     */
    protected Calendar dLast;

    /*
    Parse a date string of the form YYYYMMDD
    */

    private boolean setDate(String sYYYYMMDD) {

        // Only an exact 8-character string is parsed; any other length leaves dCurrent untouched
        // and returns false, while non-digit text makes Integer.parseInt throw
        // NumberFormatException.
        if (sYYYYMMDD.length() != 8) {
            return false;
        }

        int y = Integer.parseInt(sYYYYMMDD.substring(0, 4));
        int m = Integer.parseInt(sYYYYMMDD.substring(4, 6));
        int d = Integer.parseInt(sYYYYMMDD.substring(6));

        // Calendar months are zero-based, so month text 03 becomes index 2; the other fields of
        // dCurrent, such as the time of day, keep their values.
        dCurrent.set(y, m - 1, d);

        return true;

    }

    /*
    Parse a date string of the form YYYY/MM/DD
    */

    private boolean setDate1(String sYYYYMMDD) {

        // Year is read from positions 0-3, month from 5-6 and day from 8-9; the characters at 4
        // and 7 are skipped, not checked, so any separator is accepted.
        if (sYYYYMMDD.length() != 10) {
            return false;
        }

        int y = Integer.parseInt(sYYYYMMDD.substring(0, 4));
        int m = Integer.parseInt(sYYYYMMDD.substring(5, 7));
        int d = Integer.parseInt(sYYYYMMDD.substring(8));

        dCurrent.set(y, m - 1, d);

        return true;

    }


    protected Color selectedColor;

    /**
     * -1 means not yet computed; paint fills it with DAY_OF_WEEK of the month's first day (1 =
     * Sunday), and month changes and accepted clicks reset it so paint recomputes it.
     */
    protected int firstDay = -1;
    /**
     * Column and row of the month's last day, set by paint and -1 before the first paint; clicks
     * on cells after this one are rejected.
     */
    protected int maxMonthx = -1;
    protected int maxMonthy = -1;
    /**
     * Cell of a pending click, written by MView_mousePressed and consumed and cleared back to -1
     * by paint.
     */
    protected int dateSelectedx = -1;
    /**
     * Cell that paint last applied; a press on that same cell is ignored, and month changes reset
     * it to -1 so any cell is accepted again.
     */
    protected int old_dateSelectedx = -1;
    protected int dateSelectedy = -1;
    protected int old_dateSelectedy = -1;
    protected int heightAdjust = -1;
    protected int numberAdjust = -1;

    public static final int WIDTH = 262;

    public static final int HEIGHT = 210;

    /**
     * Grid size: 238 = 7 columns of 34 pixels, and 168 = 7 rows of 24 pixels (one header row plus
     * six week rows).
     */
    public static final int WIDTH_PANEL = 238;

    public static final int HEIGHT_PANEL = 168;

    /**
     * defaultdate is read as YYYY/MM/DD; if it is not 10 characters long, dCurrent keeps the date
     * it was created with.
     */
    public DateTimePanel(Frame parent, String defaultdate) {

        setDate1(defaultdate);

        // With a null layout every child needs explicit bounds; the buttons and label sit in the
        // top 8-28 pixel strip, and the grid starts below them at (12, 36).
        setLayout(null);
        setSize(WIDTH, HEIGHT);
        setVisible(true);
        MView.setLayout(null);
        add(MView);
        MView.setBounds(12, 36, WIDTH_PANEL, HEIGHT_PANEL);
        BtnPrev.setText("\u2190");
        add(BtnPrev);
        BtnPrev.setBounds(12, 8, 50, 20);

        BtnNext.setText("\u2192");
        add(BtnNext);
        BtnNext.setBounds(200, 8, 50, 20);

        add(LblYear);
        LblYear.setBounds(74, 8, 114, 20);

        SymAction lSymAction = new SymAction();
        BtnPrev.addActionListener(lSymAction);
        BtnNext.addActionListener(lSymAction);

        SymMouse aSymMouse = new SymMouse(this);
        MView.addMouseListener(aSymMouse);

        // dLast and dCurrent share one Calendar object until paint replaces dCurrent after a
        // click.
        dLast = dCurrent;

        selectedColor = Color.blue;

        setFont(new Font("Dialog", Font.BOLD, 10));

        // Centers the panel over the parent, then clamps it on screen; for a parent at x = 100
        // with width 800, x = 100 + (800 - 262) / 2 = 369, then it is limited to between 0 and
        // screen width minus 262.
        if (parent != null) {
            Dimension dialogDim = getSize();
            Dimension frameDim = parent.getSize();

            Dimension screenSize = getToolkit().getScreenSize();

            Point location = parent.getLocation();
            location.translate((frameDim.width - dialogDim.width) / 2,
                    (frameDim.height - dialogDim.height) / 2);

            location.x = Math.max(0,
                    Math.min(location.x, screenSize.width - getSize().width));
            location.y = Math.max(0,
                    Math.min(location.y, screenSize.height - getSize().height));

            setLocation(location.x, location.y);
        }

    }


    /**
     * The size is read before super.addNotify so the insets known afterwards are added to the
     * design size; frameSizeAdjusted makes this happen only once, so later addNotify calls don't
     * grow the panel again.
     */
    public void addNotify() {

        Dimension size = getSize();

        super.addNotify();

        if (frameSizeAdjusted) {
            return;
        }
        frameSizeAdjusted = true;

        // Adjust size according to the insets

        Insets insets = getInsets();

        setSize(insets.left + insets.right + size.width, insets.top
                + insets.bottom + size.height);

    }

    boolean frameSizeAdjusted = false;

    JPanel MView = new JPanel();

    JButton BtnPrev = new JButton();

    JButton BtnNext = new JButton();

    JLabel LblYear = new JLabel();

    Calendar dCurrent = new GregorianCalendar();

    /**
     * Sends button events to the matching handler by comparing the event source with each button.
     */
    class SymAction implements ActionListener {

        /**
         * For buttons
         */

        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == BtnPrev) {
                BtnPrev_actionPerformed(event);
            } else if (object == BtnNext) {
                BtnNext_actionPerformed(event);
            }

        }

    }

    /**
     * Calendar.add rolls the year when needed (January steps back to December of the year before)
     * and clamps the day to the target month's length. Resetting firstDay makes paint recompute
     * the month start, and clearing the old cell lets any cell of the new month be clicked.
     */
    void BtnPrev_actionPerformed(ActionEvent event) {

        dCurrent.add(Calendar.MONTH, -1);
        firstDay = -1;
        old_dateSelectedx = -1;
        old_dateSelectedy = -1;
        repaint();
    }

    void BtnNext_actionPerformed(ActionEvent event) {

        dCurrent.add(Calendar.MONTH, 1);
        firstDay = -1;
        old_dateSelectedx = -1;
        old_dateSelectedy = -1;
        repaint();
    }

    /**
     * Method to refresh year/month displayed
     */
    public void showYearMonth(Calendar cal) {

        // Label text is the year, the one-based month and the day of month, each followed by a
        // fixed suffix string.
        LblYear.setText(String.valueOf(cal.get(Calendar.YEAR)) + "\u5e74"
                + String.valueOf(cal.get(Calendar.MONTH) + 1) + "\u6708"
                + String.valueOf(cal.get(Calendar.DATE)) + "\u65e5");

    }

    /**
     * Static adapter holding an explicit reference to the panel; it forwards only presses on
     * MView.
     */
    static class SymMouse extends MouseAdapter {

        /**
         * For mouse event
         */

        SymMouse(DateTimePanel adaptee) {
            dateTimePanel = adaptee;
        }

        public void mousePressed(MouseEvent event) {
            Object object = event.getSource();

            if (object == dateTimePanel.MView) {
                dateTimePanel.MView_mousePressed(event);
            }

        }

        final DateTimePanel dateTimePanel;

    }

    /**
     * Turns a press into a grid cell. It only requests a repaint, because paint is what applies
     * the selection to dCurrent.
     */
    void MView_mousePressed(MouseEvent event) {

        int x = event.getX();
        int y = event.getY();

        // These block sizes must match the ones in paint, or clicks will map to the wrong day
        // cells.
        int blockheight = 24;
        int blockwidth = 34;

        // Presses in the header row (y < 24) or outside the grid are ignored.
        if (x < 0 || x >= WIDTH_PANEL || y < blockheight
                || y >= HEIGHT_PANEL) {
            return;
        }

        // Example: a press at x = 100, y = 70 gives column 100 / 34 = 2 and row (70 - 24) / 24 =
        // 1.
        dateSelectedx = x / blockwidth;
        dateSelectedy = (y - blockheight) / blockheight;

        if (dateSelectedx == old_dateSelectedx
                && dateSelectedy == old_dateSelectedy) {
            return;
        }

        boolean bDisp = true;
        // Returns without repainting if the cell is after the month's last day (using
        // maxMonthx/maxMonthy from the last paint) or is a blank cell before day 1 in row 0.
        for (int j = 0; j < 6; ++j) {
            for (int i = 0; i < 7; ++i) {
                if (maxMonthy < dateSelectedy || maxMonthy == dateSelectedy
                        && maxMonthx < dateSelectedx) {
                    bDisp = false;
                    return;
                }
                if (j == 0 && i < firstDay - 1) {
                    if (dateSelectedx == i && dateSelectedy == j) {
                        bDisp = false;
                        return;

                    }
                    continue;
                }
            }
        }

        this.repaint();

        firstDay
                = -1;

        return;

    }

    public void update(Graphics g) {

        paint(g);

    }

    public void paint(Graphics g) {

        super.paint(g);

        // Draws into MView through the Graphics returned by MView.getGraphics, after the panel's
        // normal painting.
        Graphics g_panel = MView.getGraphics();

        FontMetrics fm = getFontMetrics(getFont());

        // Same 34 by 24 cell size as the hit test in MView_mousePressed; centerNumber is the
        // baseline of the header row text.
        int blockwidth = 34;
        int blockheight = 24;
        int halfBlockwidth = blockwidth / 2;
        int centerNumber = 14;

        String caption = "\u65e5";
        // Centers text in a column: half the column width minus half the text width.
        int xloc = halfBlockwidth - fm.stringWidth(caption) / 2;
        int yloc = centerNumber;

        int selectHeight = fm.getHeight();

        // draw table

        g_panel.setColor(Color.black);
        // Lines drawn in black, light gray and white give the grid a beveled edge.
        g_panel.drawLine(0, 0, WIDTH_PANEL, 0);

        g_panel.setColor(Color.lightGray);
        g_panel.drawLine(0, HEIGHT_PANEL - 1, WIDTH_PANEL - 3,
                HEIGHT_PANEL - 1);

        g_panel.setColor(Color.white);
        g_panel.drawLine(1, HEIGHT_PANEL, WIDTH_PANEL - 2, HEIGHT_PANEL);

        g_panel.setColor(Color.black);
        g_panel.drawLine(0, 0, 0, HEIGHT_PANEL - 1);

        g_panel.setColor(Color.lightGray);
        g_panel.drawLine(WIDTH_PANEL - 2, 0, WIDTH_PANEL - 2,
                HEIGHT_PANEL - 1);

        g_panel.setColor(Color.white);
        g_panel.drawLine(WIDTH_PANEL - 1, 0, WIDTH_PANEL - 1,
                HEIGHT_PANEL - 1);


        // Still drawing in white from the previous step, this fills the six week rows below the
        // header.
        g_panel.fillRect(1, 0 + blockheight, WIDTH_PANEL - 3, 6 * blockheight);

        g_panel.setColor(Color.gray);
        // Gray header band, then one header string per column; column i holds days whose
        // DAY_OF_WEEK is i + 1, so column 0 is Sunday.
        g_panel.fillRect(1, 1, WIDTH_PANEL - 3, blockheight + 1);
        g_panel.setColor(Color.white);
        g_panel.drawString(caption, xloc, yloc - 1);

        xloc = blockwidth
                + (halfBlockwidth - fm.stringWidth("\u6708") / 2);
        g_panel.drawString("\u6708", xloc, yloc - 1);

        xloc = 2 * blockwidth
                + (halfBlockwidth - fm.stringWidth("\u706b") / 2);
        g_panel.drawString("\u706b", xloc, yloc - 1);

        xloc = 3 * blockwidth
                + (halfBlockwidth - fm.stringWidth("\u6c34") / 2);
        g_panel.drawString("\u6c34", xloc, yloc - 1);

        xloc = 4 * blockwidth
                + (halfBlockwidth - fm.stringWidth("\u6728") / 2);
        g_panel.drawString("\u6728", xloc, yloc - 1);

        xloc = 5 * blockwidth
                + (halfBlockwidth - fm.stringWidth("\u91d1") / 2);
        g_panel.drawString("\u91d1", xloc, yloc - 1);

        xloc = 6 * blockwidth
                + (halfBlockwidth - fm.stringWidth("\u571f") / 2);
        g_panel.drawString("\u571f", xloc, yloc - 1);


/*
 *  Read values from Date objects
 *
 */

        Calendar dMonthStart = new GregorianCalendar(dCurrent.get(Calendar.YEAR),
                dCurrent.get(Calendar.MONTH), 1);


        // Day 1 goes in column firstDay - 1 of row 0.
        if (firstDay < 0) {
            firstDay = dMonthStart.get(Calendar.DAY_OF_WEEK);
        }

        // If no click is pending, initdate is dCurrent's day so that day is highlighted; if a
        // click is pending, it stays -1 and only the clicked cell is highlighted.
        int initdate = -1;
        int caldate = 1;
        int month = dCurrent.get(Calendar.MONTH) + 1;

        if (dateSelectedx < 0) {
            initdate = dCurrent.get(Calendar.DAY_OF_MONTH);
        }

        g_panel.setColor(Color.black);

        heightAdjust = 2;
        numberAdjust = 0;

        // 6 rows by 7 columns is 42 cells, enough for any month, since at most 6 leading blanks
        // plus 31 days is 37 cells.
        rows:
        for (int j = 0; j < 6; ++j) {
            for (int i = 0; i < 7; ++i) {

                // Cancels a pending click beyond the last day recorded by the previous paint.
                if (maxMonthy < dateSelectedy || maxMonthy == dateSelectedy
                        && maxMonthx < dateSelectedx) {

                    dateSelectedx = -1;

                    dateSelectedy = -1;

                }

                // Leading blank cells: with firstDay = 4, columns 0-2 of row 0 stay empty and day
                // 1 is drawn in column 3; a pending click on a blank cell is cancelled.
                if (j == 0 && i < firstDay - 1) {
                    if (dateSelectedx == i && dateSelectedy == j) {
                        dateSelectedx = -1;
                        dateSelectedy = -1;
                    }
                    continue;

                }

                xloc = i * blockwidth
                        + (halfBlockwidth - fm
                        .stringWidth(Integer.toString(caldate))
                        / 2);

                // Baseline for row j is 6 + (j + 2) * 24 - fontHeight; with a font height of 13,
                // row 0 gets 41, which lies inside the first week row (24-48).
                yloc = 0
                        + heightAdjust
                        + 4
                        + numberAdjust
                        + ((j + 2) * blockheight - fm
                        .getHeight());


                if (dateSelectedx == i && dateSelectedy == j || initdate == caldate)

                {

                    if (dateSelectedx == i && dateSelectedy == j)

                    {

                        // Applies the click by replacing dCurrent with a new calendar at that day,
                        // dropping the time fields; dLast still holds the old object until the end
                        // of paint.
                        int tempYear = dCurrent.get(Calendar.YEAR);
                        int tempMonth = dCurrent.get(Calendar.MONTH);

                        dCurrent = new GregorianCalendar(tempYear, tempMonth, caldate);

                    }

                    g_panel.setColor(selectedColor);

                    // Draws the highlight box behind the number; single-digit days get 2 extra
                    // pixels of width.
                    if (caldate < 10) {
                        g_panel.fillRect(xloc, yloc - selectHeight
                                + heightAdjust, fm.stringWidth(Integer
                                .toString(caldate)) + 2, selectHeight);
                    } else {
                        g_panel.fillRect(xloc, yloc - selectHeight
                                + heightAdjust, fm.stringWidth(Integer
                                .toString(caldate)), selectHeight);
                    }

                    g_panel.setColor(Color.white);

                    if (caldate < 10) {
                        g_panel
                                .drawString(
                                        Integer.toString(caldate),
                                        xloc,
                                        yloc);
                    } else {
                        g_panel
                                .drawString(
                                        Integer.toString(caldate),
                                        xloc,
                                        yloc);
                    }

                    g_panel.setColor(Color.black);

                }

                else if (initdate != caldate)

                {


                    // Days that are not highlighted are drawn in black.
                    if (caldate < 10) {
                        g_panel.drawString(Integer.toString(caldate),
                                xloc, yloc);
                    } else {
                        g_panel.drawString(Integer.toString(caldate),
                                xloc, yloc);
                    }

                }

                // stop after the last day of the month
                if (caldate >= 31) {

                    // Stores the last day's cell for the click checks, then stops laying out
                    // cells.
                    maxMonthx
                            = i;
                    maxMonthy
                            = j;

                    break rows;

                } else if (caldate >= 30) {

                    // April, June, September and November end at 30.
                    if (month == 4 || month == 6 || month == 9 || month == 11) {

                        maxMonthx
                                = i;

                        maxMonthy
                                = j;

                        break rows;

                    }
                } else if (caldate >= 29) {

                    // February only gets this far in a leap year, because a non-leap February
                    // stops at 28 below.
                    if (month == 2) {

                        maxMonthx
                                = i;

                        maxMonthy
                                = j;

                        break rows;

                    }

                } else if (caldate >= 28) {

                    // isLeapYear is called on dCurrent's own year to decide whether February ends
                    // at 28.
                    if (month == 2 && !((GregorianCalendar) dCurrent).isLeapYear(
                            dCurrent.get(Calendar.YEAR))) {

                        maxMonthx
                                = i;

                        maxMonthy
                                = j;

                        break rows;

                    }
                }

                ++caldate;
            }
        }

        // Records the cell just applied so that pressing it again is ignored.
        if (dateSelectedx != -1) {
            old_dateSelectedx = dateSelectedx;
        }

        if (dateSelectedy != -1) {
            old_dateSelectedy = dateSelectedy;
        }

        // Clears the pending click so that later repaints go back to highlighting dCurrent's day
        // through initdate.
        dateSelectedx = -1;
        dateSelectedy = -1;

        if (!dLast.equals(dCurrent)) {
            dLast = dCurrent;
        }

        // Refreshes the label after any change a click made to dCurrent.
        showYearMonth(dCurrent);
    }

    /**
     * Get selected date from panel
     *
     *@return The selected date as yyyyMMdd
     */
    public String getDate() {
        // Formats dCurrent's time with the default time zone, for example a year, month 3 and day
        // 5 become the year digits followed by 0305.
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyyMMdd");

        return df.format(dCurrent.getTime());

    }

    public void setSelectedColor(Color c)
            throws PropertyVetoException {


        // Repaints only when the color really changes; objectsEqual handles a null old or new
        // value.
        Color oldValue = selectedColor;

        if (!objectsEqual(oldValue, c)) {
            selectedColor = c;

            this.repaint();
        }


    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * Null-safe equality: two nulls are equal, null against a non-null value is not, and otherwise
     * objectA.equals decides.
     */
    public static boolean objectsEqual(Object objectA, Object objectB) {

        if (objectA == null) {
            if (objectB == null) {
                return true;
            } else {
                return false;
            }

        }

        return objectA.equals(objectB);

    }
}
