/*
 * Windows look and feel that reports itself as a non-native "Custom" look and feel that can be
 * installed on any platform, and routes every file chooser to FileAndFolderChooserUI.
 */
package converter.ui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.UIDefaults;

public class CustomLookAndFeel extends WindowsLookAndFeel {
	
	private static final long serialVersionUID = 1L;

	public CustomLookAndFeel() {
	}
	
	public String getID(){
		return "Custom";
	}
	public String getName(){
		return "Custom";
	}
	public String getDescription() {
		return "Custom Look&Feel";
	}
	
	public boolean isNativeLookAndFeel() {
		return false;
	}
	
	/**
	 * Returning true lets UIManager accept this look and feel without rejecting it as unsupported.
	 */
	public boolean isSupportedLookAndFeel() {
		return true;
	}
	
	protected void initClassDefaults(UIDefaults table)
	{
		super.initClassDefaults(table);
		
		// UIDefaults loads this class by name and calls its static createUI whenever a
		// JFileChooser needs a delegate.
		table.put("FileChooserUI", "converter.ui.FileAndFolderChooserUI");
	}
	
	public UIDefaults getDefaults() { 
		return super.getDefaults(); 
	}
	protected void initSystemColorDefaults(UIDefaults table) {
		super.initSystemColorDefaults(table);
	}
}
