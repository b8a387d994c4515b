/*
 * A Swing window gathers a drawing (.P21) file or folder, its attribute (.SAF) file, a data-set
 * definition, a plane rectangular coordinate zone, a data type, an output format and an output
 * path, then runs the conversion on an AlreLorThread while a modal wait dialog is shown.
 * Focus-loss and browse handlers normalise the typed paths and pass control to checkFileName and
 * checkOutFileName. These compare against the last accepted values in curInP21 and curOut to
 * enable or lock the output controls and the convert button. A shared ParameterValue is loaded by
 * setSetUpItem, changed by the setup dialog and by setConvertParameter, and handed to V3Context
 * before each run. main must load the definitions and the settings before the frame is shown,
 * because the handlers read both.
 */
package alrelor.ui;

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
import javax.swing.ScrollPaneConstants;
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
import sxf.v3loader.V3Context;
import sxf.v3loader.V3ContextFactory;

import alrelor.AlreLorThread;

/**
 * SXF V3 変換フレーム
 */
public class SXFConverterFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Classpath resource read by loadDataSetDefines; each DataSetDefine it yields becomes one
	 * entry of comboDefine.
	 */
	private static final String DATASET_XML = "/conf/dataSet.xml";
	/**
	 * File name passed to ParameterValue.load and save for the persisted setup parameters.
	 */
	private static final String SETUP_FILE = "v3convsetup.dat";
	private static final Font  LABEL_FONT = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * 変換スレッド.
	 */
	private AlreLorThread convertThread;
	/**
	 * Conversion settings shared across runs. The field is null until main calls setSetUpItem, so
	 * the setup and convert handlers depend on that call having happened before the frame is
	 * shown.
	 */
	private ParameterValue parameter;
	
	/**
	 * Drawing file or folder path, typed or browsed; both routes end in checkFileName.
	 */
	private JTextField fileText1 = new JTextField();
	private JTextField fileText2 = new JTextField();
	private JButton browsButton1 = new JButton();
	private JTextArea console = new JTextArea();
	/**
	 * Filled with DataSetDefine objects by loadDataSetDefines; the selected object is passed
	 * unchanged to the conversion thread.
	 */
	private JComboBox comboDefine = new JComboBox();
	private JButton checkButton = new JButton();
	private JButton exitButton = new JButton();
	private JButton setupButton = new JButton();
	private JTextField fileOutText = new JTextField();
	private JButton browsOutButton = new JButton();
	/**
	 * Holds zones 1 to 19, with zone n at index n-1, which is why the read handler subtracts one
	 * and setConvertParameter adds one.
	 */
	private JComboBox comboKei = new JComboBox();
	private JButton readButton = new JButton();
	/**
	 * Last input path that checkFileName accepted; an empty value means no valid input. A focus
	 * loss with the same text leaves the form untouched.
	 */
	private String curInP21 = "";
	/**
	 * Last output text seen by checkOutFileName, used in the same way so that only real edits
	 * change the convert button.
	 */
	private String curOut = "";
	/**
	 * Choices offered by SetupDialog, looked up by the dialog's selected index; after a confirmed
	 * dialog, parameter.layerPrefix holds one of these values.
	 */
	private static final String[] layerPrefixOptions = { "S", "D", "C", "M" };

	private JRadioButton rbOutputJpgis = new JRadioButton("JPGIS準拠XML");
	private JRadioButton rbOutputCyberjapan = new JRadioButton("電子国土XML");
	private JRadioButton rbDataTypeNationalHighway = new JRadioButton("直轄国道");
	private JRadioButton rbDataTypeUrbanExpressway = new JRadioButton("都市高速道路");

	/**
	 * コンストラクター.
	 */
	public SXFConverterFrame() {
		// This fixed size is later replaced by pack(), which sizes the frame from the preferred
		// sizes set below.
		setSize(700,490);
		setTitle(DefineValue.getConverterTitle());
		setVisible(false);
        GridBagLayout layout = new GridBagLayout();
        getContentPane().setLayout(layout);

        // One constraints object is reused for every component, so each block resets the fields it
        // needs; anything not reset, such as anchor, insets or fill, carries over to the next
        // component.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 10, 0, 0);

        // Row counter: rows 0 to 5 hold the input section, row 6 stays empty, rows 7 and 8 hold
        // the output section, and the result tabs begin at row 9.
        int gridY = 0;
        
        JLabel label1 = new JLabel();
        label1.setFont(LABEL_FONT);
        label1.setText("入力ファイル");
        label1.setPreferredSize(new Dimension(170, 24));
        gbc.gridx = 0;
        gbc.gridy = gridY;
        // REMAINDER lets the section heading take the whole row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        layout.setConstraints(label1, gbc);
        getContentPane().add(label1);

        gridY++;
        
        JLabel lblDataType = new JLabel();
        lblDataType.setFont(LABEL_FONT);
        lblDataType.setText("　入力ファイルの種類");
        lblDataType.setPreferredSize(new Dimension(160, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblDataType, gbc);
        getContentPane().add(lblDataType);

        rbDataTypeNationalHighway.setPreferredSize(new Dimension(130, 24));
        rbDataTypeNationalHighway.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(rbDataTypeNationalHighway, gbc);
        getContentPane().add(rbDataTypeNationalHighway);
        
        rbDataTypeUrbanExpressway.setPreferredSize(new Dimension(130, 24));
        rbDataTypeUrbanExpressway.setFont(LABEL_FONT);
        gbc.gridx = 3;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(rbDataTypeUrbanExpressway, gbc);
        getContentPane().add(rbDataTypeUrbanExpressway);
        
        // The group makes the two data-type buttons exclusive; the convert handler tests only the
        // national-highway button and treats any other state as urban expressway.
        ButtonGroup rbDataTypeGroup = new ButtonGroup();
        rbDataTypeGroup.add(rbDataTypeNationalHighway);
        rbDataTypeGroup.add(rbDataTypeUrbanExpressway);
        rbDataTypeNationalHighway.setSelected(true);

        gridY++;

        gbc.ipadx = 0;
        gbc.ipady = 0;
        
        JLabel lblP21 = new JLabel();
        lblP21.setFont(LABEL_FONT);
        lblP21.setText("　図形SXFデータ（.P21）");
        lblP21.setPreferredSize(new Dimension(170, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // Labels in this block are right-aligned against their field; the anchor returns to WEST
        // for the browse button.
        gbc.anchor = GridBagConstraints.EAST;
        layout.setConstraints(lblP21, gbc);
        getContentPane().add(lblP21);
        
        fileText1.setPreferredSize(new Dimension(415, 24));
        fileText1.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        layout.setConstraints(fileText1, gbc);
        getContentPane().add(fileText1);
        
        browsButton1.setText("参照");
        browsButton1.setActionCommand("参照");
        browsButton1.setPreferredSize(new Dimension(60, 24));
        browsButton1.setFont(LABEL_FONT);
        // RELATIVE puts the button in the cell right after the text field, which spans columns 1
        // to 3.
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        layout.setConstraints(browsButton1, gbc);
        getContentPane().add(browsButton1);

        gbc.anchor = GridBagConstraints.CENTER;
        
        gridY++;
        
        JLabel lblSaf = new JLabel();
        lblSaf.setFont(LABEL_FONT);
        lblSaf.setText("　属性XMLデータ（.SAF）");
        lblSaf.setPreferredSize(new Dimension(170, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        layout.setConstraints(lblSaf, gbc);
        getContentPane().add(lblSaf);
        
        fileText2.setPreferredSize(new Dimension(415, 24));
        fileText2.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        layout.setConstraints(fileText2, gbc);
        getContentPane().add(fileText2);
        // Read-only, because the SAF path only ever comes from checkFileName deriving it from the
        // drawing path.
        fileText2.setEditable(false);
        
        gbc.ipadx = 0;
        gbc.ipady = 0;
        
        gridY++;
        
        JLabel lblCheck = new JLabel();
        lblCheck.setFont(LABEL_FONT);
        lblCheck.setText("　属性XMLデータの定義");
        lblCheck.setPreferredSize(new Dimension(170, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblCheck, gbc);
        getContentPane().add(lblCheck);
        
        gbc.anchor = GridBagConstraints.WEST;

        comboDefine.setPreferredSize(new Dimension(100, 24));
        comboDefine.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(comboDefine, gbc);
        getContentPane().add(comboDefine);

        // 平面直角座標系
        
        gridY++;

        JLabel lblHeimen = new JLabel();
        lblHeimen.setFont(LABEL_FONT);
        lblHeimen.setText("　平面直角座標系");
        lblHeimen.setPreferredSize(new Dimension(160, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblHeimen, gbc);
        getContentPane().add(lblHeimen);

        // i runs from 1 to 19, giving 19 entries; for example i = 9 adds the ninth zone at index
        // 8.
        for (int i = 1; i < 20; i++) {
        	comboKei.addItem(new StringBuffer("  第").append(i).append("系").toString());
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

        // Lets the user pick a DRAWINGF.XML file and set comboKei from the entry that matches the
        // drawing file.
        readButton.setText("DRAWINGF.XMLからの自動設定");
        readButton.setActionCommand("DRAWINGF.XMLの読込み");
        readButton.setPreferredSize(new Dimension(230, 24));
        readButton.setFont(LABEL_FONT);
        gbc.gridx = 2;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(readButton, gbc);
        getContentPane().add(readButton);        

        // 出力XML
        gridY++;
        // The second increment leaves row 6 empty as a gap, so the output file row lands on row 7.
        gridY++;

        JLabel lblOutXml = new JLabel();
        lblOutXml.setFont(LABEL_FONT);
        lblOutXml.setText("出力ファイル（.XML)");
        lblOutXml.setPreferredSize(new Dimension(170, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblOutXml, gbc);
        getContentPane().add(lblOutXml);

        fileOutText.setPreferredSize(new Dimension(415, 24));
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

        browsOutButton.setText("参照");
        browsOutButton.setActionCommand("参照");
        browsOutButton.setPreferredSize(new Dimension(60, 24));
        browsOutButton.setFont(LABEL_FONT);
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(browsOutButton, gbc);
        getContentPane().add(browsOutButton);

        gridY++;

        JLabel lblOutputFileType = new JLabel();
        lblOutputFileType.setFont(LABEL_FONT);
        lblOutputFileType.setText("　出力ファイルの形式");
        lblOutputFileType.setPreferredSize(new Dimension(160, 24));
        gbc.insets = new Insets(10, 10, 0, 0);
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(lblOutputFileType, gbc);
        getContentPane().add(lblOutputFileType);

        rbOutputJpgis.setPreferredSize(new Dimension(130, 24));
        rbOutputJpgis.setFont(LABEL_FONT);
        gbc.insets = new Insets(10, 0, 0, 10);
        gbc.gridx = 1;
        gbc.gridy = gridY;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        layout.setConstraints(rbOutputJpgis, gbc);
        getContentPane().add(rbOutputJpgis);
        
        rbOutputCyberjapan.setPreferredSize(new Dimension(130, 24));
        rbOutputCyberjapan.setFont(LABEL_FONT);
        gbc.gridx = 3;
        gbc.gridy = gridY;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(rbOutputCyberjapan, gbc);
        getContentPane().add(rbOutputCyberjapan);

        ButtonGroup rbGroup = new ButtonGroup();
        rbGroup.add(rbOutputJpgis);
        rbGroup.add(rbOutputCyberjapan);
        rbOutputJpgis.setSelected(true);

        // ボタンパネル
        gbc.anchor = GridBagConstraints.CENTER;
        
        gbc.insets = new Insets(0, 10, 10, 10);
        
        JPanel btnPanel = new JPanel();
        // With a null layout the three buttons keep absolute bounds inside the 630-pixel panel:
        // setup at x 0, convert at 345, and close at 500, ending at 630.
        btnPanel.setLayout(null);
        btnPanel.setPreferredSize(new Dimension(630, 24));

        btnPanel.add(checkButton);
        checkButton.setText("変換開始");
        checkButton.setFont(LABEL_FONT);
        checkButton.setBounds(345, 0, 130, 24);
        
        btnPanel.add(exitButton);
        exitButton.setText("閉じる");
    	exitButton.setFont(LABEL_FONT);
    	exitButton.setBounds(500, 0, 130, 24);
    	
        btnPanel.add(setupButton);
        setupButton.setText("設定");
    	setupButton.setFont(LABEL_FONT);
    	setupButton.setBounds(0, 0, 130, 24);
    	
        gbc.gridx = 0;
        // Row 15 lies just below the result tabs, which start at row 9 and span six rows, 9 to 14.
        gbc.gridy = 15;
        gbc.gridwidth = 5;
        gbc.gridheight = 1;
        gbc.insets = new Insets(10, 10, 10, 10);
        
        layout.setConstraints(btnPanel, gbc);
        getContentPane().add(btnPanel);
	
        // gridY becomes 9 here, the first row of the tab pane.
        gridY++;
        
        JTabbedPane tabPanel = new JTabbedPane();
        tabPanel.setFont(LABEL_FONT);
    	JPanel jpanel = new JPanel();
        tabPanel.setPreferredSize(new Dimension(398, 295));
        tabPanel.add(jpanel, "変換結果");
        jpanel.setPreferredSize(new Dimension(390, 280));
        // Only the tab pane gets fill BOTH and weights of 1, so any spare space would go to it.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = gridY;
        gbc.gridwidth = 5;
        gbc.gridheight = 6;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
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
        g.weightx = 1.0d;
        g.weighty = 1.0d;
        g.anchor = GridBagConstraints.NORTH;
        ly.setConstraints(jscroPane, g);
        jpanel.add(jscroPane);
        jscroPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // The console is the scroll pane's view; the convert handler replaces its text with each
        // run's result.
        jscroPane.getViewport().add(console);
        console.setEditable(false);
    	
        // pack sizes the frame from the preferred sizes, and setResizable(false) then fixes that
        // size.
        pack();
        setResizable(false);

        browsButton1.setEnabled(true);
        comboDefine.setBackground(Color.white);
        comboKei.setBackground(Color.white);
        readButton.setEnabled(true);
		// Conversion stays disabled and the output field and its browse button stay locked until
		// checkFileName accepts an input path.
		checkButton.setEnabled(false);
        fileOutText.setEditable(false);
        browsOutButton.setEnabled(false);
        
		// Works with DO_NOTHING_ON_CLOSE at the end of the constructor, so closing the window
		// exits only after the confirmation in sxfChecker_WindowClosing.
		SymWindow aSymWindow = new SymWindow( this );
		addWindowListener(aSymWindow);

        // One listener serves all six buttons and dispatches on the event source.
        SymAction lSymAction = new SymAction();
        exitButton.addActionListener(lSymAction);
        checkButton.addActionListener(lSymAction);
        browsButton1.addActionListener(lSymAction);
        browsOutButton.addActionListener(lSymAction);
		readButton.addActionListener(lSymAction);
        setupButton.addActionListener(lSymAction);
        
        fileText1.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}
			public void focusLost(FocusEvent fe) { // P21ファイルの拡張子補完
				// A temporary focus loss, such as switching to another window, is ignored, so the
				// path is normalised only when focus moves within the frame.
				if (fe.isTemporary()) {
					return;
				}
				Object object = fe.getSource();
				if (object.equals(fileText1)) {
					String path = fileText1.getText();
					File f = new File(path);
					// A folder path is kept as typed; any other text gets .P21 appended unless it
					// already ends with it, so C:\data\a becomes C:\data\a.P21 before
					// checkFileName tests that it exists.
					if (!f.isDirectory()) {
						fileText1.setText(getFilePathWithExtension(fileText1.getText(), "P21"));
					} else {
						fileText1.setText(path);
					}
					checkFileName();
				}
			}
		});
        fileOutText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent fe) {
			}
			public void focusLost(FocusEvent fe) { // 出力ファイルの拡張子補完
				if (fe.isTemporary()) {
					return;
				}
				Object object = fe.getSource();
				if (object.equals(fileOutText)) {
					String path = fileOutText.getText();
					// Empty output text is left as is, so checkOutFileName can disable conversion.
					// Otherwise .xml is appended only when the input is not a folder, because
					// folder conversion writes to an output folder.
					if (!"".equals(path)) {
						String inputPath = fileText1.getText();
						File f = new File(inputPath);
						if (!f.isDirectory()) {
							fileOutText.setText(getFilePathWithExtension(fileOutText.getText(), "xml"));
						} else {
							fileOutText.setText(path);
						}
					}
					checkOutFileName();
				}
			}
		});
        
		// Applied after the components exist, so updateComponentTreeUI restyles them; any
		// exception is ignored and the current look and feel stays.
		try {
			UIManager.setLookAndFeel(new CustomLookAndFeel());
	    	SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception e) {
		}

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

    /**
     * 出力ファイル名の入力チェック
     */
    private void checkOutFileName() {
		String inputText = fileOutText.getText(); // 現在の出力ファイル指定値
		// 入力値が変更された場合
		if (!curOut.equals(inputText)) {
			// Any non-empty output text enables conversion. The input is not re-checked here
			// because the output field and its browse button are editable only after checkFileName
			// has accepted an input.
			if ("".equals(inputText)) {
				checkButton.setEnabled(false);
			} else {
				checkButton.setEnabled(true);
			}
			// Storing the text means an unchanged value on the next focus loss leaves the button
			// state alone.
			curOut = inputText;
		}
	}

    /**
	 * 入力ファイル名の入力チェック
	 */
	private void checkFileName() {
		if (!curInP21.equals(fileText1.getText())) { // 入力値が変更された場合
			// Any change first locks conversion and the output controls; only a path that passes
			// every check below unlocks them again.
			checkButton.setEnabled(false);
			fileOutText.setEditable(false);
			browsOutButton.setEnabled(false);
			// ファイル名がクリアされた場合
			if ("".equals(fileText1.getText())) {
				fileText2.setText("");
				curInP21 = "";
				return;
			}
			// 末尾が空白の場合
			if(fileText1.getText().lastIndexOf(" ") == (fileText1.getText().length()-1)){
				fileText1.setText("");
				fileText2.setText("");
				curInP21 = "";
				return;
			}
			// 存在しないファイルが指定された場合
			if (!isExistFile(fileText1.getText())) {
				fileText1.setText("");
				fileText2.setText("");
				curInP21 = "";
				return;
			}
			// The path is accepted before the SAF lookup and is cleared again below if no SAF file
			// is found.
			curInP21 = fileText1.getText();
			// A file gets its SAF path derived beside it; a folder leaves the SAF field empty and
			// is converted as a batch.
			if (new File(curInP21).isFile()) { // ファイル指定の場合
				String saf = getSafFileName(curInP21); // SAFファイル名取得
				if (saf == null) {
					fileText1.setText("");
					fileText2.setText("");
					curInP21 = "";
					return;
				}
				fileText2.setText(saf);
			} else {
				fileText2.setText(""); // フォルダ指定の場合
			}
			// Conversion is enabled here only if an output path was already entered; otherwise
			// checkOutFileName enables it later.
			if (!"".equals(fileOutText.getText())) {
				checkButton.setEnabled(true);
			}
			fileOutText.setEditable(true);
			browsOutButton.setEnabled(true);
		}
	}

	/**
	 * ファイルの存在check. <br>
	 *
	 * @param  filename ファイル名
	 * @return true:存在する、false:存在しない
	 */
	private boolean isExistFile(String filename) {
		// Tells the user about a missing path before returning false, so callers only need to
		// clear their fields; files and folders are treated alike.
		File f = new File(filename);
		if (!f.exists()) {
			JOptionPane.showMessageDialog(this, new StringBuffer("「").append(filename).append("」が見つかりません。").toString());
			return false;
		}
		return true;
	}
	
	/**
	 * メイン. <br>
	 *
	 * @param args 引数
	 */
	public static void main(String args[]) {
		
		// The V3 context factory is registered before the frame is built and before any conversion
		// can start.
		SXFContextFactory.setContextFactory(new V3ContextFactory());
		SXFConverterFrame frame = new SXFConverterFrame();
		
		// A failure only prints a message; the frame still opens, with an empty definition list.
		if(!frame.loadDataSetDefines(DATASET_XML)) {
			System.out.println("データセットファイルの読み込みに失敗しました。");
		}
		
		// Must run before the frame is shown, because the setup and convert handlers read
		// parameter.
		frame.setSetUpItem();

		frame.setVisible(true);
	}

	/**
	 * ウィンドウイベントアダプター. <br>
	 */
	private static class SymWindow extends WindowAdapter {
		
		/**
		 * 対象フレーム.
		 */
		private final SXFConverterFrame frame;
		private SymWindow(SXFConverterFrame aTarget) {
			frame = aTarget;
		}
		
		/**
		 * ウィンドウを閉じる時の処理. <br>
		 *
		 * @param event イベント
		 */
		public void windowClosing(WindowEvent event) {

			Object object = event.getSource();
			// Only closing events from the frame this adapter was built for are forwarded.
			if(object == frame) {
				frame.sxfChecker_WindowClosing(event);
			}
		}
	}

	/**
	 * ウィンドウを閉じる時に終了確認を行う. <br>
	 *
	 * @param event イベント
	 */
	private void sxfChecker_WindowClosing(WindowEvent event) {
		int ret = JOptionPane.showConfirmDialog(this,
										"終了してよろしいですか？",
										getTitle(),
										JOptionPane.YES_NO_OPTION);
		// On No the frame stays open, since the default close operation does nothing.
		if(ret == JOptionPane.YES_OPTION) {
			this.setVisible(false);
			System.exit(0);
		}
	}
	
	/**
	 * ボタンのアクションを振り分けるインナークラス. <br>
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
	        else if (object ==  setupButton) {
	        	setupButton_ActionPerformed(event);
	        }
		}
	}

	private void setupButton_ActionPerformed(ActionEvent event) {
		// 現在のレイヤのプレフィクスの選択位置
		int orgIdx = 0;
		// Finds the current prefix's index as the dialog's initial selection; an unknown prefix
		// leaves 0, the first option.
		for(int i = 0; i < layerPrefixOptions.length; i++) {
			if(parameter.layerPrefix.equals(layerPrefixOptions[i])) {
				orgIdx = i;
			}
		}
		
		// The modal dialog blocks here until it is closed.
		SetupDialog dlg = new SetupDialog(this, orgIdx);
		dlg.setModal(true);
		dlg.setVisible(true);
		
		// The prefix changes only on OK, so cancelling keeps the old value; the new value reaches
		// the converter through parameter on the next run.
		if(dlg.isOk()) {
			parameter.layerPrefix = layerPrefixOptions[dlg.getLayerPrefixIdx()];
		}
	}

	/**
	 * DRAWINGF.XMLファイル読み込み. <br>
	 *
	 * @param event イベント
	 */
	private void readButton_ActionPerformed(ActionEvent event) {
		try{
			
			// 図形ファイル名チェック
			String p21 = fileText1.getText();
			File fp21 = new File(p21);
			// The drawing must be a single existing file, not a folder, because its name is what
			// gets looked up in DRAWINGF.XML.
			if(p21.trim().length() == 0) {
	    		JOptionPane.showMessageDialog(	this, 
	    				"変換対象の図形ファイルを選択してください。", 
	    				getTitle(), 
	    				JOptionPane.WARNING_MESSAGE);
				return;
			}
			if(! fp21.isFile()) {
				JOptionPane.showMessageDialog(this, new StringBuffer("図形ファイル").append(p21).append("が存在しません。").toString(), getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// 図形ファイル名を取得
			String p21FileName = fp21.getCanonicalFile().getName();

			// The chooser opens at the drawing file's location; the canonical file name computed
			// above, such as a.P21, is what getTransXmlInfo looks up.
			JFileChooser dlg = new JFileChooser(p21);
			// JFileChooserの設定
			dlg.setFileFilter(new XmlFilter());
			dlg.setDialogTitle("DRAWINGF.XMLの選択");
			
			if (dlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION){
				return;
			}
			File f = dlg.getSelectedFile();
			int param = 0;
			
			// -1 means getTransXmlInfo has already told the user why; any other value is used as a
			// zone number.
			param = getTransXmlInfo(f, p21FileName);
			if(param == -1) {	// 値の設定が失敗した場合
				return;
			}
			// Zone n sits at combo index n-1, so a result of 9 selects index 8.
			comboKei.setSelectedIndex(param - 1);
			JOptionPane.showMessageDialog(this, new StringBuffer("平面直角座標第").append(param).append("系に設定しました。").toString(), getTitle(), JOptionPane.INFORMATION_MESSAGE);
		
		}catch(IOException e){
			// IOException can come from resolving canonical names; it is only printed, and the
			// zone stays unchanged.
			e.printStackTrace();
		}	
	}
	
	
	/**
	 * 入力ファイル参照ボタンの処理. <br>
	 *
	 * @param event イベント
	 */
	private void browsButton1_ActionPerformed(ActionEvent event) {
		// The combined chooser with FILES_AND_DIRECTORIES lets one button pick either a P21 file
		// or a folder. checkFileName runs even after a cancel, and does nothing then because the
		// text is unchanged.
		refButton_ActionPerformed("入力ファイルまたはフォルダの選択", "P21", fileText1, new ZuKeiFilter(), JFileChooser.FILES_AND_DIRECTORIES, true);
		checkFileName();
	}

	/**
	 * 出力先参照ボタンの処理. <br>
	 *
	 * @param event イベント
	 */
	private void browsOutButton_ActionPerformed(ActionEvent event) {
		String inputPath = fileText1.getText();
		File file = new File(inputPath);
		// The output kind follows the input: a folder input needs an output folder with no
		// extension added, and a file input needs a single .xml file.
		if (file.isDirectory()) {
			refButton_ActionPerformed("出力先フォルダの選択", null, fileOutText, new FolderFilter(), JFileChooser.DIRECTORIES_ONLY, true);
		} else {
			refButton_ActionPerformed("出力ファイルの選択", "xml", fileOutText, new XmlFilter(), JFileChooser.FILES_ONLY, false);
		}
		checkOutFileName();
	}

	/**
	 * 参照ボタンの共通処理. <br>
	 *
	 * @param title ダイアログのタイトル
	 * @param ext 補完する拡張子
	 * @param textField テキストフィールド
	 * @param filter ファイルフィルター
	 * @param fileSelectionMode ファイル選択モード
	 * @param isFileAndFolder ファイルとフォルダの両方を選択可能にする場合、true
	 */
	private void refButton_ActionPerformed(
			String title,
			String ext,
			JTextField textField,
			FileFilter filter,
			int fileSelectionMode,
			boolean isFileAndFolder
			) {
		// The field's current text becomes the chooser's starting location.
		String filename = textField.getText();
		filename.length();
		JFileChooser dlg = null;
		// File-only selection uses a plain JFileChooser with its approve button relabelled; the
		// combined case uses FileAndFolderChooser.
		if(! isFileAndFolder) {
			dlg = new JFileChooser(filename);
			dlg.setApproveButtonText("選択");
		} else {
			dlg = new FileAndFolderChooser(filename);
		}
		dlg.setFileFilter(filter);
		dlg.setDialogTitle(title);
		dlg.setFileSelectionMode(fileSelectionMode);
		// 選択ダイアログの表示
		if (dlg.showOpenDialog(this) != JFileChooser.APPROVE_OPTION){
			return;
		}
		// 選択ファイルの設定
		File file = dlg.getSelectedFile();
		// The extension is added only for a file and only when ext is given; choosing
		// C:\out\result gives C:\out\result.xml, while a folder is written as its absolute path.
		if (ext != null && ! file.isDirectory()) {
			textField.setText(getFilePathWithExtension(file.getAbsolutePath(), ext));
		} else {
			textField.setText(file.getAbsolutePath());
		}
	}

	/**
	 * 拡張子がない場合、拡張子を付加したファイルパスを返す. <br>
	 *
	 * @param text ファイルパス
	 * @param ext 拡張子
	 * @return 拡張子を付加したファイルパス
	 */
	private String getFilePathWithExtension(String text, String ext) {
		// The check ignores case and surrounding spaces, so a.p21 and a.P21 both count as having
		// the extension, and blank text comes back unchanged. When the extension is missing, it is
		// appended in the given case to the original untrimmed text, so ("a", "P21") gives a.P21.
		String textTemp = text.trim().toLowerCase();
		String extTemp = ext.toLowerCase();
		if (textTemp.length() != 0 &&
				!textTemp.endsWith(new StringBuffer(".").append(extTemp).toString())) {
			return new StringBuffer(String.valueOf(text)).append(".").append(ext).toString();
		}
		return text;
	}

	
	/**
	 * 変換開始ボタンの処理. <br>
	 *
	 * @param event イベント
	 */
	private void checkButton_ActionPerformed(ActionEvent event) {
		// parameter is refreshed from the form before the checks, so it is updated even when a
		// check below aborts the run.
		DataSetDefine dataSet = (DataSetDefine)comboDefine.getSelectedItem();
		setConvertParameter();
		
		String p21 = fileText1.getText();
		File fp21 = new File(p21);
		String saf = fileText2.getText();
		File fsaf =  new File(saf);
		String outXml = fileOutText.getText();
		// The radio buttons are read once here; each pair is exclusive, so the unselected branch
		// stands for the other button.
		int dataType = rbDataTypeNationalHighway.isSelected() ? DataType.DATATYPE_NATIONAL_HIGHWAY : DataType.DATATYPE_URBAN_EXPRESSWAY;
		OutputFileType outputType = rbOutputJpgis.isSelected() ? OutputFileType.JPGIS : OutputFileType.CyberJapan;
		
		// 入力ファイルのチェック
		if(p21.trim().length() == 0) {
    		JOptionPane.showMessageDialog(	this, 
    				"変換対象の図形ファイルまたはフォルダを選択してください。", 
    				getTitle(), 
    				JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The path must exist as a file or a folder; isSingleFileConvert then chooses between
		// single-file and batch mode.
		if (! fp21.isFile() && ! fp21.isDirectory()) {
			JOptionPane.showMessageDialog(this, new StringBuffer("変換対象の図形ファイルまたはフォルダ [").append(p21).append("] が存在しません。").toString(), getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		boolean isSingleFileConvert = fp21.isFile();
		if (isSingleFileConvert) {
			// Only single-file mode needs the SAF file; in folder mode fileText2 is empty and is
			// not checked.
			if (saf.trim().length() == 0) {
				JOptionPane.showMessageDialog(this, "変換対象の属性ファイルを選択してください。", getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			if(! fsaf.isFile()) {
				JOptionPane.showMessageDialog(this, new StringBuffer("属性ファイル").append(saf).append("が存在しません。").toString(), getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// 出力先のチェック
		// ファイル名は必須入力
		// 単一ファイル変換の場合は拡張子「.xml」を、フォルダ変換の場合はファイルでないことを確認する
		if(outXml != null && outXml.trim().length() != 0) {

			File outFile = new File(outXml);
			if (isSingleFileConvert) {
				// The test ignores case, so out.XML is accepted and out.txt is rejected.
				if (!outFile.getName().toLowerCase().endsWith(".xml")) {
					JOptionPane.showMessageDialog(	this, 
							"出力ファイルの拡張子が.xmlではありません。", 
							getTitle(), 
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				// Declining the overwrite returns focus to the output field and aborts the run.
				if(outFile.exists()) { // 既存ファイルの上書き確認
		
					int ret = 
						JOptionPane.showConfirmDialog(this, 
								new StringBuffer(String.valueOf(outXml)).append("は、存在します。上書きしますか？").toString(),
								getTitle(),
								JOptionPane.YES_NO_OPTION);
		
					if(ret != JOptionPane.YES_OPTION) {
						fileOutText.requestFocus();
						return;
					}
				}
			} else {
				// A target folder does not have to exist yet; only an existing plain file is
				// refused.
				if (outFile.isFile()) {
					JOptionPane.showMessageDialog(	this, 
							new StringBuffer(String.valueOf(outXml)).append("はファイルです。\n入力ファイルをフォルダ指定した場合は、出力先にもフォルダを指定して下さい。").toString(), 
							getTitle(), 
							JOptionPane.WARNING_MESSAGE);
					fileOutText.requestFocus();
					return;
				}
			}
		}else{
    		JOptionPane.showMessageDialog(	this, 
    				"出力ファイル名を指定してください。", 
    				getTitle(), 
    				JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The shared context is cleared and given the current parameter before the thread starts.
		V3Context.clear();
		V3Context.getCurrentInstance().setParameter(parameter);
		
		// 変換実行
		Cursor cursor = getCursor();
		console.setText("");
		try{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			WaitDialog dlg = showWaitDialog();
			// Resolving canonical paths can throw IOException, which is reported as a wrong path.
			// In folder mode fsaf comes from empty text, so its canonical path resolves against
			// the working directory.
			convertThread = new AlreLorThread(dataSet, 
					fp21.getCanonicalPath(), fsaf.getCanonicalPath(), 
					dataType, outXml, outputType, dlg, isSingleFileConvert);
			// The thread starts before the wait dialog is shown. setVisible(true) on a modal
			// dialog blocks this handler until the dialog is hidden, and join then waits for the
			// thread to finish before its result is read.
			convertThread.start();
			dlg.setVisible(true);
			
			try {
				convertThread.join();
			} catch(InterruptedException e) {
				
			}
			// The thread's result text replaces the console, and the final message uses the error
			// type when the thread reports an error.
			console.setText(convertThread.getResult());
			dlg.closeDialog();
			int msgType = convertThread.hasError() ? 
					JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
			JOptionPane.showMessageDialog(this,  
					convertThread.getConvertEndMessage(parameter.errorFile), getTitle(),  msgType);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, new StringBuffer("ファイルのパスが間違っています。\n").append(e.getMessage()).toString(), getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}finally{
			setCursor(cursor);
		}
	}

	/**
	 * 閉じるボタンの処理. <br>
	 *
	 * @param event イベント
	 */
	private void exitButton_ActionPerformed(ActionEvent event){
		int ret = JOptionPane.showConfirmDialog(this,
											"終了してよろしいですか？",
											getTitle(),
											JOptionPane.YES_NO_OPTION);
		// Same confirmation as closing the window; Yes ends the process at once.
		if(ret == JOptionPane.YES_OPTION) {
			System.exit(0);
		}
	}
	
	/**
	 * データセットファイルからの定義の読み込み. <br>
	 *
	 * @param dataSetFile ファイル名
	 * @return 読み込み完了時、true
	 */
	private boolean loadDataSetDefines(String dataSetFile) {
		try {
			// Definitions are read from the classpath, and each loaded definition is added in
			// order. Only a DataSetException counts as failure.
			InputStream is = getClass().getResourceAsStream(dataSetFile);
			InputSource source = new InputSource(is);
			DataSetDefine[] dataSetDefine = DataSetDefine.load(source);
			for(int i = 0; i < dataSetDefine.length; i++) {
				comboDefine.addItem(dataSetDefine[i]);
			}
			return true;
		} catch (DataSetException e) {
			return false;
		}
	}

	private void setSetUpItem() {
		// A null result from load falls back to a default ParameterValue, so parameter is never
		// null after this call.
		ParameterValue data = ParameterValue.load(SETUP_FILE);
		if(data == null) {
			data = new ParameterValue();
		}
		
		parameter = data;
	}
	
	/**
	 * 設定項目の保存. <br>
	 */
	public void saveSetUpItem() {
		// Writes parameter to SETUP_FILE; setSetUpItem must have set parameter first.
		parameter.save(SETUP_FILE);
	}
	
	/**
	 * P21ファイル名から、SAFファイル名を取得する. <br>
	 *
	 * @param  p21Path P21ファイル名
	 * @return SAFファイル名
	 */
	private String getSafFileName(String p21Path) {

		String safName = null;
		
		// The last dot in the whole path marks the extension, and the text up to and including it
		// gets SAF. For example, C:\d\a.P21 becomes C:\d\a.SAF, or C:\d\a.saf when the upper-case
		// file does not exist.
		int index = p21Path.lastIndexOf(".");
		if (index >= 0) {
			safName = new StringBuffer(String.valueOf(p21Path.substring(0, index+1))).append("SAF").toString();
			
			File saf = new File(safName);
			if (!saf.exists()) { // 大文字がなければ小文字
				safName = new StringBuffer(p21Path.substring(0, index+1)).append("saf").toString();
				saf = new File(safName);
			}
			// If neither file exists, the user is told and null is returned; a path with no dot
			// also returns null, but without a message. Either null makes checkFileName clear the
			// fields.
			if (!saf.exists() ){
				JOptionPane.showMessageDialog(this, ".SAFファイルが見つかりません。");
				return null;
			}
		}
		return safName;
	}
	
	/**
	 * 表示時はフレームを画面中央に配置する. <br>
	 *
	 * @param b フラグ
	 */
	public void setVisible(boolean b) {
		// Centring uses the current size; for example, a 700x490 frame on a 1920x1080 screen is
		// placed at 610, 295. main shows the frame after the constructor's pack, so the packed
		// size is used.
		if(b) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frame = getSize();
			setLocation((screen.width - frame.width) / 2,
						(screen.height - frame.height) / 2);
		}
		super.setVisible(b);
	}
	
	/**
	 * Builds a modal wait dialog at 50, 50 with the frame's title but does not show it; the
	 * convert handler shows it after starting the thread.
	 */
	private WaitDialog showWaitDialog() {
		WaitDialog dlg = new WaitDialog(this, getTitle());
		dlg.setModal(true);
		dlg.setLocation(50, 50);
		return dlg;
	}
	
	/**
	 * DRAWINGF.XMLファイルからINDEXC情報を取得します。.
	 * 
	 * @param xmlFile XMLファイル
	 * @param p21Name P21ファイル名
	 * @return 平面直角座標系の番号。取得できない場合は-1
	 * @throws IOException ファイル名の取得に失敗した場合
	 */
	private int getTransXmlInfo(File xmlFile, String p21Name) throws IOException{
		DrawingXmlLoader indexcLoader = new DrawingXmlLoader();
		// The loader's result is used as the zone number, except 0, -1 and -2, which each show
		// their own message and become -1; any other value is returned as it is.
		int coordn = indexcLoader.load(xmlFile.getAbsolutePath(), p21Name);

		// 該当する定義が存在しない場合
		if(coordn == 0) { 
			JOptionPane.showMessageDialog(this, 
					new StringBuffer("図面ファイル名「").append(p21Name).append("」に該当する定義がありません。").toString());
		}else if(coordn == -1){
			JOptionPane.showMessageDialog(this, 
					new StringBuffer("図面管理ファイル「").
					append(xmlFile.getCanonicalFile().getName()).append("」に該当する定義ファイルがありません。").toString());
		}else if(coordn == -2){
			JOptionPane.showMessageDialog(this, "DRAWING.XMLファイルの読込に失敗しました。");
		}else
			return coordn;
		return -1;
	}
	
	/**
	 * 変換条件の設定.
	 */
	private void setConvertParameter() {
		// Each run takes the zone from comboKei as index plus one, so index 8 gives 9. It also
		// resets the minx, maxx, miny, maxy, begin and end fields to null.
		parameter.isCheckDistance = true;
		parameter.useKeiIndex = comboKei.getSelectedIndex() + 1;
		parameter.minx = null;
		parameter.maxx = null;
		parameter.miny = null;
		parameter.maxy = null;
		parameter.begin = null;
		parameter.end = null;
	}
}
