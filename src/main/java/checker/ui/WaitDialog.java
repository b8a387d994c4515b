/*
 * Dialog showing a single text message, first the default wait text from the dialogMsg bundle. As
 * an Observer it takes new text from update, so background work can report progress through
 * notifyObservers. Because the label must be changed on the Swing event thread, update either sets
 * it directly or posts the change with invokeLater. A null argument restores the default text, and
 * arguments that are not Strings are ignored.
 */
package checker.ui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * メッセージを表示する、Dialogクラス。
 * Observer.update で受け取った文字列をメッセージとして表示する。nullの場合は既定の待機メッセージを表示する。
 */

public class WaitDialog extends JDialog implements Observer{

	private static final long serialVersionUID = 1L;

	private JLabel waitMsg = new JLabel();

	public WaitDialog(Frame parent,String appTitle){

		super(parent);
		
		onInitDialog(appTitle);
		
	}

	/**
	 * ダイアログ初期化処理。
	 */
	private void onInitDialog(String title) {

		//メッセージ追加
		ResourceBundle rb = ResourceBundle.getBundle( "dialogMsg" );
		waitMsg.setText( rb.getString( "dialog.wait.message" ) );

		//レイアウト設定
		GridBagLayout layout = new GridBagLayout();
		getContentPane().setLayout(layout);

		//メッセージ配置追加
		getContentPane().add(waitMsg);

		// One cell filled in both directions with a 5-pixel margin, so GridBagLayout centers the
		// label in the dialog.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5,5,5,5);
		layout.setConstraints(waitMsg, gbc);

		setSize(350, 100);
		setTitle(title);
		setResizable(false);

	}

	/**
	 * ダイアログクローズ。
	 */
	public void closeDialog() {
		setVisible(false);
	}

	/**
	 * 表示指定/非表示指定。
	 */
	public void setVisible(boolean b) {

		if (b) {

			//-- このクラスをコンテナに登録しているウィンドウ・サイズを取得します

			Rectangle bounds = getParent().getBounds();

			Rectangle abounds = getBounds();
			//-- 親ウィンドウの中央に配置します

			setLocation(bounds.x + (bounds.width - abounds.width) / 2,
					bounds.y + (bounds.height - abounds.height) / 2);

		}

		super.setVisible(b);

	}
	
	public void update(Observable o, Object arg) {
		
        if( arg == null ){
        	
            ResourceBundle rb = ResourceBundle.getBundle( "dialogMsg" );
            arg = rb.getString( "dialog.wait.message" );

        }
		
		if (arg instanceof String) {
			
			final String message = (String)arg;
			
			// Called on the event thread, the text changes at once; from any other thread the
			// change is queued and happens later.
			if( SwingUtilities.isEventDispatchThread() ){
				
				updateMessageText(message);

			}
			else{
				
				SwingUtilities.invokeLater(new Runnable(){
					
					public void run() {
						
						WaitDialog.this.updateMessageText(message);
						
					}
				});
			}
		}
	}

	private void updateMessageText(String message){
		
		waitMsg.setText(message);
		
	}

	
}
