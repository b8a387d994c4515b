/*
 * Settings dialog with one tab whose combo box picks a layer prefix: S, D, C or M, by index. The
 * constructor builds the layout, fills the combo from the options array, preselects the given
 * index and wires the listeners. OK copies the combo index into layerPrefixIdx and sets isOk
 * before hiding. Cancel and window closing only hide, so the caller reads isOk to decide whether
 * getLayerPrefixIdx holds a new choice or still the initial index.
 */
package sxf.converter.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/**
 * 設定ダイアログ
 */
public class SetupDialog extends JDialog {

  private static final long serialVersionUID = 1L;

  private boolean isOk = false;

  /**
   * Index into layerPrefixOptions, in the order S, D, C, M.
   */
  private int layerPrefixIdx = 0; //デフォルトは S

  private static final Font LABEL_FONT = new Font( "Dialog", Font.PLAIN, 12 );

  private JTabbedPane tabPane = new JTabbedPane(); //タブ

  private JPanel layerTab = new JPanel(); //レイヤタブ
  private JComboBox comboLayerPrefix = new JComboBox(); //選択コンボボックス
  private static final String[] layerPrefixOptions = { //選択タイトル
    "S : 測量",
    "D : 設計",
    "C : 施工",
    "M : 維持管理" };

  private Font fntBGothic = new Font( "Dialog", Font.BOLD, 14 ); //フレーム用

  private JButton btnOk = new JButton( "OK" );
  private JButton btnCls = new JButton( "キャンセル" );

  /**
   * キャンセルせずに終了したかどうか
   */
  public boolean isOk() {
    return isOk;
  }

  /**
   * レイヤ対象
   */
  public int getLayerPrefixIdx() {
    return layerPrefixIdx;
  }

  /**
   * コンストラクタ
   * @param parent 親フレーム
   * @param orgIdx レイヤ対象の初期値
   */
  public SetupDialog( Frame parent, int orgIdx ) {
    super( parent );
    // This must be a valid index from 0 to 3. setSelectedIndex on the combo throws
    // IllegalArgumentException otherwise.
    this.layerPrefixIdx = orgIdx;
    setTitle( "設定" );
    setVisible( false );
    // Order matters. The tab pane must be in the content pane before its tab is filled, and the
    // buttons must exist before the listeners are attached.
    initContainer();
    createLayerTab();
    setListener();
    pack();
    setResizable( false );
    // setSize after pack replaces the packed size with a fixed 520 by 385.
    setSize( 520, 385 );
    setLocation( parent.getWidth() / 2, parent.getHeight() / 2 );
    // This replaces the position set on the previous line, centring the dialog over the parent.
    setLocationRelativeTo( parent );
  }

  //設定画面初期化
  private void initContainer() {
    Container cnt = getContentPane();
    Box box = new Box( BoxLayout.X_AXIS );
    box.add( Box.createHorizontalGlue() );
    box.add( btnOk );
    box.add( Box.createHorizontalStrut( 5 ) );
    box.add( btnCls );
    btnOk.setFont( LABEL_FONT );
    btnCls.setFont( LABEL_FONT );
    tabPane.setFont( LABEL_FONT );

    //レイアウト統括
    GridBagLayout layout = new GridBagLayout();
    cnt.setLayout( layout );
    cnt.add( tabPane );
    cnt.add( box );

    //タブペイン追加
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets( 10, 10, 10, 10 );
    // The tab pane fills its cell and takes all spare height. The button row below gets weighty 0,
    // so it keeps its natural height.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    layout.setConstraints( tabPane, gbc );

    //ボタン追加
    gbc.insets = new Insets( 0, 10, 10, 10 );
    gbc.fill = GridBagConstraints.NONE;
    // The button box sits at the right edge. Its leading horizontal glue has no effect because the
    // fill is NONE.
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridwidth = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints( box, gbc );
  }

  //レイヤ対象タブ
  private void createLayerTab() {
    tabPane.add( layerTab, "対象レイヤ" );

    //パネル
    JPanel layerPrefixPanel = createLayerPrefixPanel(
        layerPrefixOptions, layerPrefixIdx );
    layerPrefixPanel.setFont( LABEL_FONT );
    layerTab.add( layerPrefixPanel );

    // Empty panel given the same weights as the prefix panel, so the two share the tab's height
    // and the prefix panel is not stretched to fill it all.
    JPanel dummyPanel = new JPanel();
    layerTab.add( dummyPanel );

    //大きさ最大化
    GridBagLayout layout = new GridBagLayout();
    layerTab.setLayout( layout );
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets( 10, 10, 10, 10 );
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1.0;

    //パネル最大化
    gbc.gridheight = 1;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    layout.setConstraints( layerPrefixPanel, gbc );
    layout.setConstraints( dummyPanel, gbc );
  }

  /**
   * レイヤ対象用コンボボックスのパネル
   * @param options 表示文字列の配列
   * @param defaultIdx デフォルトインデックス
   * @return パネル
   */
  private JPanel createLayerPrefixPanel( String[] options, int defaultIdx ) {
    JPanel panel = new JPanel();
    setTitleBorder( panel, "対象レイヤの設定" );

    JLabel lblLayerPrefix = new JLabel( "チェック対象レイヤの責任主体" );
    lblLayerPrefix.setFont( LABEL_FONT );
    panel.add( lblLayerPrefix );
    panel.add( comboLayerPrefix );

    for ( int i = 0; i < options.length; ++i ) {
      comboLayerPrefix.addItem( options[i] );
    }
    // The items are added just above, so the index refers to the options array passed in.
    comboLayerPrefix.setSelectedIndex( defaultIdx );
    comboLayerPrefix.setFont( LABEL_FONT );
    comboLayerPrefix.setBackground( Color.WHITE );

    //大きさ最大化
    GridBagLayout layout = new GridBagLayout();
    panel.setLayout( layout );
    GridBagConstraints gbc = new GridBagConstraints();

    //ラベル
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    layout.setConstraints( lblLayerPrefix, gbc );

    //コンボボックス
    gbc.insets = new Insets( 0, 10, 0, 10 );
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.weightx = 0.0; //ここを0.0にするとコンボボックスの横幅がラベルに近くなる
    layout.setConstraints( comboLayerPrefix, gbc );

    return panel;
  }

  /**
   * パネルにタイトルが入ったタイトルボーダーをセットする。
   * 
   * @param panel タイトルボーダーをセットするパネル。
   * @param title タイトルボーダーに表示するタイトル。
   */
  protected void setTitleBorder( JPanel panel, String title ) {
    TitledBorder titledBorder = new TitledBorder( title );
    titledBorder.setTitleFont( fntBGothic );
    panel.setBorder( titledBorder );
  }

  private void setListener() {
    SymWindow aSymWindow = new SymWindow();
    addWindowListener( aSymWindow );
    SymAction lSymAction = new SymAction();
    btnOk.addActionListener( lSymAction );
    btnCls.addActionListener( lSymAction );
  }

  class SymWindow extends WindowAdapter {

    public void windowClosing( WindowEvent event ) {
      Object object = event.getSource();
      // Acts only on events from this dialog itself.
      if ( object == SetupDialog.this ) {
        setup_WindowClosing( event );
      }
    }
  }

  void setup_WindowClosing( WindowEvent event ) {
    setVisible( false );
  }

  class SymAction implements ActionListener {

    public void actionPerformed( ActionEvent event ) {
      Object object = event.getSource();
      if ( object == SetupDialog.this.btnOk ) {
        SetupDialog.this.btnOk_ActionPerformed();
      } else if ( object == SetupDialog.this.btnCls ) {
        SetupDialog.this.btnCls_ActionPerformed();
      }
    }
  }

  private void btnOk_ActionPerformed() {
    // Read only here. Cancel or closing leaves the constructor's initial index unchanged.
    layerPrefixIdx = comboLayerPrefix.getSelectedIndex();

    isOk = true;
    setVisible( false );
  }

  private void btnCls_ActionPerformed() {
    setVisible( false );
  }
}
