/*
 * Dialog that asks the user to pick one of 19 numbered entries from a combo box and then confirm
 * or decline. The result is written into the ParameterValue given to the constructor. Yes sets
 * isCheckDistance to true and useKeiIndex to the one-based choice; No, or closing the window, sets
 * isCheckDistance to false. All text comes from the dialogMsg resource bundle, and the dialog
 * centers itself on its parent each time it is shown.
 */
package checker.ui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import sxf.loader.ParameterValue;

public class DistanceDialog extends JDialog  {

	/*
	 * メッセージ
	 * */
	private ResourceBundle rb = ResourceBundle.getBundle( "dialogMsg" );
	
	/**
	 * コントロール変数
	 */
	private ParameterValue parameter;
	
	private String appTitle;
		
	/*
	 * ダイアログのコンポーネントを宣言する。
	 * */
	JLabel lblFrontMsg = new JLabel(); 
	JLabel lblBackMsg = new JLabel(); 
	JComboBox comboKei = new JComboBox();
	
	JButton btnYes = new JButton(); 
	JButton btnNo = new JButton();
	
	
	/**
	 * Lays out the components before attaching the listeners.
	 */
	public DistanceDialog(Frame parent,ParameterValue param,String appTitle) {

		super(parent);
		
		parameter = param;
		
		this.appTitle = appTitle;
		
		onInitDialog();
		setListener();
	}

	private void onInitDialog()
	{

		setSize(340, 150);
		getContentPane().setLayout(null);
		setTitle(appTitle);
		setResizable(false);
		
		//①
		getContentPane().add(lblFrontMsg);
		lblFrontMsg.setText(rb.getString("distanceFrontMsg"));
		lblFrontMsg.setBounds(10,30,110,20);

		String the = rb.getString("distanceThe");
		String belong = rb.getString("distanceBelong");
		
		//②
		getContentPane().add(comboKei);
		
		// Adds 19 items, i = 1 to 19, each the prefix text, then the number, then the suffix text;
		// item index i - 1 therefore stands for number i.
		for(int i  = 1; i < 20; i++){
			
			comboKei.addItem(new StringBuffer(String.valueOf(the)).append(i).append(belong).toString());
			
		}
			
		comboKei.setBounds(115,32,70,20);
		comboKei.setBackground(Color.LIGHT_GRAY);
		// The starting choice comes from keiIndex, but the result goes to useKeiIndex; keiIndex 0
		// clears the selection, and values outside 0-19 make setSelectedIndex throw
		// IllegalArgumentException.
		comboKei.setSelectedIndex(parameter.keiIndex - 1);
		
		//③
		getContentPane().add(lblBackMsg);
		lblBackMsg.setText(rb.getString("distanceBackMsg"));
		lblBackMsg.setBounds(185,30,200,20);
		
		//④
		getContentPane().add(btnYes);
		btnYes.setText(rb.getString("dialogYes"));
		btnYes.setBounds(80,70,80,24);

		//⑤
		getContentPane().add(btnNo);
		btnNo.setText(rb.getString("dialogNo"));
		btnNo.setBounds(180,70,80,24);

	}

	private void setListener()
	{
		
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		
		SymAction lSymAction = new SymAction();
		btnYes.addActionListener(lSymAction);
		btnNo.addActionListener(lSymAction);

	}

	static class SymWindow extends WindowAdapter {
		
		SymWindow(DistanceDialog adaptee) {
			dialog = adaptee;
		}
		public void windowClosing(WindowEvent event) {

			Object object = event.getSource();
			if (object == dialog)
				dialog.SlopeFigure_WindowClosing(event);
		}
		
		final DistanceDialog dialog;

	}
	
	/**
	 * Closing the window counts as No.
	 */
	void SlopeFigure_WindowClosing(WindowEvent event) {
		
		btnNo_ActionPerformed();
		
		setVisible(false);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			
			if (object == btnYes)
				btnYes_ActionPerformed();
			else if (object == btnNo)
				btnNo_ActionPerformed();
				
		}
	}

	private void btnYes_ActionPerformed()
	{
		
		int keiIndex =  1;
		
		// With no selection, getSelectedIndex returns -1, so useKeiIndex becomes 0.
		keiIndex = comboKei.getSelectedIndex() + 1;
		
		parameter.isCheckDistance = true;
		parameter.useKeiIndex = keiIndex;
		
		setVisible(false);

	}
	
	private void btnNo_ActionPerformed()
	{
		parameter.isCheckDistance = false;
		
		setVisible(false);
	}

	/**
	 * 表示指定/非表示指定。
	 */
	public void setVisible(boolean b) {
 
		// Centers on the parent's bounds each time the dialog is shown; hiding skips this.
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

}
