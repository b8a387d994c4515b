/*
 * Modal date-change dialog that wraps a DateTimePanel built with the given date text, with two
 * buttons placed at fixed positions. The constructor leaves it hidden and centred over the parent.
 * Once a caller shows it, setVisible blocks until a button or the window close disposes it, and
 * the caller then reads getButtonType and getDate. Commit sets BUTTON_ID_OK, while Close and the
 * close box set BUTTON_ID_CANCEL; before either, the mode is 0.
 */
package checker.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 日付を変更するダイアログクラス
 */
public class DDateTime extends JDialog {

	/**
	 * ボタンID_CANCEL：受諾されなかった場合
	 */
	public final static int BUTTON_ID_CANCEL = 1;
	/**
	 * ボタンID_OK : 受諾された場合
	 */
	public final static int BUTTON_ID_OK = 2;

	private int setDialogMode;

	private int buttonMode;

	public void Initialize() {
	}

	/**
	 * ボタンタイプを取得する。
	 * @return ボタンタイプ(BUTTON_ID_CANCEL or BUTTON_ID_OK)
	 */
	public int getButtonType() {
		return buttonMode;
	}

	/**
	 * コンストラクタ。
	 * @param parent 親ウィンドウ
	 * @param datetime デフォルトで表示する日時
	 */
	public DDateTime(Frame parent,String datetime) {
		super(parent);
		int nPaneWidth = 0, nPaneHeight = 0;
		String stTitle = "";

		stTitle="日付の変更";

		panelDate = new DateTimePanel(parent,datetime);
		nPaneWidth = 262;
		nPaneHeight = 210;
		panelDate.setPreferredSize(new Dimension(nPaneWidth, 324));
		panelDate.setMaximumSize(new Dimension(nPaneWidth, 1000));
		panelDate.setMinimumSize(new Dimension(nPaneWidth, 10));
		panelDate.setEnabled(true);

		setResizable(false);
		setModal(true);
		setTitle(stTitle);

		getContentPane().setLayout(null);
		getContentPane().add(panelDate);

		// The extra 70 pixels leave room for the button row at y = 230; this is the content size,
		// and addNotify later grows the window by its insets.
		setSize(nPaneWidth, nPaneHeight + 70);
		setVisible(false);
		BtnCommit.setText("設定");
		getContentPane().add(BtnCommit);
		BtnCommit.setBounds(24, nPaneHeight + 20, 74, 30);
		BtnCommit.setDefaultCapable(false);
		BtnClose.setText("閉じる");
		getContentPane().add(BtnClose);
		BtnClose.setBounds(168, nPaneHeight + 20, 74, 30);

		SymAction lSymAction = new SymAction();
		BtnCommit.addActionListener(lSymAction);
		BtnClose.addActionListener(lSymAction);
		BtnPrev.addActionListener(lSymAction);
		BtnNext.addActionListener(lSymAction);

		setFont(new java.awt.Font("Dialog", Font.BOLD, 10));

		// Closing from the title bar runs the Close handler, so it counts as cancel;
		// DO_NOTHING_ON_CLOSE below leaves disposal to that handler.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				BtnClose_actionPerformed(null);
			}
		});

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // システムによるクローズ処理	を抑止


		if (parent != null) {

			Dimension dialogDim = getSize();
			Dimension frameDim  = parent.getSize();

			Dimension screenSize = getToolkit().getScreenSize();

			Point location = parent.getLocation();

			// Centres over the parent, then clamps to the screen. Example: a parent of 800x600 at
			// (100,50) and a 262x280 dialog give (369,210); on a 1024-wide screen an x of 900 is
			// cut to 1024-262 = 762, and a negative value becomes 0.
			location.translate((frameDim.width - dialogDim.width) / 2,
					(frameDim.height - dialogDim.height) / 2);

			location.x = Math.max(0, Math.min(
					location.x, screenSize.width - getSize().width));
			location.y = Math.max(0, Math.min(
					location.y, screenSize.height - getSize().height));

			setLocation(location.x, location.y);

		}
	}

    public void addNotify() {
        Dimension size = getSize();

        // The size is read before super.addNotify because insets are known only once the native
        // peer exists; adding them keeps the content area at the constructor's size, and the flag
        // makes this happen only once.
        super.addNotify();

        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;
        
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height);
    }

    boolean frameSizeAdjusted = false;

    JButton BtnCommit = new JButton();
    JButton BtnClose = new JButton();
    JButton BtnPrev = new JButton();
    JButton BtnNext = new JButton();
    JLabel LblYear = new JLabel();

    class SymAction implements ActionListener {
      public void actionPerformed(ActionEvent actionEvent) {
        // Dispatches by source; events from any other source do nothing.
        Object object = actionEvent.getSource();
        if (object == BtnCommit)
          BtnCommit_actionPerformed(actionEvent);
        else if (object == BtnClose)
          BtnClose_actionPerformed(actionEvent);
      }
    }

    /**
     * 設定ボタンを押したときの処理
     * @param eventObject アクションイベント
     */
    void BtnCommit_actionPerformed(ActionEvent eventObject) {
    	buttonMode = BUTTON_ID_OK;
    	dispose();
    }

    /**
     * 閉じるボタンを押したときの処理を行う。
     * @param eventObject アクションイベント
     */
    void BtnClose_actionPerformed(ActionEvent eventObject) {
    	buttonMode = BUTTON_ID_CANCEL;
    	dispose();
    }


    public String getDate() {
    	return panelDate.getDate();
    }

  DateTimePanel panelDate;
}
