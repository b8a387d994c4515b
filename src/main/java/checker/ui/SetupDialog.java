/*
 * Builds a settings dialog for a checking tool and runs it. The dialog has three optional tabs
 * (coordinate system and bounding range, date range, options) and an attribute-data tab that is
 * always present. The constructor flags decide which tabs and widgets exist, and init and the OK
 * handler test the same flags, so the controls of an omitted tab are neither read nor written. A
 * caller constructs the dialog, calls init so param is set before OK can be pressed, shows the
 * dialog, and then reads isOk to learn whether the values were validated and written back into the
 * same ParameterValue. A validation error switches to the tab holding the bad field, highlights
 * that field and shows a warning, and the dialog stays open.
 */
package checker.ui;

import checker.define.DataSetDefine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import sxf.loader.ParameterValue;
import sxf.loader.util.CalcFunc;

/**
 * 設定ダイヤログ
 */
public class SetupDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    /**
     * Becomes true only after the OK handler has validated and stored every value. Cancel and
     * window closing leave it as it is, and nothing in this class sets it back to false.
     */
    private boolean isOk;

    /**
     * The parent frame's title, captured at construction and used as the title of every warning
     * message box.
     */
    private String appTitle;
    /**
     * The object passed to init. The OK handler writes accepted values straight into it, so init
     * must have run before OK is pressed.
     */
    private ParameterValue param;

    /**
     * PERIOD, ZERO and ZERO2 are the pieces getCoordinate uses to build a degrees.minutes-seconds
     * string. ZERO and ZERO2 also fill blank parts in setCoordinates and init.
     */
    private static final String PERIOD = ".";
    private static final String ZERO = "0";
    private static final String ZERO2 = "00";

    /**
     * One page per tab. The coordinate, date and option pages are added to tabPane only when their
     * constructor flag is true, while the attribute page is always added.
     */
    private JTabbedPane tabPane = new JTabbedPane();
    private JPanel tabPageCoordinate = new JPanel();
    private JPanel tabPageDate = new JPanel();
    private JPanel tabPageOption = new JPanel();
    private JPanel tabPageAttr = new JPanel();

    // ---- 座標系
    private JComboBox comboKei = new JComboBox();

    /**
     * Degree, minute and second inputs for the western boundary. The same three-field pattern
     * repeats for east (MaxLong), south (MinLat) and north (MaxLat).
     */
    private JTextField tfMinLong_DD = new JTextField();
    private JTextField tfMinLong_MM = new JTextField();
    private JTextField tfMinLong_SS = new JTextField();

    private JTextField tfMaxLong_DD = new JTextField();
    private JTextField tfMaxLong_MM = new JTextField();
    private JTextField tfMaxLong_SS = new JTextField();

    private JTextField tfMinLat_DD = new JTextField();
    private JTextField tfMinLat_MM = new JTextField();
    private JTextField tfMinLat_SS = new JTextField();

    private JTextField tfMaxLat_DD = new JTextField();
    private JTextField tfMaxLat_MM = new JTextField();
    private JTextField tfMaxLat_SS = new JTextField();

    /**
     * Date range inputs, created only by createTimeTab, so they stay null when the time tab is
     * off.
     */
    private JTextField tfBegin;
    private JTextField tfEnd;

    /**
     * Opens the date picker for tfBegin. Like btTm2, it is null unless the time tab was built,
     * which is why setListener checks the flag before registering it.
     */
    private JButton btTm1;

    private JButton btTm2;

    // ---- オプション
    private JCheckBox checkErroFile = new JCheckBox();

    /**
     * On OK, the text before the colon of the selected option is what gets stored, so "C : 施工"
     * stores "C".
     */
    private JComboBox comboLayerPrefix = new JComboBox();
    private static final String[] layerPrefixOptions = { "S : 測量", "D : 設計",
            "C : 施工", "M : 維持管理" };
    /**
     * The index selected when the panel is built. init replaces it only when a stored prefix
     * matches an option.
     */
    private static final int layerPrefixDefaultIdx = 2; // C : 施工

    // ---- 属性データ
    private JComboBox comboDefine = new JComboBox();
    // 利用可能な属性XMLの一覧
    private DataSetDefine[] dataSetDefines;

    /**
     * createSpotMarkPanel creates this in every dialog, though it is only placed on screen when
     * isVersion2 is true. init and the OK handler use it unconditionally and rely on it existing.
     */
    private JCheckBox chkSpatialOnly;

    private JButton btnOk;
    private JButton btnCls;
    /**
     * Created only with the coordinate tab and null otherwise.
     */
    private JButton btnClear;

    /**
     * Bold font applied to every titled border through setTitleBorder.
     */
    private Font fntBGothic = new Font("ＭＳ ゴシック", Font.BOLD, 14);

    // 各タブの表示有無
    boolean coordinate;
    /**
     * These flags are read again in setListener, init and the OK handler, so they always match the
     * tabs the constructor actually built.
     */
    boolean time;
    boolean opts;

    /**
     * コンストラクタ
     *
     * @param parent
     */
    public SetupDialog(Frame parent, boolean isVersion2, String sxfVersion, boolean coordinate,
            boolean time, boolean opts, DataSetDefine[] dataSetDefines) {
        super(parent);

        // parent must be non-null, because its title is read here.
        appTitle = parent.getTitle();

        // The flags and defines are stored before any tab is built, because the builder methods
        // and setListener read these fields.
        this.dataSetDefines = dataSetDefines;
        this.coordinate = coordinate;
        this.time = time;
        this.opts = opts;

        // Builds the tab pane and the button row first, so each create...Tab call only adds its
        // page to tabPane. Tab order follows the order of the calls below.
        onInitDialog();

        if (coordinate) {
            createCoordinateTab();
        }
        if (time) {
            createTimeTab();
        }
        if (opts) {
            createOptionTab(sxfVersion);
        }

        // The attribute tab is always added, even when it ends up with no controls in it.
        createAttrTab(isVersion2); // 「属性データ」タブの作成

        // Listeners are attached last because they need the buttons that the tab builders create.
        setListener();
    }

    /**
     * Lays out the dialog frame. The tab pane fills a full-width row and absorbs all extra space,
     * and the button row sits right-aligned beneath it with no vertical weight.
     */
    private void onInitDialog() {
        setTitle("設定");
        Container cnt = getContentPane();
        btnOk = new JButton("OK");
        btnCls = new JButton("キャンセル");
        GUIUtil.adjustPreferedWidth(btnOk, btnCls);

        // Leading horizontal glue pushes OK and Cancel to the right edge of the box, with a
        // 5-pixel strut between them.
        Box box = new Box(BoxLayout.X_AXIS);
        box.add(Box.createHorizontalGlue());
        box.add(btnOk);
        box.add(Box.createHorizontalStrut(5));
        box.add(btnCls);

        GridBagLayout layout = new GridBagLayout();
        cnt.setLayout(layout);

        cnt.add(tabPane);
        cnt.add(box);

        // One constraints object is reused for both children. GridBagLayout.setConstraints stores
        // a copy, so later changes to gbc do not affect the tab pane's constraints.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        layout.setConstraints(tabPane, gbc);

        gbc.insets = new Insets(0, 10, 10, 10);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(box, gbc);

        // pack computes the layout, but setSize right after it replaces the packed size with a
        // fixed 520 by 385, and setResizable(false) keeps that size.
        pack();

        setResizable(false);
        setSize(520, 385);
    }

    /**
     * Wires the window-closing handler and one shared action listener to the buttons. Buttons of
     * optional tabs are registered only when those tabs exist, since those fields are otherwise
     * null and addActionListener would throw.
     */
    private void setListener() {
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        btnOk.addActionListener(lSymAction);
        btnCls.addActionListener(lSymAction);
        if (coordinate) {
            btnClear.addActionListener(lSymAction);
        }
        if (time) {
            btTm1.addActionListener(lSymAction);
            btTm2.addActionListener(lSymAction);
        }
    }

    /**
     * Builds the date tab as a two-row grid. Row 0 holds the labels, and row 1 holds the begin
     * field, its button, the ～ separator, the end field and its button.
     */
    private void createTimeTab() {
        tabPane.add(tabPageDate, "時間");
        tabPageDate.setLayout(new BorderLayout());

        JPanel timePanel = new JPanel();
        tabPageDate.add(timePanel);
        setTitleBorder(timePanel, "設置日の範囲");

        // HTML lets the begin label wrap onto a second line, which tells the user the oldest date
        // may be left blank; getDate turns a blank field into null.
        JLabel beginLabel = new JLabel("<html>【最も古い地物の設置日】<br>　※わからない場合、未入力");
        tfBegin = new JTextField();
        // A fixed preferred size keeps both date fields the same width whatever their text.
        tfBegin.setPreferredSize(new Dimension(95, 24));
        btTm1 = new JButton("参照");
        JLabel endLabel = new JLabel("【工事の工期終了日】");
        tfEnd = new JTextField();
        tfEnd.setPreferredSize(new Dimension(95, 24));
        btTm2 = new JButton("参照");
        JPanel panel = new JPanel();

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        JLabel l = new JLabel("～");
        panel.add(beginLabel);
        panel.add(tfBegin);
        panel.add(btTm1);
        panel.add(l);
        panel.add(endLabel);
        panel.add(tfEnd);
        panel.add(btTm2);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.NONE;
        // Each label spans two columns (field plus button), so the end label starts at column 3,
        // above tfEnd.
        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        layout.setConstraints(beginLabel, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = 3;
        gbc.weightx = 0.0;
        layout.setConstraints(endLabel, gbc);

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridwidth = 1;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.0;
        layout.setConstraints(tfBegin, gbc);

        gbc.gridx = 1;
        layout.setConstraints(btTm1, gbc);

        // Only the separator has weightx 1.0, so extra width widens the gap between the two dates
        // instead of stretching the fields.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 2;
        gbc.weightx = 1.0;
        layout.setConstraints(l, gbc);

        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 3;
        gbc.weightx = 0.0;
        layout.setConstraints(tfEnd, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridx = 4;
        layout.setConstraints(btTm2, gbc);

        timePanel.add(panel);

    }

    /**
     * Places the coordinate-system panel and the range panel side by side, and each gets an equal
     * share of extra space.
     */
    private void createCoordinateTab() {
        tabPane.add(tabPageCoordinate, "座標系");

        JPanel coordPanel = createCoordinateKei();
        tabPageCoordinate.add(coordPanel);

        JPanel rangePanel = createCoordinateRange();
        tabPageCoordinate.add(rangePanel);

        // The layout is set after the panels are added. This works because GridBagLayout reads
        // constraints when it lays out, and setConstraints accepts components already in the
        // container.
        GridBagLayout layout = new GridBagLayout();
        tabPageCoordinate.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        layout.setConstraints(coordPanel, gbc);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(rangePanel, gbc);
    }

    /**
     * Builds the coordinate-system group: a heading line, then a label and a combo of numbered
     * systems.
     */
    private JPanel createCoordinateKei() {
        JPanel zahyouPanel = new JPanel();
        setTitleBorder(zahyouPanel, "座標系");

        JLabel lblZahyo = new JLabel("【日本測地系２０００】");
        zahyouPanel.add(lblZahyo);

        JLabel lblHeimen = new JLabel("平面直角座標");
        zahyouPanel.add(lblHeimen);
        zahyouPanel.add(comboKei);
        // Adds 19 entries for i = 1..19, so the combo index equals the system number minus 1. init
        // and the OK handler both depend on this offset.
        for (int i = 1; i < 20; i++) {
            comboKei.addItem(new StringBuffer("  第").append(i).append("系")
                    .toString());
        }
        comboKei.setBackground(Color.WHITE);

        // An empty panel with full weight in both directions takes up the leftover space, keeping
        // the real controls pinned to the top-left.
        JPanel dummy = new JPanel();
        zahyouPanel.add(dummy);

        GridBagLayout layout = new GridBagLayout();
        zahyouPanel.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 0.0;
        layout.setConstraints(lblZahyo, gbc);

        gbc.insets = new Insets(5, 20, 0, 5);
        gbc.gridwidth = 1;
        layout.setConstraints(lblHeimen, gbc);

        gbc.insets = new Insets(5, 0, 0, 10);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(comboKei, gbc);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        layout.setConstraints(dummy, gbc);

        return zahyouPanel;
    }

    /**
     * Gives a panel a titled border in the bold font shared by every group box in the dialog.
     */
    protected void setTitleBorder(JPanel panel, String title) {
        TitledBorder border = new TitledBorder(title);
        border.setTitleFont(fntBGothic);
        panel.setBorder(border);
    }

    /**
     * Builds the range group row by row through one shared GridBagConstraints: a longitude
     * heading, west and east rows, a latitude heading, north and south rows, then the clear button
     * and a filler.
     */
    private JPanel createCoordinateRange() {
        JPanel panel = new JPanel();
        setTitleBorder(panel, "座標範囲");

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();

        // gbc is passed to each helper and changed there. Any setting a helper does not reset,
        // such as insets in layoutLLLabel, carries over from the previous row.
        layoutLLLabel(panel, layout, gbc, "【経度】");

        layoutCoordinate(panel, layout, gbc, "西側境界座標経度", tfMinLong_DD,
                tfMinLong_MM, tfMinLong_SS);

        layoutCoordinate(panel, layout, gbc, "東側境界座標経度", tfMaxLong_DD,
                tfMaxLong_MM, tfMaxLong_SS);

        layoutLLLabel(panel, layout, gbc, "【緯度】");

        // North comes before south on screen, so MaxLat precedes MinLat here. The coordinate array
        // and the param fields keep the west, east, south, north order.
        layoutCoordinate(panel, layout, gbc, "北側境界座標緯度", tfMaxLat_DD,
                tfMaxLat_MM, tfMaxLat_SS);

        layoutCoordinate(panel, layout, gbc, "南側境界座標緯度", tfMinLat_DD,
                tfMinLat_MM, tfMinLat_SS);

        btnClear = new JButton("クリア");
        panel.add(btnClear);
        btnClear.setPreferredSize(new Dimension(100, 24));
        // The clear button inherits anchor NORTHWEST, the last row's insets and weighty 0. Only
        // the three settings below change, and REMAINDER puts the button on a row of its own.
        gbc.fill = GridBagConstraints.CENTER;
        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(btnClear, gbc);

        // A filler with full weight pushes all the rows above it to the top of the group.
        JPanel dummy = new JPanel();
        panel.add(dummy);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(dummy, gbc);

        return panel;
    }

    /**
     * Adds a heading label on its own row, left-aligned and without weight. Insets stay as the
     * caller's gbc has them.
     */
    private void layoutLLLabel(JPanel panel, GridBagLayout layout,
            GridBagConstraints gbc, String label) {
        JLabel lblLongitude = new JLabel(label);
        panel.add(lblLongitude);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        layout.setConstraints(lblLongitude, gbc);
    }

    /**
     * Adds one boundary row: a caption, then the degree, minute and second fields, each followed
     * by its unit label. The seconds unit ends the row.
     */
    private void layoutCoordinate(JPanel panel, GridBagLayout layout,
            GridBagConstraints gbc, String labelStr, JTextField dd,
            JTextField mm, JTextField ss) {
        dd.setPreferredSize(new Dimension(30, 24));
        // Minimum size matches preferred size because GridBagLayout falls back to minimum sizes
        // when the panel is too small. Without this, the 30-pixel fields could shrink.
        dd.setMinimumSize(new Dimension(30, 24));
        mm.setPreferredSize(new Dimension(30, 24));
        mm.setMinimumSize(new Dimension(30, 24));
        ss.setPreferredSize(new Dimension(30, 24));
        ss.setMinimumSize(new Dimension(30, 24));
        JLabel lbl = new JLabel(labelStr);
        JLabel lbl_DD = new JLabel("度");
        JLabel lbl_MM = new JLabel("分");
        JLabel lbl_SS = new JLabel("秒");

        panel.add(lbl);

        panel.add(dd);
        panel.add(lbl_DD);
        panel.add(mm);
        panel.add(lbl_MM);
        panel.add(ss);
        panel.add(lbl_SS);

        // The caption is indented 20 pixels. The fields and unit labels after it use a zero left
        // inset, so each unit sits right next to its field.
        gbc.insets = new Insets(5, 20, 5, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        layout.setConstraints(lbl, gbc);

        gbc.insets = new Insets(5, 0, 5, 5);
        layout.setConstraints(dd, gbc);
        layout.setConstraints(lbl_DD, gbc);

        layout.setConstraints(mm, gbc);
        layout.setConstraints(lbl_MM, gbc);

        layout.setConstraints(ss, gbc);

        // REMAINDER on the seconds label closes the row, so the next helper call starts on a fresh
        // line.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(lbl_SS, gbc);
    }

    /**
     * Stacks the error-output group above the layer-prefix group. Each spans the full width with
     * equal vertical weight.
     */
    private void createOptionTab(String sxfVersion) {
        tabPane.add(tabPageOption, "オプション");

        // ---- エラー図形出力
        JPanel errorOutputPanel = createErrorSpatialOutputPanel(sxfVersion);

        tabPageOption.add(errorOutputPanel);

        // ---- チェック対象レイヤ
        JPanel layerPrefixPanel = createLayerPrefixPanel(layerPrefixOptions,
                layerPrefixDefaultIdx);
        tabPageOption.add(layerPrefixPanel);

        GridBagLayout layout = new GridBagLayout();
        tabPageOption.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        layout.setConstraints(errorOutputPanel, gbc);
        layout.setConstraints(layerPrefixPanel, gbc);
    }

    /**
     * The checkbox text is built from sxfVersion, so the caller decides which format name the user
     * sees. The checkbox state is read only when opts is true.
     */
    private JPanel createErrorSpatialOutputPanel(String sxfVersion) {
        JPanel panel = new JPanel();
        setTitleBorder(panel, "エラー図形出力の設定");

        panel.add(checkErroFile);
        checkErroFile.setText(new StringBuffer("エラー図形のSXF 出力（")
                .append(sxfVersion).append("形式）").toString());

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0;
        gbc.weighty = 0;
        layout.setConstraints(checkErroFile, gbc);

        return panel;
    }

    /**
     * Fills comboLayerPrefix from options and preselects defaultIdx. defaultIdx must lie inside
     * options, or setSelectedIndex throws IllegalArgumentException.
     */
    private JPanel createLayerPrefixPanel(String[] options, int defaultIdx) {
        JPanel panel = new JPanel();
        setTitleBorder(panel, "対象レイヤの設定");

        JLabel lblLayerPrefix = new JLabel("チェック対象レイヤの責任主体");
        panel.add(lblLayerPrefix);
        panel.add(comboLayerPrefix);
        for (int i = 0; i < options.length; i++) {
            comboLayerPrefix.addItem(options[i]);
        }
        comboLayerPrefix.setSelectedIndex(defaultIdx);
        comboLayerPrefix.setBackground(Color.WHITE);

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        layout.setConstraints(lblLayerPrefix, gbc);

        gbc.insets = new Insets(0, 5, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        layout.setConstraints(comboLayerPrefix, gbc);

        return panel;
    }

    /**
     * Builds the attribute tab. The dataset combo appears only for non-version-2 input with a
     * non-null define list, and the spot-mark group appears only for version 2.
     */
    private void createAttrTab(boolean isVersion2) {
        tabPane.add(tabPageAttr, "属性データ");
        tabPageAttr.setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        setTitleBorder(panel, "属性データ");
        tabPageAttr.add(panel);

        if (!isVersion2 && dataSetDefines != null) {
            JPanel dataSet = createDataSetPanel();
            panel.add(dataSet);
        }

        // The spot-mark panel is created even when it is not shown, because this call is what
        // creates chkSpatialOnly, which init and the OK handler read in every case.
        JPanel spotMark = createSpotMarkPanel();
        if (isVersion2) {
            panel.add(spotMark);
        }
    }

    /**
     * Adds each DataSetDefine to the combo in array order, so combo index i matches
     * dataSetDefines[i]; init relies on this when it selects by id. The combo displays each item
     * through its toString.
     */
    private JPanel createDataSetPanel() {
        JPanel panel = new JPanel();

        JLabel label = new JLabel("属性XMLデータの定義");
        comboDefine.setOpaque(true);
        comboDefine.setBackground(Color.WHITE);
        comboDefine.setPreferredSize(new Dimension(160, 24));
        for (int i = 0; i < dataSetDefines.length; i++) {
            comboDefine.addItem(dataSetDefines[i]);
        }

        panel.add(label);
        panel.add(comboDefine);

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = 1;
        layout.setConstraints(label, gbc);

        gbc.insets = new Insets(0, 5, 0, 0);
        gbc.weightx = 0.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(comboDefine, gbc);

        return panel;

    }

    /**
     * Builds the group from a heading, the checkbox and a note. The checkbox is indented 20
     * pixels, and the note 40 pixels so it sits under the checkbox.
     */
    private JPanel createSpotMarkPanel() {

        JPanel panel = new JPanel();

        JLabel lblCategory = new JLabel("【距離標属性データを含めたチェック】");
        Font font = new Font("Dialog", Font.PLAIN, 11);
        chkSpatialOnly = new JCheckBox("距離標属性データ（.csv）なし");
        chkSpatialOnly.setFont(font);
        JLabel label = new JLabel("※図形データのみをチェックする場合に設定します");

        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        panel.add(lblCategory);
        panel.add(chkSpatialOnly);
        panel.add(label);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(lblCategory, gbc);

        gbc.insets = new Insets(5, 20, 0, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(chkSpatialOnly, gbc);

        gbc.insets = new Insets(5, 40, 0, 5);
        layout.setConstraints(label, gbc);

        return panel;
    }

    /**
     * ParameterValueの値を設定する
     *
     * @param data
     */
    public void init(ParameterValue data) {
        // Kept so the OK handler can write accepted values back into this same object.
        param = data;

        // Dates are displayed as year/month/day with slashes. Reading them back in getDate uses
        // the default-locale date format instead of this pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        if (coordinate) {
            // keiIndex is 1-based while the combo is 0-based. A keiIndex outside 1..19 makes
            // setSelectedIndex throw IllegalArgumentException.
            comboKei.setSelectedIndex(data.keiIndex - 1);

            // The west fields are filled only when minx exists and at least one of its degree,
            // minute and second strings is non-null. A null part shows as "00" and a present part
            // as stored; otherwise the fields keep their current text.
            if (data.minx != null) {
                if (data.minx_DD != null || data.minx_MM != null
                        || data.minx_SS != null) {
                    tfMinLong_DD
                            .setText(data.minx_DD == null ? ZERO2 : String
                                    .valueOf(data.minx_DD));
                    tfMinLong_MM
                            .setText(data.minx_MM == null ? ZERO2 : String
                                    .valueOf(data.minx_MM));
                    tfMinLong_SS
                            .setText(data.minx_SS == null ? ZERO2 : String
                                    .valueOf(data.minx_SS));
                }
            }

            // Same rule for the eastern boundary.
            if (data.maxx != null) {
                if (data.maxx_DD != null || data.maxx_MM != null
                        || data.maxx_SS != null) {
                    tfMaxLong_DD
                            .setText(data.maxx_DD == null ? ZERO2 : String
                                    .valueOf(data.maxx_DD));
                    tfMaxLong_MM
                            .setText(data.maxx_MM == null ? ZERO2 : String
                                    .valueOf(data.maxx_MM));
                    tfMaxLong_SS
                            .setText(data.maxx_SS == null ? ZERO2 : String
                                    .valueOf(data.maxx_SS));
                }
            }

            // Same rule for the southern boundary.
            if (data.miny != null) {
                if (data.miny_DD != null || data.miny_MM != null
                        || data.miny_SS != null) {
                    tfMinLat_DD
                            .setText(data.miny_DD == null ? ZERO2 : String
                                    .valueOf(data.miny_DD));
                    tfMinLat_MM
                            .setText(data.miny_MM == null ? ZERO2 : String
                                    .valueOf(data.miny_MM));
                    tfMinLat_SS
                            .setText(data.miny_SS == null ? ZERO2 : String
                                    .valueOf(data.miny_SS));
                }
            }
            // Same rule for the northern boundary.
            if (data.maxy != null) {
                if (data.maxy_DD != null || data.maxy_MM != null
                        || data.maxy_SS != null) {
                    tfMaxLat_DD
                            .setText(data.maxy_DD == null ? ZERO2 : String
                                    .valueOf(data.maxy_DD));
                    tfMaxLat_MM
                            .setText(data.maxy_MM == null ? ZERO2 : String
                                    .valueOf(data.maxy_MM));
                    tfMaxLat_SS
                            .setText(data.maxy_SS == null ? ZERO2 : String
                                    .valueOf(data.maxy_SS));
                }

            }

        }

        if (time) {
            // A null date leaves its field untouched, so a blank field stays blank and getDate
            // returns null for it again.
            if (param.begin != null) {
                tfBegin.setText(dateFormat.format(param.begin.getTime()));
            }

            if (param.end != null) {
                tfEnd.setText(dateFormat.format(param.end.getTime()));
            }
        }

        if (opts) {
            // ---- エラー図形出力
            checkErroFile.setSelected(data.errorFile);

            // ---- チェック対象レイヤ
            if (data.layerPrefix != null) {
                // Selects the first option whose text starts with the stored prefix; for example,
                // "M" matches index 3. With no match, the current selection stays.
                for (int i = 0; i < layerPrefixOptions.length; i++) {
                    if (layerPrefixOptions[i].startsWith(data.layerPrefix)) {
                        comboLayerPrefix.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }

        // 属性XMLデータの選択
        if (dataSetDefines != null && param.dataSetId != null
                && comboDefine.getItemCount() > 0) {
            // Selects the define whose id equals the stored one. The getItemCount guard skips this
            // when the combo was never filled, and an unmatched id leaves the combo on its first
            // item, which JComboBox selects when it is added.
            for (int i = 0; i < dataSetDefines.length; i++) {
                if (dataSetDefines[i].getId().equals(param.dataSetId)) {
                    comboDefine.setSelectedIndex(i);
                    break;
                }
            }
        }

        // Runs without a flag check because chkSpatialOnly always exists. param must be non-null
        // here as well.
        chkSpatialOnly.setSelected(param.isCheckSpatialOnly);

    }

    /**
     * Static nested class, so it holds only the explicit reference to its dialog. It hides the
     * dialog when the window's close box is used, without touching isOk.
     */
    static class SymWindow extends WindowAdapter {
        final SetupDialog dialog;

        SymWindow(SetupDialog dialog) {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            // Reacts only to events from its own dialog.
            if (object == dialog)
                dialog.SlopeFigure_WindowClosing(event);
        }
    }

    /**
     * Close-box handler. It hides the dialog and leaves every param field and isOk as they were,
     * the same as Cancel.
     */
    void SlopeFigure_WindowClosing(WindowEvent event) {
        setVisible(false);
    }

    /**
     * イベントリスナ
     */
    class SymAction implements ActionListener {
        /**
         * Routes each button to its handler by identity. btnClear, btTm1 and btTm2 may be null,
         * which does not matter here because an event source is never null.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == SetupDialog.this.btnOk) {
                // 「ＯＫ」ボタンを押下
                btnOk_ActionPerformed();
            } else if (object == SetupDialog.this.btnCls) {
                // 「キャンセル」ボタンを押下
                btnCls_ActionPerformed();
            } else if (object == SetupDialog.this.btTm1) {
                // 開始日の「参照」ボタンを押下
                btTm_ActionPerformed(tfBegin);
            } else if (object == SetupDialog.this.btTm2) {
                // 終了日の「参照」ボタンを押下
                btTm_ActionPerformed(tfEnd);
            } else if (object == SetupDialog.this.btnClear) {
                // 「クリア」ボタンを押下
                btnCln_ActionPerformed();
            }
        }
    }

    /**
     * 日付設定ボタン押下時のイベントメソッド。日付選択画面を起動する
     *
     * @param tf 日付テキスト
     */
    void btTm_ActionPerformed(JTextField tf) {
        // A new, hidden JFrame serves as the picker's owner on each click.
        JFrame frame = new JFrame();

        // With an empty field, the picker receives a single space and is given a title. Otherwise
        // it receives the trimmed text and keeps its default title.
        if (tf.getText().trim().length() == 0) {
            DDateTime dg = new DDateTime(frame, " ");
            dg.setSize(265, 280);
            dg.setTitle("日付の選択");
            dg.show();

            // The field is replaced only when getButtonType returns 2; any other value leaves the
            // text as it was.
            if (dg.getButtonType() == 2) {
                String str = dg.getDate();
                // The returned string is split after its 4th and 6th characters and joined with
                // slashes, so "abcdefgh" becomes "abcd/ef/gh". It must be at least 6 characters
                // long, or substring throws StringIndexOutOfBoundsException.
                String strDate = new StringBuffer(String.valueOf(str.substring(
                        0, 4))).append("/").append(str.substring(4, 6))
                        .append("/").append(str.substring(6)).toString();
                tf.setText(strDate);
            }

        } else {
            // Same flow as above, but the picker is seeded with the field's current trimmed text.
            DDateTime dg = new DDateTime(frame, tf.getText().trim());
            dg.setSize(265, 280);
            dg.show();

            if (dg.getButtonType() == 2) {
                String str = dg.getDate();
                String strDate = new StringBuffer(String.valueOf(str.substring(
                        0, 4))).append("/").append(str.substring(4, 6))
                        .append("/").append(str.substring(6)).toString();
                tf.setText(strDate);
            }
        }
    }

    /**
     * OKボタン押下時のイベントメソッド
     */
    private void btnOk_ActionPerformed() {
        // Validation runs block by block in the order coordinates, dates, options. The first
        // failure shows a warning and returns, but values an earlier block already stored in param
        // stay stored, and isOk is not set.
        if (coordinate) {
            int keiIndex = 1;
            Double[] coordinates = new Double[4];
            Double minx = null;
            Double maxx = null;
            Double miny = null;
            Double maxy = null;

            if (coordinate) {
                // ---- 座標系
                keiIndex = comboKei.getSelectedIndex() + 1;
                // numberFormatCheck has already shown its own warning when it returns null.
                if ((coordinates = numberFormatCheck()) == null) {
                    return;
                }
                minx = coordinates[0];
                maxx = coordinates[1];
                miny = coordinates[2];
                maxy = coordinates[3];

                // All four boundaries must be given together or all left blank. For example, if
                // only west is filled, minx is non-null and maxx is null, so the all-or-nothing
                // warning points at the west degree field.
                if ((minx != null || maxx != null || miny != null || maxy != null)
                        && (minx == null || maxx == null || miny == null || maxy == null)) {
                    inputAllOrNothingError(tfMinLong_DD, tabPageCoordinate);
                    return;
                }

                // After the check above, a non-null minx means all four values are non-null, so
                // the comparisons below never unbox a null.
                if (minx != null) {
                    // West must be strictly less than east, and south strictly less than north;
                    // equal values are rejected too.
                    if (maxx <= minx) {
                        inputSizeError(tfMinLong_DD, tabPageCoordinate);
                        return;
                    }

                    if (maxy <= miny) {
                        inputSizeError(tfMinLat_DD, tabPageCoordinate);
                        return;
                    }
                }
            }

            // setCoordinates runs only after numberFormatCheck has accepted the same field text,
            // so every non-blank field it parses is a valid integer.
            param.keiIndex = keiIndex;
            setCoordinates(param);
            // Blank boundaries store null here, which clears any previously saved range.
            param.minx = minx;
            param.maxx = maxx;
            param.miny = miny;
            param.maxy = maxy;

        }

        // isDistance is stored as true on every OK.
        boolean isDistance = true;
        param.isDistance = isDistance;

        if (time) {
            Calendar begin = null;
            Calendar end = null;

            // ---- 日付
            if (time) {
                try {
                    // getDate returns null for a blank field, so either end of the range may be
                    // left open.
                    begin = getDate(tfBegin);
                } catch (ParseException e) {
                    dateFormatError(tfBegin, tabPageDate);
                    return;
                }
                try {
                    end = getDate(tfEnd);
                } catch (ParseException e) {
                    dateFormatError(tfEnd, tabPageDate);
                    return;
                }
                // The begin date may equal the end date; only a begin date strictly after the end
                // date is rejected.
                if (begin != null && end != null && begin.after(end)) {
                    dateFormatSizeError(tfBegin, tabPageDate);
                    return;
                }
            }

            // Stored even when null, so clearing a field removes a previously saved date.
            param.begin = begin;
            param.end = end;

        }

        if (opts) {
            // ---- エラー図形出力
            boolean isErrorFile = checkErroFile.isSelected();
            param.errorFile = isErrorFile;
            // ---- チェック対象レイヤ
            String layerPrefix = (String) comboLayerPrefix.getSelectedItem();
            // Keeps the text before the colon, trimmed, so "S : 測量" yields "S".
            layerPrefix = layerPrefix
                    .substring(0, layerPrefix.indexOf(':')).trim();

            param.layerPrefix = layerPrefix;
        }

        // Read without a flag check because the checkbox exists in every dialog.
        param.isCheckSpatialOnly = chkSpatialOnly.isSelected();

        // ---- 属性XMLデータ
        String dataSetId = null;
        // getSelectedItem returns null when the combo is empty, as it is whenever the dataset
        // panel was not built, so dataSetId is then stored as null.
        DataSetDefine dataSet = (DataSetDefine) comboDefine.getSelectedItem();
        if (dataSet != null)
            dataSetId = dataSet.getId();
        param.dataSetId = dataSetId;

        // Set only after every value above has been written.
        isOk = true;
        setVisible(false);
    }

    /**
     * テキストの日付を解析する。未入力の場合は null を返す
     *
     * @param tf
     * @return Calendar
     */
    private Calendar getDate(JTextField tf) throws ParseException {
        // Trims first, so a field holding only spaces counts as blank.
        String tfStr = tf.getText().trim();
        if (tfStr.length() == 0) {
            return null;
        }
        // DateFormat.getDateInstance uses the default style of the default locale, so the accepted
        // input depends on that locale rather than on the slash pattern init writes.
        DateFormat parser = DateFormat.getDateInstance();
        // Non-lenient parsing rejects out-of-range parts, such as month 13, instead of rolling
        // them over. The ParseException propagates to the OK handler, which shows the date
        // warning.
        parser.setLenient(false);

        Date date = parser.parse(tfStr);
        // Calendar.getInstance uses the default time zone and locale.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Each warning helper follows the same order: select the field's text, switch to its tab, show
     * a modal warning titled with appTitle, then return focus to the field so the user can type
     * over the selection.
     */
    private void numberFormatError(JTextField text, Component tabPage) {
        // The dialogMsg bundle is loaded on every call; a missing bundle or key throws
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        // select clamps the end to the text length, so any entry of up to 32 characters is
        // selected whole.
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this,
                rb.getString("dialog.zero.over.error"), title,
                JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * 経度（度）のエラーを表示する。
     *
     * @param text
     */
    private void ddKeidoError(JTextField text, Component tabPage) {
        // Same sequence as numberFormatError, with the longitude-degree message.
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this,
                rb.getString("dialog.dd.keido.error"), title,
                JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * 緯度（度）のエラーを表示する。
     *
     * @param text
     */
    private void ddIdoError(JTextField text, Component tabPage) {
        // Same sequence, with the latitude-degree message.
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this,
                rb.getString("dialog.dd.ido.error"), title,
                JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * 分・秒のエラーを表示する。
     *
     * @param text
     */
    private void mmssError(JTextField text, Component tabPage) {
        // Same sequence, with the minutes-and-seconds message.
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this, rb.getString("dialog.mmss.error"),
                title, JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * Shown for a date that getDate cannot parse.
     */
    private void dateFormatError(JTextField text, Component tabPage) {
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this,
                rb.getString("dialog.date.format.error"), title,
                JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * Shown when some, but not all, of the four boundaries were entered.
     */
    private void inputAllOrNothingError(JTextField text, Component tabPage) {
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this,
                rb.getString("dialog.all.or.nothing.error"), title,
                JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * Shown when west is not below east, or south is not below north.
     */
    private void inputSizeError(JTextField text, Component tabPage) {
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this, rb.getString("dialog.size.error"),
                title, JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * Shown when the begin date falls after the end date.
     */
    private void dateFormatSizeError(JTextField text, Component tabPage) {
        ResourceBundle rb = ResourceBundle.getBundle("dialogMsg");
        String title = appTitle;
        text.select(0, 32);
        tabPane.setSelectedComponent(tabPage);
        JOptionPane.showMessageDialog(this,
                rb.getString("dialog.date.format.size.error"), title,
                JOptionPane.WARNING_MESSAGE);
        text.requestFocus();
    }

    /**
     * キャンセルボタン押下時のイベントメソッド
     */
    private void btnCls_ActionPerformed() {
        // Hides the dialog without writing anything to param and without changing isOk.
        setVisible(false);
    }

    /**
     * Callers read this after the dialog is hidden to decide whether param holds newly accepted
     * values.
     */
    public boolean isOk() {
        return isOk;
    }

    /**
     * クリアボタン押下時のイベントメソッド
     */
    private void btnCln_ActionPerformed() {
        // Empties all twelve boundary fields. param does not change until OK is pressed, and then
        // the blank fields clear the stored range.
        tfMinLong_DD.setText("");
        tfMinLong_MM.setText("");
        tfMinLong_SS.setText("");

        tfMaxLong_DD.setText("");
        tfMaxLong_MM.setText("");
        tfMaxLong_SS.setText("");

        tfMinLat_DD.setText("");
        tfMinLat_MM.setText("");
        tfMinLat_SS.setText("");

        tfMaxLat_DD.setText("");
        tfMaxLat_MM.setText("");
        tfMaxLat_SS.setText("");

    }

    public void setVisible(boolean b) {
        if (b) {
            // Centres the dialog over its parent each time it is shown. For a parent at x 100 with
            // width 800 and this 520-wide dialog, x becomes 100 + (800 − 520) / 2 = 240; integer
            // division drops any half pixel.
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
            setLocation(bounds.x + (bounds.width - abounds.width) / 2,
                    bounds.y + (bounds.height - abounds.height) / 2);
        }

        super.setVisible(b);
    }

    /**
     * 経度緯度の入力を数値に変換し、範囲をチェックする。
     * エラーの場合はメッセージを表示して null を返す。
     *
     * @return 西・東・南・北の境界座標（未入力の項目は null）
     */
    private Double[] numberFormatCheck() {
        // Indexes 0 to 3 hold west, east, south and north. An entry stays null when all three of
        // its fields are blank.
        Double[] coordinates = new Double[4];

        // d, m and s hold the parsed parts of the current boundary. They are reset to null between
        // boundaries, so one boundary's parts never carry into the next.
        String d = null;
        String m = null;
        String s = null;

        // ---- 西側境界（経度）
        try {
            // Blankness is tested on the trimmed text, but Integer.valueOf gets the raw text, so
            // an entry with surrounding spaces ends in the number-format warning. Passing the
            // value through Integer drops leading zeros and a plus sign, so "007" becomes "7".
            if (tfMinLong_DD.getText().trim().length() > 0) {
                d = String.valueOf(Integer.valueOf(tfMinLong_DD.getText()));
                // Longitude degrees must be 0 to 179. A negative number parses and is then
                // rejected here.
                if (!isDDKeido(d)) {
                    ddKeidoError(tfMinLong_DD, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMinLong_DD, tabPageCoordinate);
            return null;
        }

        try {
            if (tfMinLong_MM.getText().trim().length() > 0) {
                m = String.valueOf(Integer.valueOf(tfMinLong_MM.getText()));
                // Minutes and seconds must each be 0 to 59.
                if (!isMMSS(m)) {
                    mmssError(tfMinLong_MM, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMinLong_MM, tabPageCoordinate);
            return null;
        }
        try {
            if (tfMinLong_SS.getText().trim().length() > 0) {
                s = String.valueOf(Integer.valueOf(tfMinLong_SS.getText()));
                if (!isMMSS(s)) {
                    mmssError(tfMinLong_SS, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMinLong_SS, tabPageCoordinate);
            return null;
        }

        // Any one given part is enough, and missing parts count as zero; for example, degrees 139
        // alone becomes getCoordinate("139", null, null).
        if (d != null || m != null || s != null) {
            coordinates[0] = getCoordinate(d, m, s);
        }

        d = null;
        m = null;
        s = null;

        // ---- 東側境界（経度）
        try {
            if (tfMaxLong_DD.getText().trim().length() > 0) {
                d = String.valueOf(Integer.valueOf(tfMaxLong_DD.getText()));
                if (!isDDKeido(d)) {
                    ddKeidoError(tfMaxLong_DD, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMaxLong_DD, tabPageCoordinate);
            return null;
        }
        try {
            if (tfMaxLong_MM.getText().trim().length() > 0) {
                m = String.valueOf(Integer.valueOf(tfMaxLong_MM.getText()));
                if (!isMMSS(m)) {
                    mmssError(tfMaxLong_MM, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMaxLong_MM, tabPageCoordinate);
            return null;
        }
        try {
            if (tfMaxLong_SS.getText().trim().length() > 0) {
                s = String.valueOf(Integer.valueOf(tfMaxLong_SS.getText()));
                if (!isMMSS(s)) {
                    mmssError(tfMaxLong_SS, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMaxLong_SS, tabPageCoordinate);
            return null;
        }

        if (d != null || m != null || s != null) {
            coordinates[1] = getCoordinate(d, m, s);
        }

        d = null;
        m = null;
        s = null;

        // ---- 南側境界（緯度）
        try {
            if (tfMinLat_DD.getText().trim().length() > 0) {
                d = String.valueOf(Integer.valueOf(tfMinLat_DD.getText()));
                // Latitude degrees must be 0 to 89.
                if (!isDDIdo(d)) {
                    ddIdoError(tfMinLat_DD, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMinLat_DD, tabPageCoordinate);
            return null;
        }

        try {
            if (tfMinLat_MM.getText().trim().length() > 0) {
                m = String.valueOf(Integer.valueOf(tfMinLat_MM.getText()));
                if (!isMMSS(m)) {
                    mmssError(tfMinLat_MM, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMinLat_MM, tabPageCoordinate);
            return null;
        }
        try {
            if (tfMinLat_SS.getText().trim().length() > 0) {
                s = String.valueOf(Integer.valueOf(tfMinLat_SS.getText()));
                if (!isMMSS(s)) {
                    mmssError(tfMinLat_SS, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMinLat_SS, tabPageCoordinate);
            return null;
        }

        if (d != null || m != null || s != null) {
            coordinates[2] = getCoordinate(d, m, s);
        }

        d = null;
        m = null;
        s = null;

        // ---- 北側境界（緯度）
        try {
            if (tfMaxLat_DD.getText().trim().length() > 0) {
                d = String.valueOf(Integer.valueOf(tfMaxLat_DD.getText()));
                if (!isDDIdo(d)) {
                    ddIdoError(tfMaxLat_DD, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMaxLat_DD, tabPageCoordinate);
            return null;
        }
        try {
            if (tfMaxLat_MM.getText().trim().length() > 0) {
                m = String.valueOf(Integer.valueOf(tfMaxLat_MM.getText()));
                if (!isMMSS(m)) {
                    mmssError(tfMaxLat_MM, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMaxLat_MM, tabPageCoordinate);
            return null;
        }
        try {
            if (tfMaxLat_SS.getText().trim().length() > 0) {
                s = String.valueOf(Integer.valueOf(tfMaxLat_SS.getText()));
                if (!isMMSS(s)) {
                    mmssError(tfMaxLat_SS, tabPageCoordinate);
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            numberFormatError(tfMaxLat_SS, tabPageCoordinate);
            return null;
        }

        if (d != null || m != null || s != null) {
            coordinates[3] = getCoordinate(d, m, s);
        }

        // The returned array may hold any mix of nulls; the OK handler enforces the all-or-nothing
        // rule.
        return coordinates;
    }

    /**
     * Stores each boundary's degree, minute and second text in param as integer strings. A blank
     * field stores an empty string, and if any part of a boundary is non-empty its empty parts
     * become "0". For example, west 139, blank, 30 stores "139", "0", "30"; all blank stores three
     * empty strings.
     */
    private void setCoordinates(ParameterValue param) {
        // The catch blocks are empty, so a parse failure would leave that param field unchanged.
        // This method runs only after numberFormatCheck has accepted the same text.
        try {
            if (tfMinLong_DD.getText().trim().length() > 0) {
                param.minx_DD = String
                        .valueOf(Integer.valueOf(tfMinLong_DD.getText()));
            } else {
                param.minx_DD = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMinLong_MM.getText().trim().length() > 0) {
                param.minx_MM = String
                        .valueOf(Integer.valueOf(tfMinLong_MM.getText()));
            } else {
                param.minx_MM = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMinLong_SS.getText().trim().length() > 0) {
                param.minx_SS = String
                        .valueOf(Integer.valueOf(tfMinLong_SS.getText()));
            } else {
                param.minx_SS = "";
            }
        } catch (NumberFormatException e) {
        }

        // These length checks need all three minx strings to be non-null, which the assignments
        // above ensure when their parses succeed.
        if (param.minx_DD.length() != 0 || param.minx_MM.length() != 0
                || param.minx_SS.length() != 0) {
            if (param.minx_DD.length() == 0) {
                param.minx_DD = ZERO;
            }
            if (param.minx_MM.length() == 0) {
                param.minx_MM = ZERO;
            }
            if (param.minx_SS.length() == 0) {
                param.minx_SS = ZERO;
            }
        }

        // The same store-then-fill pattern repeats for east, then south, then north.
        try {
            if (tfMaxLong_DD.getText().trim().length() > 0) {
                param.maxx_DD = String
                        .valueOf(Integer.valueOf(tfMaxLong_DD.getText()));
            } else {
                param.maxx_DD = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMaxLong_MM.getText().trim().length() > 0) {
                param.maxx_MM = String
                        .valueOf(Integer.valueOf(tfMaxLong_MM.getText()));
            } else {
                param.maxx_MM = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMaxLong_SS.getText().trim().length() > 0) {
                param.maxx_SS = String
                        .valueOf(Integer.valueOf(tfMaxLong_SS.getText()));
            } else {
                param.maxx_SS = "";
            }
        } catch (NumberFormatException e) {
        }

        if (param.maxx_DD.length() != 0 || param.maxx_MM.length() != 0
                || param.maxx_SS.length() != 0) {
            if (param.maxx_DD.length() == 0) {
                param.maxx_DD = ZERO;
            }
            if (param.maxx_MM.length() == 0) {
                param.maxx_MM = ZERO;
            }
            if (param.maxx_SS.length() == 0) {
                param.maxx_SS = ZERO;
            }
        }

        try {
            if (tfMinLat_DD.getText().trim().length() > 0) {
                param.miny_DD = String
                        .valueOf(Integer.valueOf(tfMinLat_DD.getText()));
            } else {
                param.miny_DD = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMinLat_MM.getText().trim().length() > 0) {
                param.miny_MM = String
                        .valueOf(Integer.valueOf(tfMinLat_MM.getText()));
            } else {
                param.miny_MM = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMinLat_SS.getText().trim().length() > 0) {
                param.miny_SS = String
                        .valueOf(Integer.valueOf(tfMinLat_SS.getText()));
            } else {
                param.miny_SS = "";
            }
        } catch (NumberFormatException e) {
        }

        if (param.miny_DD.length() != 0 || param.miny_MM.length() != 0
                || param.miny_SS.length() != 0) {
            if (param.miny_DD.length() == 0) {
                param.miny_DD = ZERO;
            }
            if (param.miny_MM.length() == 0) {
                param.miny_MM = ZERO;
            }
            if (param.miny_SS.length() == 0) {
                param.miny_SS = ZERO;
            }
        }

        try {
            if (tfMaxLat_DD.getText().trim().length() > 0) {
                param.maxy_DD = String
                        .valueOf(Integer.valueOf(tfMaxLat_DD.getText()));
            } else {
                param.maxy_DD = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMaxLat_MM.getText().trim().length() > 0) {
                param.maxy_MM = String
                        .valueOf(Integer.valueOf(tfMaxLat_MM.getText()));
            } else {
                param.maxy_MM = "";
            }
        } catch (NumberFormatException e) {
        }
        try {
            if (tfMaxLat_SS.getText().trim().length() > 0) {
                param.maxy_SS = String
                        .valueOf(Integer.valueOf(tfMaxLat_SS.getText()));
            } else {
                param.maxy_SS = "";
            }
        } catch (NumberFormatException e) {
        }

        if (param.maxy_DD.length() != 0 || param.maxy_MM.length() != 0
                || param.maxy_SS.length() != 0) {
            if (param.maxy_DD.length() == 0) {
                param.maxy_DD = ZERO;
            }
            if (param.maxy_MM.length() == 0) {
                param.maxy_MM = ZERO;
            }
            if (param.maxy_SS.length() == 0) {
                param.maxy_SS = ZERO;
            }
        }

    }

    /**
     * Builds a degrees.MMSS string and wraps the result of CalcFunc.convDDMMSS in a Double. A
     * one-digit degree gets a leading zero and a two- or three-digit degree none; minutes and
     * seconds are padded to two digits. For example, ("5", "3", "12") builds "05.0312" and ("139",
     * null, "30") builds "139.0030".
     */
    private static Double getCoordinate(String d, String m, String s) {
        StringBuffer buf = new StringBuffer();
        // A null degree gives a single "0" before the period, while an empty one gives "00".
        if (d == null) {
            buf.append(ZERO);
        } else {
            if (d.length() == 0) {
                buf.append(ZERO2);
            } else if (d.length() == 1) {
                buf.append(ZERO);
            }
            buf.append(d);
        }
        buf.append(PERIOD);

        if (m == null) {
            buf.append(ZERO2);
        } else {
            if (m.length() == 0) {
                buf.append(ZERO2);
            } else if (m.length() == 1) {
                buf.append(ZERO);
            }
            buf.append(m);
        }

        if (s == null) {
            buf.append(ZERO2);
        } else {
            if (s.length() == 0) {
                buf.append(ZERO2);
            } else if (s.length() == 1) {
                buf.append(ZERO);
            }
            buf.append(s);
        }
        // The OK handler compares these boxed results for its west-before-east and
        // south-before-north checks.
        return new Double(CalcFunc.convDDMMSS(buf.toString()));
    }

    /**
     * 経度（度）が 0 以上 180 未満かを判定する
     *
     * @param value
     * @return
     */
    private boolean isDDKeido(String value) {
        // Called only with strings made from an Integer, so parseInt here cannot throw.
        if (0 <= Integer.parseInt(value) && Integer.parseInt(value) < 180) {
            return true;
        }
        return false;
    }

    /**
     * 緯度（度）が 0 以上 90 未満かを判定する
     *
     * @param value
     * @return
     */
    private boolean isDDIdo(String value) {
        // Same input guarantee as isDDKeido, with an upper bound of 90.
        if (0 <= Integer.parseInt(value) && Integer.parseInt(value) < 90) {
            return true;
        }
        return false;
    }

    /**
     * 分・秒が 0 以上 60 未満かを判定する
     *
     * @param value
     * @return
     */
    private boolean isMMSS(String value) {
        // Same input guarantee, with an upper bound of 60, and used for both minutes and seconds.
        if (0 <= Integer.parseInt(value) && Integer.parseInt(value) < 60) {
            return true;
        }
        return false;
    }

}
