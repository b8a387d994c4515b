/*
 * Builds and runs a Swing window that converts a .P21 input with its companion CSV, or a whole
 * input folder, into XML output through a background FenmeTixThread. Path fields are checked when
 * they lose focus or after a browse dialog. checkFileName accepts the input, finds the CSV beside
 * it and unlocks the output controls, and checkOutFileName enables the convert button once an
 * output path exists. curInP21 and curOut remember the last checked texts, so checks only rerun
 * when the text changes. main must register the V2 context factory, load the data-set definitions
 * and load the saved ParameterValue before the window is shown, because the setup and convert
 * actions read that parameter.
 */
package fenmetix.ui;

import checker.define.DataSetDefine;
import checker.define.DataSetException;
import checker.define.data.DefineValue;
import checker.ui.FolderFilter;
import checker.ui.WaitDialog;
import checker.ui.XmlFilter;
import checker.ui.ZuKeiFilter;

import converter.ui.CustomLookAndFeel;
import converter.ui.FileAndFolderChooser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.InputSource;

import sxf.converter.OutputFileType;
import sxf.converter.ui.SetupDialog;
import sxf.converter.util.DrawingXmlLoader;
import sxf.loader.DataType;
import sxf.loader.ParameterValue;
import sxf.loader.SXFContextFactory;
import sxf.loader.util.Util;
import sxf.v2loader.V2Context;
import sxf.v2loader.V2ContextFactory;

import fenmetix.FenmeTixThread;

/**
 * SXF->XML変換画面
 */
public class SXFConverterFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /** データセットファイルパス */
    private static final String DATASET_XML = "/conf/v2dataSet.xml";

    /** 設定値の保存ファイル名 */
    private static final String SETUP_FILE = "v2convsetup.dat";

    /** ラベルのフォント */
    private static final Font LABEL_FONT = new Font("Dialog", Font.PLAIN, 12);
    
    /** 変換スレッド */
    private FenmeTixThread convertThread;

    /**
     * Conversion settings shared by the setup dialog and the convert action. setSetUpItem assigns
     * it, and main calls that before the window is shown, so both actions assume it is non-null.
     */
    private ParameterValue parameter;

    /** P21ファイル名 */
    private JTextField fileText1 = new JTextField();

    /** CSVファイル名 */
    private JTextField fileText2 = new JTextField();

    /** 参照ボタン */
    private JButton browsButton1 = new JButton();

    /** メッセージ表示用 */
    private JTextArea console = new JTextArea();

    /** データセットの選択 */
    private JComboBox comboDefine = new JComboBox();

    /** 変換開始ボタン */
    private JButton checkButton = new JButton();

    /** アプリ終了ボタン */
    private JButton exitButton = new JButton();

    /** 出力先XML名 */
    private JTextField fileOutText = new JTextField();

    /** 出力XML選択参照ボタン */
    private JButton browsOutButton = new JButton();

    /** 坐標系DROPBOX */
    private JComboBox comboKei = new JComboBox();

    /** 坐標系読み込みボタン */
    private JButton readButton = new JButton();

    /** 設定ボタン */
    private JButton setupButton = new JButton();

    /** 確定済みの入力パス */
    private String curInP21 = "";

    /** 確定済みの出力パス */
    private String curOut = "";

    /* レイヤ接頭語 */
    private static final String[] layerPrefixOptions = new String[] { "S", "D", "C", "M" };

    /** 出力形式選択ラジオボタン1：JPGIS準拠XML */
    private JRadioButton rbOutputJpgis = new JRadioButton("JPGIS\u6e96\u62e0XML"); //$NON-NLS-1$

    /** 出力形式選択ラジオボタン2：電子国土XML */
    private JRadioButton rbOutputCyberjapan = new JRadioButton("\u96fb\u5b50\u56fd\u571fXML"); //$NON-NLS-1$

    /** データ種別ラジオボタン1：直轄国道 */
    private JRadioButton rbDataTypeNationalHighway = new JRadioButton("\u76f4\u8f44\u56fd\u9053"); //$NON-NLS-1$

    /** データ種別ラジオボタン2：都市高速道路*/
    private JRadioButton rbDataTypeUrbanExpressway = new JRadioButton("\u90fd\u5e02\u9ad8\u901f\u9053\u8def"); //$NON-NLS-1$

    /**
     * コンストラクタ
     */
    public SXFConverterFrame() {
        // pack() later replaces this size with one computed from the components' preferred sizes.
        // setVisible(false) goes through the centring override below, which does nothing extra
        // when hiding.
        setSize(700, 490);
        setTitle(DefineValue.getConverterTitle());
        setVisible(false);
        GridBagLayout layout = new GridBagLayout();
        getContentPane().setLayout(layout);
        GridBagConstraints gbc = new GridBagConstraints();
        // One constraints object is reused for every component, so each block sets gridx, gridy,
        // gridwidth, gridheight and insets again. Any field a block leaves unset keeps the value
        // from the previous component.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 10, 0, 0);

        int gridY = 0;

        JLabel label1 = new JLabel();
        label1.setFont(LABEL_FONT);
        label1.setText("\u5165\u529b\u30d5\u30a1\u30a4\u30eb"); //$NON-NLS-1$
        label1.setPreferredSize(new Dimension(205, 24));
        gbc.gridx = 0;
        gbc.gridy = gridY;
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this heading label spans the
        // rest of its row.
        gbc.gridwidth = 0;
        gbc.gridheight = 1;
        layout.setConstraints(label1, gbc);
        getContentPane().add(label1);
        
        // データ種別選択
        gridY++;
        JLabel lblDataType = new JLabel();
        lblDataType.setFont(LABEL_FONT);
        lblDataType.setText("\u3000\u5165\u529b\u30d5\u30a1\u30a4\u30eb\u306e\u7a2e\u985e"); //$NON-NLS-1$
        lblDataType.setPreferredSize(new Dimension(160, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblDataType, gbc);
        getContentPane().add(lblDataType);
        // ラジオボタン1：直轄国道
        rbDataTypeNationalHighway.setPreferredSize(new Dimension(130, 24));
        rbDataTypeNationalHighway.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(rbDataTypeNationalHighway, gbc);
        getContentPane().add(rbDataTypeNationalHighway);
        // ラジオボタン2：都市高速道路
        rbDataTypeUrbanExpressway.setPreferredSize(new Dimension(130, 24));
        rbDataTypeUrbanExpressway.setFont(LABEL_FONT);
        gbc.gridx = 3;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(rbDataTypeUrbanExpressway, gbc);
        getContentPane().add(rbDataTypeUrbanExpressway);
        // グループ化
        ButtonGroup rbDataTypeGroup = new ButtonGroup();
        rbDataTypeGroup.add(rbDataTypeNationalHighway);
        rbDataTypeGroup.add(rbDataTypeUrbanExpressway);
        // National highway is the default. The button group keeps exactly one data type selected,
        // and the convert action reads only whether this button is selected.
        rbDataTypeNationalHighway.setSelected(true);

        gridY++;
        JLabel lblP21 = new JLabel();
        lblP21.setFont(LABEL_FONT);
        lblP21.setText("\u3000\u56f3\u5f62SXF\u30c7\u30fc\u30bf\uff08.P21\uff09"); //$NON-NLS-1$
        lblP21.setPreferredSize(new Dimension(205, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblP21, gbc);
        getContentPane().add(lblP21);
        fileText1.setPreferredSize(new Dimension(380, 24));
        fileText1.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        layout.setConstraints(fileText1, gbc);
        getContentPane().add(fileText1);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        browsButton1.setText("\u53c2\u7167"); //$NON-NLS-1$
        browsButton1.setFont(LABEL_FONT);
        browsButton1.setActionCommand("\u53c2\u7167"); //$NON-NLS-1$
        browsButton1.setPreferredSize(new Dimension(60, 24));
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(browsButton1, gbc);
        getContentPane().add(browsButton1);

        gridY++;
        JLabel lblCsv = new JLabel();
        lblCsv.setFont(LABEL_FONT);
        lblCsv.setText("\u3000\u8ddd\u96e2\u6a19\u30fb\u6e2c\u70b9\u5c5e\u6027\u30c7\u30fc\u30bf\uff08.CSV\uff09"); //$NON-NLS-1$
        lblCsv.setPreferredSize(new Dimension(205, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblCsv, gbc);
        getContentPane().add(lblCsv);
        fileText2.setPreferredSize(new Dimension(380, 24));
        fileText2.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        layout.setConstraints(fileText2, gbc);
        getContentPane().add(fileText2);
        // The user does not type the CSV path. checkFileName fills it through getCsvFileName from
        // the accepted .P21 path, and clears it for a folder input.
        fileText2.setEditable(false);
        gbc.ipadx = 0;
        gbc.ipady = 0;

        gridY++;
        JLabel lblHeimen = new JLabel();
        lblHeimen.setFont(LABEL_FONT);
        lblHeimen.setText("\u3000\u5e73\u9762\u76f4\u89d2\u5ea7\u6a19\u7cfb"); //$NON-NLS-1$
        lblHeimen.setPreferredSize(new Dimension(205, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblHeimen, gbc);
        getContentPane().add(lblHeimen);

        // Adds 19 entries numbered 1 to 19, so combo index i-1 stands for system i.
        // setConvertParameter adds 1 back and the DRAWINGF.XML reader subtracts 1; for example,
        // system 9 is index 8.
        for (int i = 1; i < 20; i++) {
            comboKei.addItem(new StringBuffer("  \u7b2c").append(i) //$NON-NLS-1$
                    .append("\u7cfb").toString()); //$NON-NLS-1$
        }
        comboKei.setPreferredSize(new Dimension(100, 24));
        comboKei.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(comboKei, gbc);
        getContentPane().add(comboKei);

        readButton.setText("DRAWINGF.XML\u304b\u3089\u306e\u81ea\u52d5\u8a2d\u5b9a"); //$NON-NLS-1$
        readButton.setFont(LABEL_FONT);
        readButton.setActionCommand("DRAWINGF.XML\u306e\u8aad\u8fbc\u307f"); //$NON-NLS-1$
        readButton.setPreferredSize(new Dimension(230, 24));
        gbc.gridx = 2;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(readButton, gbc);
        getContentPane().add(readButton);

        // Advancing twice leaves one empty grid row before the output section.
        gridY++;
        gridY++;

        JLabel lblOutXml = new JLabel();
        lblOutXml.setFont(LABEL_FONT);
        lblOutXml.setText("\u51fa\u529b\u30d5\u30a1\u30a4\u30eb\uff08.XML)"); //$NON-NLS-1$
        lblOutXml.setPreferredSize(new Dimension(205, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblOutXml, gbc);
        getContentPane().add(lblOutXml);
        fileOutText.setPreferredSize(new Dimension(380, 24));
        fileOutText.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        layout.setConstraints(fileOutText, gbc);
        getContentPane().add(fileOutText);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        browsOutButton.setText("\u53c2\u7167"); //$NON-NLS-1$
        browsOutButton.setFont(LABEL_FONT);
        browsOutButton.setActionCommand("\u53c2\u7167"); //$NON-NLS-1$
        browsOutButton.setPreferredSize(new Dimension(60, 24));
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(browsOutButton, gbc);
        getContentPane().add(browsOutButton);

        // 出力形式選択ボタン
        gridY++;
        JLabel lblOutputFileType = new JLabel();
        lblOutputFileType.setFont(LABEL_FONT);
        lblOutputFileType.setText("\u3000\u51fa\u529b\u30d5\u30a1\u30a4\u30eb\u306e\u5f62\u5f0f"); //$NON-NLS-1$
        lblOutputFileType.setPreferredSize(new Dimension(205, 24));
        gbc.insets = new Insets(10, 10, 10, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblOutputFileType, gbc);
        getContentPane().add(lblOutputFileType);
        // ラジオボタン1：JPGIS準拠XML
        rbOutputJpgis.setPreferredSize(new Dimension(130, 24));
        rbOutputJpgis.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 10, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(rbOutputJpgis, gbc);
        getContentPane().add(rbOutputJpgis);
        // ラジオボタン2：電子国土XML
        rbOutputCyberjapan.setPreferredSize(new Dimension(130, 24));
        rbOutputCyberjapan.setFont(LABEL_FONT);
        gbc.gridx = 3;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(rbOutputCyberjapan, gbc);
        getContentPane().add(rbOutputCyberjapan);
        // グループ化
        ButtonGroup rbGroup = new ButtonGroup();
        rbGroup.add(rbOutputJpgis);
        rbGroup.add(rbOutputCyberjapan);
        // JPGIS output is the default, and only this button's state decides which OutputFileType
        // is passed to the conversion thread.
        rbOutputJpgis.setSelected(true);
        
        // 変換実行ボタン
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 10, 10, 10);
        JPanel btnPanel = new JPanel();
        // The button panel uses absolute positions inside a 630-wide panel: setup at x 0, convert
        // at 345 and close at 500, each 130 wide.
        btnPanel.setLayout(null);
        btnPanel.setPreferredSize(new Dimension(630, 24));
        btnPanel.add(checkButton);
        checkButton.setText("\u5909\u63db\u958b\u59cb"); //$NON-NLS-1$
        checkButton.setFont(LABEL_FONT);
        checkButton.setBounds(345, 0, 130, 24);
        btnPanel.add(exitButton);
        exitButton.setText("\u9589\u3058\u308b"); //$NON-NLS-1$
        exitButton.setFont(LABEL_FONT);
        exitButton.setBounds(500, 0, 130, 24);
        btnPanel.add(setupButton);
        setupButton.setText("\u8a2d\u5b9a"); //$NON-NLS-1$
        setupButton.setFont(LABEL_FONT);
        setupButton.setBounds(0, 0, 130, 24);
        gbc.gridx = 0;
        // Row 14 sits just below the result tab. By then gridY has reached 8, and the tab's
        // gridheight of 6 covers rows 8 to 13.
        gbc.gridy = 14;
        gbc.gridwidth = 6;
        gbc.gridheight = 1;
        layout.setConstraints(btnPanel, gbc);
        getContentPane().add(btnPanel);
        // Convert, the output field and its browse button start locked. checkFileName unlocks them
        // once an input path is accepted, and checkOutFileName enables convert once an output path
        // is set.
        checkButton.setEnabled(false);
        fileOutText.setEditable(false);
        browsOutButton.setEnabled(false);

        gridY++;
        JTabbedPane tabPanel = new JTabbedPane();
        tabPanel.setFont(LABEL_FONT);
        JPanel jpanel = new JPanel();
        tabPanel.setPreferredSize(new Dimension(398, 295));
        tabPanel.add(jpanel, "\u5909\u63db\u7d50\u679c"); //$NON-NLS-1$
        jpanel.setPreferredSize(new Dimension(390, 280));
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 5;
        gbc.gridheight = 6;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        layout.setConstraints(tabPanel, gbc);
        getContentPane().add(tabPanel);
        GridBagLayout ly = new GridBagLayout();
        jpanel.setLayout(ly);
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(0, 0, 0, 0);

        JScrollPane jscroPane = new JScrollPane();
        jscroPane.setPreferredSize(new Dimension(390, 240));
        jscroPane.setOpaque(true);
        g.fill = GridBagConstraints.BOTH;
        g.gridx = 0;
        g.gridy = 0;
        g.gridwidth = 2;
        g.gridheight = 3;
        g.weightx = 1.0;
        g.weighty = 1.0;
        g.anchor = GridBagConstraints.NORTH;
        ly.setConstraints(jscroPane, g);
        jpanel.add(jscroPane);
        jscroPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The read-only console inside the scroll pane shows the text returned by the conversion
        // thread's getResult after each run.
        jscroPane.getViewport().add(console);

        console.setEditable(false);

        pack();
        setResizable(false);
        browsButton1.setEnabled(true);
        comboDefine.setBackground(Color.WHITE);
        comboKei.setBackground(Color.WHITE);
        readButton.setEnabled(true);

        SymWindow aSymWindow = new SymWindow();
        addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        exitButton.addActionListener(lSymAction);
        checkButton.addActionListener(lSymAction);
        browsButton1.addActionListener(lSymAction);
        browsOutButton.addActionListener(lSymAction);
        readButton.addActionListener(lSymAction);
        setupButton.addActionListener(lSymAction);
        // When the input field loses focus, a path that is not a directory gets .P21 appended
        // through getFilePathWithExtension, and checkFileName then checks it. A temporary focus
        // loss, such as switching to another window, is ignored so the check does not fire in the
        // middle of editing.
        fileText1.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent fe) {
            }

            public void focusLost(FocusEvent fe) {
                if (fe.isTemporary()) {
                    return;
                }
                Object object = fe.getSource();
                if (object.equals(fileText1)) {
                    String path = fileText1.getText();
                    File f = new File(path);
                    if (!f.isDirectory()) {
                        fileText1.setText(getFilePathWithExtension(fileText1.getText(), "P21")); //$NON-NLS-1$
                    }
                    else {
                        fileText1.setText(path);
                    }
                    checkFileName();
                }
            }
        });
        fileOutText.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent fe) {
            }

            public void focusLost(FocusEvent fe) {
                if (fe.isTemporary()) {
                    return;
                }
                Object object = fe.getSource();
                if (object.equals(fileOutText)) {
                    String path = fileOutText.getText();
                    // An empty output path is left alone. Otherwise .xml is appended only in
                    // single-file mode, judged by whether the current input path is a directory.
                    // checkOutFileName runs in both cases, so clearing the field disables convert.
                    if (!"".equals(path)) { //$NON-NLS-1$
                        String inputPath = fileText1.getText();
                        File f = new File(inputPath);
                        if (!f.isDirectory()) {
                            fileOutText.setText(getFilePathWithExtension(fileOutText.getText(), "xml")); //$NON-NLS-1$
                        }
                        else {
                            fileOutText.setText(path);
                        }
                    }
                    checkOutFileName();
                }
            }
        });

        try {
            // The custom look and feel is set after the components exist, so updateComponentTreeUI
            // is needed to restyle them. If either call throws, the default look stays and the
            // exception is ignored.
            UIManager.setLookAndFeel(new CustomLookAndFeel());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
        }

        // Closing the window does nothing by itself. SymWindow intercepts windowClosing and asks
        // for confirmation before exiting.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    }

    /**
     * Acts only when the text differs from curOut, the last output path seen. An empty path
     * disables convert and a non-empty one enables it, then curOut takes the new text. Repeated
     * calls with unchanged text leave the button as it is.
     */
    private void checkOutFileName() {
        String inputText = fileOutText.getText();
        if (!curOut.equals(inputText)) {
            if ("".equals(inputText)) { //$NON-NLS-1$
                checkButton.setEnabled(false);
            }
            else {
                checkButton.setEnabled(true);
            }
            curOut = inputText;
        }
    }

    /**
     * Checks the input path only when it differs from curInP21. It first locks convert and the
     * output controls, then rejects an empty path, a path ending in a space, a missing path, or a
     * file without a companion CSV. Each rejection resets curInP21 to empty so the next entry is
     * checked again. A file gets its CSV path filled in and a folder leaves the CSV field empty.
     * On success the output controls unlock.
     */
    private void checkFileName() {
        if (!curInP21.equals(fileText1.getText())) {
            checkButton.setEnabled(false);
            fileOutText.setEditable(false);
            browsOutButton.setEnabled(false);
            if ("".equals(fileText1.getText())) { //$NON-NLS-1$
                fileText2.setText(""); //$NON-NLS-1$
                curInP21 = ""; //$NON-NLS-1$
                return;
            }
            // lastIndexOf equals length-1 only when the text ends in a space. For example, "a.P21
            // " has length 6 and its last space at index 5. Such a path is cleared without any
            // message.
            if (fileText1.getText().lastIndexOf(" ") == (fileText1.getText().length() - 1)) { //$NON-NLS-1$
                fileText1.setText(""); //$NON-NLS-1$
                fileText2.setText(""); //$NON-NLS-1$
                curInP21 = ""; //$NON-NLS-1$
                return;
            }

            // isExistFile shows the not-found message itself, so this branch only clears the
            // fields.
            if (!isExistFile(fileText1.getText())) {
                fileText1.setText(""); //$NON-NLS-1$
                fileText2.setText(""); //$NON-NLS-1$
                curInP21 = ""; //$NON-NLS-1$
                return;
            }
            // The path is recorded before the CSV lookup, and a failed lookup below resets it so
            // the same path is checked again next time.
            curInP21 = fileText1.getText();

            if (new File(curInP21).isFile()) {
                // CSVファイルの取得
                String csv = getCsvFileName(curInP21);
                if (csv == null) {
                    fileText2.setText(""); //$NON-NLS-1$
                    fileText1.setText(""); //$NON-NLS-1$
                    curInP21 = ""; //$NON-NLS-1$
                    return;
                }
                fileText2.setText(csv);
            }
            else {
                fileText2.setText("");
            }
            // Convert was disabled above and curOut has not changed, so checkOutFileName would not
            // turn it back on. An output path entered earlier therefore has to re-enable it here.
            if (!"".equals(fileOutText.getText())) { //$NON-NLS-1$
                checkButton.setEnabled(true);
            }
            fileOutText.setEditable(true);
            browsOutButton.setEnabled(true);
        }
    }

    /**
     * Returns whether the path exists as a file or folder. When it does not, a message naming the
     * path is shown first.
     */
    private boolean isExistFile(String filename) {
        File f = new File(filename);
        if (!f.exists()) {
            JOptionPane.showMessageDialog(this, new StringBuffer("「") //$NON-NLS-1$
                    .append(filename).append("\u300d\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002").toString()); //$NON-NLS-1$
            return false;
        }
        return true;
    }

    /**
     * Routes the close request of this frame, and only this frame, to sxfChecker_WindowClosing.
     */
    private class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == SXFConverterFrame.this)
                SXFConverterFrame.this.sxfChecker_WindowClosing(event);
        }
    }

    /**
     * Exits the JVM only on a Yes answer. Any other answer, including closing the confirmation
     * dialog, keeps the window open.
     */
    private void sxfChecker_WindowClosing(WindowEvent event) {
        int ret = JOptionPane.showConfirmDialog(this, "\u7d42\u4e86\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f", //$NON-NLS-1$
                getTitle(), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            this.setVisible(false);
            System.exit(0);
        }
    }

    /**
     * One listener serves all six buttons and dispatches by comparing the event source by
     * identity.
     */
    private class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == exitButton) {
                exitButton_ActionPerformed(event);
            }
            else if (object == browsButton1) {
                browsButton1_ActionPerformed(event);
            }
            else if (object == checkButton) {
                checkButton_ActionPerformed(event);
            }
            else if (object == browsOutButton) {
                browsOutButton_ActionPerformed(event);
            }
            else if (object == readButton) {
                readButton_ActionPerformed(event);
            }
            else if (object == setupButton) {
                setupButton_ActionPerformed(event);
            }
        }
    }

    /**
     * Finds the position of the current layer prefix in layerPrefixOptions; for example, "C" gives
     * 2, and a prefix not in the list leaves 0. The modal dialog blocks until it closes, and only
     * an OK result writes the chosen prefix back, so the dialog's index must follow the order of
     * layerPrefixOptions.
     */
    private void setupButton_ActionPerformed(ActionEvent event) {
        // 設定ダイアログ表示
        int orgIdx = 0;
        for (int i = 0; i < layerPrefixOptions.length; i++) {
            if (parameter.layerPrefix.equals(layerPrefixOptions[i])) {
                orgIdx = i;
            }
        }
        SetupDialog dlg = new SetupDialog(this, orgIdx);
        dlg.setModal(true);
        dlg.setVisible(true);
        if (dlg.isOk()) {
            parameter.layerPrefix = layerPrefixOptions[dlg.getLayerPrefixIdx()];
        }
    }

    /**
     * Sets the coordinate system from an XML file the user picks. The input must be an existing
     * file, not a folder, and its canonical file name is the key looked up in that XML. A
     * cancelled chooser, or an error that getTransXmlInfo reports as -1, leaves the combo
     * unchanged. Otherwise the number is selected, for example 9 selects index 8, and a
     * confirmation is shown.
     */
    private void readButton_ActionPerformed(ActionEvent event) {
        try {
            String p21 = fileText1.getText();
            File fp21 = new File(p21);
            if (p21.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "\u5909\u63db\u5bfe\u8c61\u306e\u56f3\u5f62\u30d5\u30a1\u30a4\u30eb(.P21)\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002", //$NON-NLS-1$
                        this.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (!fp21.isFile()) {
                JOptionPane.showMessageDialog(this, new StringBuffer("\u56f3\u5f62\u30d5\u30a1\u30a4\u30eb").append(p21) //$NON-NLS-1$
                        .append("\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002").toString(), //$NON-NLS-1$
                        this.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            String p21FileName = fp21.getCanonicalFile().getName();
            // The chooser is given the .P21 path, so it opens in that file's folder.
            JFileChooser dlg = new JFileChooser(p21);
            dlg.setFileFilter(new XmlFilter());
            dlg.setDialogTitle("DRAWINGF.XML\u306e\u9078\u629e"); //$NON-NLS-1$
            if (dlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File f = dlg.getSelectedFile();
            int param = 0;
            param = getTransXmlInfo(f, p21FileName);
            if (param == -1) {
                return;
            }
            comboKei.setSelectedIndex(param - 1);
            JOptionPane.showMessageDialog(this,
                    new StringBuffer("\u5e73\u9762\u76f4\u89d2\u5ea7\u6a19\u7b2c").append(param) //$NON-NLS-1$
                            .append("\u7cfb\u306b\u8a2d\u5b9a\u3057\u307e\u3057\u305f\u3002").toString(), //$NON-NLS-1$
                    this.getTitle(), JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            // An IOException from resolving the canonical name is only printed, and the combo
            // keeps its value.
            e.printStackTrace();
        }
    }

    /**
     * Whether the dialog picks a folder or a file depends on the current input path. A folder
     * input needs an output folder with no extension, and a file input needs an .xml file.
     * checkOutFileName is called here because setting the text in code does not trigger the focus
     * listener.
     */
    private void browsOutButton_ActionPerformed(ActionEvent event) {
        // 出力先参照
        String inputPath = fileText1.getText();
        File file = new File(inputPath);
        if (file.isDirectory()) {
            refButton_ActionPerformed("\u51fa\u529b\u5148\u30d5\u30a9\u30eb\u30c0\u306e\u9078\u629e", //$NON-NLS-1$
                    null, fileOutText, new FolderFilter(), JFileChooser.DIRECTORIES_ONLY, true);
        }
        else {
            refButton_ActionPerformed("\u51fa\u529b\u30d5\u30a1\u30a4\u30eb\u306e\u9078\u629e", //$NON-NLS-1$
                    "xml", fileOutText, new XmlFilter(), JFileChooser.FILES_ONLY, false);
        }
        checkOutFileName();
    }

    /**
     * The chooser adds .P21 to a selected file. checkFileName is called directly because filling
     * the field from the chooser causes no focus change.
     */
    private void browsButton1_ActionPerformed(ActionEvent event) {
        // P21ファイル参照
        refButton_ActionPerformed("\u5165\u529b\u30d5\u30a1\u30a4\u30eb\u307e\u305f\u306f\u30d5\u30a9\u30eb\u30c0\u306e\u9078\u629e", //$NON-NLS-1$
                "P21", fileText1, new ZuKeiFilter(), JFileChooser.FILES_AND_DIRECTORIES, true);
        checkFileName();
    }

    /**
     * Opens a chooser at the field's current text and writes the absolute path of the selection
     * into textField; a cancelled dialog leaves the field unchanged. With isFileAndFolder the
     * FileAndFolderChooser is used, otherwise a plain JFileChooser with its own approve button
     * text. ext is appended only when it is non-null and the selection is not a directory.
     */
    private void refButton_ActionPerformed(String title, String ext, JTextField textField,
            FileFilter filter, int fileSelectionMode, boolean isFileAndFolder) {
        String filename = textField.getText();
        JFileChooser dlg = null;
        if (!isFileAndFolder) {
            dlg = new JFileChooser(filename);
            dlg.setApproveButtonText("\u9078\u629e"); //$NON-NLS-1$
        }
        else {
            dlg = new FileAndFolderChooser(filename);
        }

        dlg.setFileFilter(filter);
        dlg.setDialogTitle(title);
        dlg.setFileSelectionMode(fileSelectionMode);
        if (dlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File f = dlg.getSelectedFile();
        if (ext != null && !f.isDirectory()) {
            textField.setText(getFilePathWithExtension(f.getAbsolutePath(), ext));
        }
        else {
            textField.setText(f.getAbsolutePath());
        }
    }

    /**
     * Returns text unchanged when it is blank or already ends with "."+ext, compared after
     * trimming and lowercasing; otherwise it appends "."+ext to the untrimmed text. For example,
     * ("data", "P21") gives "data.P21", "DATA.p21" stays as it is, and "" stays "".
     */
    private String getFilePathWithExtension(String text, String ext) {
        String textTemp = text.trim().toLowerCase();
        String extTemp = ext.toLowerCase();
        if ((textTemp.length() == 0) || textTemp.endsWith(new StringBuffer(".").append(extTemp).toString())) { //$NON-NLS-1$
            return text;
        }
        return new StringBuffer(text).append(".").append(ext).toString(); //$NON-NLS-1$
    }

    /**
     * Checks the paths, builds the conversion settings and runs one conversion while the window
     * waits. Each failed check shows a warning and returns before the context is reset or any
     * thread is created.
     */
    private void checkButton_ActionPerformed(ActionEvent event) {
        DataSetDefine dataSet = (DataSetDefine) comboDefine.getSelectedItem();
        // setConvertParameter runs before the checks, so the coordinate system and the cleared
        // fields are written to parameter even when a check below stops the run.
        setConvertParameter();
        String p21Path = fileText1.getText();
        File fp21 = new File(p21Path);
        String csvPath = fileText2.getText();
        File fcsv = null;
        // fcsv stays null for a blank CSV path. The single-file branch rejects a blank path before
        // fcsv is used.
        if( (csvPath != null) && (csvPath.trim().length() != 0) ) {
            fcsv = new File(csvPath);
        }
        String outXml = fileOutText.getText();
        if (p21Path.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "\u5909\u63db\u5bfe\u8c61\u306e\u56f3\u5f62\u30d5\u30a1\u30a4\u30eb\u307e\u305f\u306f\u30d5\u30a9\u30eb\u30c0\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002", //$NON-NLS-1$
                    this.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!fp21.isFile() && !fp21.isDirectory()) {
            JOptionPane.showMessageDialog(this, new StringBuffer("\u5909\u63db\u5bfe\u8c61\u306e\u56f3\u5f62\u30d5\u30a1\u30a4\u30eb\u307e\u305f\u306f\u30d5\u30a9\u30eb\u30c0 [") //$NON-NLS-1$
                    .append(p21Path).append("] \u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002").toString(), //$NON-NLS-1$
                    this.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // ファイルかフォルダの変換か判定
        boolean isSingleFileConvert = (fp21.isFile());
        
        // ファイル変換時のチェック
        if(isSingleFileConvert){
            // In single-file mode, meaning the input is a file, a CSV path is required and must
            // point to an existing file. A folder input skips both CSV checks.
            if (csvPath.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "\u5909\u63db\u5bfe\u8c61\u306e\u5c5e\u6027\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002", //$NON-NLS-1$
                        this.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (!fcsv.isFile()) {
                JOptionPane.showMessageDialog(this, new StringBuffer("\u5c5e\u6027\u30d5\u30a1\u30a4\u30eb").append(csvPath) //$NON-NLS-1$
                        .append("\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002").toString(), //$NON-NLS-1$
                        this.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        
        if (outXml == null || outXml.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "\u51fa\u529b\u30d5\u30a1\u30a4\u30eb\u540d\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002", //$NON-NLS-1$
                    this.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        File outFile = new File(outXml);
        if(isSingleFileConvert) {
            // A single output file must end in .xml, compared case-insensitively, and an existing
            // file is overwritten only after a Yes answer.
            if (!outFile.getName().toLowerCase().endsWith(".xml")) { //$NON-NLS-1$
                JOptionPane.showMessageDialog(this, "\u51fa\u529b\u30d5\u30a1\u30a4\u30eb\u306e\u62e1\u5f35\u5b50\u304c.xml\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002", //$NON-NLS-1$
                        this.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }

            if (outFile.exists()) {
                int ret = JOptionPane.showConfirmDialog(this, new StringBuffer(outXml).append(
                        "\u306f\u3001\u5b58\u5728\u3057\u307e\u3059\u3002\u4e0a\u66f8\u304d\u3057\u307e\u3059\u304b\uff1f").toString(), //$NON-NLS-1$
                        this.getTitle(), JOptionPane.YES_NO_OPTION);
                if (ret != JOptionPane.YES_OPTION) {
                    this.fileOutText.requestFocus();
                    return;
                }
            }
        }
        else {
            // In folder mode the output may be an existing folder or a path that does not exist
            // yet, but never an existing file.
            if (outFile.isFile()) {
                JOptionPane.showMessageDialog(this, new StringBuffer(outXml)
                        .append("\u306f\u30d5\u30a1\u30a4\u30eb\u3067\u3059\u3002\n\u5165\u529b\u30d5\u30a1\u30a4\u30eb\u3092\u30d5\u30a9\u30eb\u30c0\u6307\u5b9a\u3057\u305f\u5834\u5408\u306f\u3001\u51fa\u529b\u5148\u306b\u3082\u30d5\u30a9\u30eb\u30c0\u3092\u6307\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002") //$NON-NLS-1$
                        .toString(), this.getTitle(), JOptionPane.WARNING_MESSAGE);
                this.fileOutText.requestFocus();
                return;
            }
        }

        // The V2 context is cleared and given this run's parameter before the thread starts, so
        // each run begins from a cleared context that carries the current settings.
        V2Context.clear();
        V2Context.getCurrentInstance().setParameter(parameter);
        // The original cursor is saved so the finally block restores it even if the run throws.
        Cursor cursor = this.getCursor();
        try {
            // データ種別を取得
            int dataType = rbDataTypeNationalHighway.isSelected()
                      ? DataType.DATATYPE_NATIONAL_HIGHWAY
                      : DataType.DATATYPE_URBAN_EXPRESSWAY;
            // 出力ファイル形式を取得
            OutputFileType outputType = rbOutputJpgis.isSelected() 
                    ? OutputFileType.JPGIS
                    : OutputFileType.CyberJapan;
            console.setText("");
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            WaitDialog dlg = showWaitDialog();
            // スレッド実行
            convertThread = new FenmeTixThread(dataSet, p21Path, csvPath, dataType, 
                                         outXml, outputType, dlg, isSingleFileConvert);
            convertThread.start();
            // Showing the modal wait dialog blocks here while events are still dispatched, and
            // returns once the dialog is hidden. join then waits for the thread, so getResult and
            // hasError read its final state; an interrupt ends that wait early and is ignored.
            dlg.setVisible(true);
            try {
                convertThread.join();
            } catch (InterruptedException e) {
            }
            // 変換終了メッセージ表示
            console.setText(convertThread.getResult());
            dlg.closeDialog();
            // hasError chooses between an error icon and an information icon, and the end message
            // is built with parameter.errorFile.
            int msgType = convertThread.hasError()
                         ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
            JOptionPane.showMessageDialog(this, convertThread.getConvertEndMessage(parameter.errorFile),
                                          this.getTitle(), msgType);
        } finally {
            this.setCursor(cursor);
        }
        return;
    }

    /**
     * Same confirmation as closing the window: only a Yes answer exits the JVM.
     */
    private void exitButton_ActionPerformed(ActionEvent event) {
        int ret = JOptionPane.showConfirmDialog(this,
                "\u7d42\u4e86\u3057\u3066\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f", this //$NON-NLS-1$
                .getTitle(), JOptionPane.YES_NO_OPTION);
        if (ret == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }

    /**
     * The V2 context factory is registered before the frame is built. A failed data-set load only
     * prints a message, and the window still opens with an empty data-set combo. setSetUpItem must
     * run before setVisible because the setup and convert actions use parameter.
     */
    public static void main(String[] args) {
        // コンテキストファクトリを登録
        SXFContextFactory.setContextFactory(new V2ContextFactory());
        SXFConverterFrame frame = new SXFConverterFrame();
        if( !frame.loadDataSetDefines(DATASET_XML)) {
            System.out.println("\u30c7\u30fc\u30bf\u30bb\u30c3\u30c8\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"); //$NON-NLS-1$
        }
        frame.setSetUpItem();
        frame.setVisible(true);
    }

    /**
     * Reads the data-set definitions from a classpath resource; the leading "/" makes the path
     * start at the classpath root. Each definition is added to comboDefine, whose selected item
     * the convert action casts to DataSetDefine. Only DataSetException is caught, and it is
     * reported as false.
     */
    private boolean loadDataSetDefines(String dataSetFile) {
        try {
            InputStream is = getClass().getResourceAsStream(dataSetFile);
            InputSource source = new InputSource(is);
            DataSetDefine[] dataSetDefine = DataSetDefine.load(source);
            for (int i = 0; i < dataSetDefine.length; i++) {
                comboDefine.addItem(dataSetDefine[i]);
            }
            return true;
        } catch (DataSetException e) {
            return false;
        }
    }

    /**
     * Loads saved settings from SETUP_FILE. When ParameterValue.load yields null a fresh
     * ParameterValue is used, so parameter is non-null afterward.
     */
    private void setSetUpItem() {
        // 指定されたファイルから読み込み
        ParameterValue data = ParameterValue.load(SETUP_FILE);
        if (data == null) {
            data = new ParameterValue();
        }
        parameter = data;
    }

    /**
     * Writes the current parameter to the same file setSetUpItem reads, so parameter must already
     * be set.
     */
    public void saveSetUpItem() {
        // 指定されたファイルへ保存
        parameter.save(SETUP_FILE);
    }

    /**
     * CSVファイルの取得
     */
    private String getCsvFileName(String p21Path) {
        // Tries the uppercase .CSV name first, then lowercase .csv, each appended to
        // Util.getBaseName of the .P21 path. When neither exists a message is shown and null is
        // returned, which checkFileName treats as a rejected input.
        String csvName = new StringBuffer(Util.getBaseName(p21Path)).append(".CSV").toString(); //$NON-NLS-1$
        File csv = new File(csvName);
        if (!csv.exists()) { // 大文字がなければ小文字
            csvName = new StringBuffer(Util.getBaseName(p21Path)).append(".csv").toString();
            csv = new File(csvName);
        }
        if (!csv.exists()) {
            JOptionPane.showMessageDialog(this, ".CSV\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"); //$NON-NLS-1$
            return null;
        }
        return csvName;
    }

    /**
     * 表示時は画面中央に配置する
     */
    public void setVisible(boolean b) {
        // Centres the window on the screen using its current size; for example, a 700x490 frame on
        // a 1920x1080 screen lands at (610, 295). Hiding skips the calculation.
        if (b) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frame = getSize();
            setLocation((screen.width - frame.width) / 2, (screen.height - frame.height) / 2);
        }
        super.setVisible(b);
    }

    /**
     *実行中ダイアログの作成
     */
    private WaitDialog showWaitDialog() {
        // Creates the dialog without showing it. It is modal, so showing it blocks the caller, and
        // it sits at the fixed screen position (50, 50).
        WaitDialog dlg = new WaitDialog(this, this.getTitle());
        dlg.setModal(true);
        dlg.setLocation(50, 50);
        return dlg;
    }

    /**
     * Returns the coordinate system number that DrawingXmlLoader.load finds for p21Name in
     * xmlFile. The codes 0 (no entry for the drawing), -1 (no definition file) and -2 (read error)
     * each show a message and become -1. Any other value is returned unchanged.
     */
    private int getTransXmlInfo(File xmlFile, String p21Name) throws IOException {
        // 図面管理ファイルを読み込み
        DrawingXmlLoader indexcLoader = new DrawingXmlLoader();
        int coordn = indexcLoader.load(xmlFile.getAbsolutePath(), p21Name);
        if (coordn == 0) {
            // 定義がない
            JOptionPane.showMessageDialog(this, new StringBuffer("図面ファイル名「").append(p21Name) //$NON-NLS-1$
                    .append("\u300d\u306b\u8a72\u5f53\u3059\u308b\u5b9a\u7fa9\u304c\u3042\u308a\u307e\u305b\u3093\u3002").toString()); //$NON-NLS-1$
        }
        else if (coordn == -1) {
            // 定義ファイルがない
            JOptionPane.showMessageDialog(this, new StringBuffer("\u56f3\u9762\u7ba1\u7406\u30d5\u30a1\u30a4\u30eb\u300c") //$NON-NLS-1$
                    .append(xmlFile.getCanonicalFile().getName())
                    .append("\u300d\u306b\u8a72\u5f53\u3059\u308b\u5b9a\u7fa9\u30d5\u30a1\u30a4\u30eb\u304c\u3042\u308a\u307e\u305b\u3093\u3002").toString()); //$NON-NLS-1$
        }
        else if (coordn == -2) {
            // xml定義ファイルの読み込みエラー
            JOptionPane.showMessageDialog(this, "DRAWING.XML\u30d5\u30a1\u30a4\u30eb\u306e\u8aad\u8fbc\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"); //$NON-NLS-1$
        }
        else {
            return coordn;
        }
        return -1;
    }

    /**
     * Prepares parameter for a run. It turns distance checking on and sets useKeiIndex to the
     * combo index plus 1, so index 0 gives system 1. It also resets minx, maxx, miny, maxy, begin
     * and end to null.
     */
    private void setConvertParameter() {
        // 距離チェック
        parameter.isCheckDistance = true;
        // 坐標系指定
        parameter.useKeiIndex = comboKei.getSelectedIndex() + 1;
        parameter.minx = null;
        parameter.maxx = null;
        parameter.miny = null;
        parameter.maxy = null;
        parameter.begin = null;
        parameter.end = null;
    }
    
}
