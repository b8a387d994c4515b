/*
 * Static helpers that give Swing components equal preferred sizes. The two- and three-argument
 * overloads wrap their arguments in an array and call the array form. Each array method takes one
 * pass to find the largest preferred width and/or height, and a second pass to set that value on
 * every component; any dimension it doesn't equalize keeps each component's own value.
 */
package checker.ui;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * 説明	:GUIお役立ちクラス
 */
public class GUIUtil {
	
    /**
     * コンポーネントの幅を調整する。二つのコンポーネントで、一番広いコンポーネントに合わせる。
     * @param c1 コンポーネント１
     * @param c2 コンポーネント２
     */
	public static void adjustPreferedWidth(JComponent c1,JComponent c2)
	{

		JComponent[] components = { c1, c2 };
		adjustPreferedWidth(components);
	}

    /**
     * コンポーネントの幅を調整する。３つのコンポーネントで、一番広いコンポーネントに合わせる。
     * @param c1 コンポーネント１
     * @param c2 コンポーネント２
     * @param c3 コンポーネント３
     */
	public static void adjustPreferedWidth(JComponent c1, JComponent c2,
			JComponent c3) {
		JComponent[] components = { c1, c2, c3 };
		adjustPreferedWidth(components);
	}
	
    /**
     * コンポーネントの幅を調整する。コンポーネントの配列で、一番広いコンポーネントに合わせる。
     * @param components 調整対象のコンポーネントの配列
     */
	public static void adjustPreferedWidth(JComponent components[])
	{

		// Fewer than two components leaves nothing to equalize; a null element causes a
		// NullPointerException.
		if (components == null || components.length < 2)
			return;

		Dimension size[] = new Dimension[components.length];
		int w = Integer.MIN_VALUE;

		for (int i = 0; i < components.length; i++) {
			// Original sizes are kept so the second pass can restore each height; with widths 80
			// and 120 and heights 20 and 30, both become 120 wide while keeping heights 20 and 30.
			size[i] = components[i].getPreferredSize();
			if (w < size[i].width) {
				w = size[i].width;
			}
		}

		for (int i = 0; i < components.length; i++) {
			components[i].setPreferredSize(new Dimension(w, size[i].height));
		}

	}
	
	/**
     * コンポーネントの幅、高さを調整する。コンポーネントの配列で、一番大きい幅と高さに合わせる。
     * @param components 調整対象のコンポーネントの配列
     */
	public static void adjustPreferedSize(JComponent components[])
	{

		if (components == null || components.length < 2)
			return;

		Dimension size[] = new Dimension[components.length];
		int w = Integer.MIN_VALUE;
		int h = Integer.MIN_VALUE;

		for (int i = 0; i < components.length; i++) {
			size[i] = components[i].getPreferredSize();
			if (w < size[i].width) {
				w = size[i].width;
			}
			
			if (h < size[i].height) {
				h = size[i].height;
			}
		}

		for (int i = 0; i < components.length; i++) {
			// With the same example, both components become 120 by 30.
			components[i].setPreferredSize(new Dimension(w, h));
		}

	}

    /**
     * コンポーネントの高さを調整する。コンポーネントの配列で、一番高いコンポーネントに合わせる。
     * @param components 調整対象のコンポーネントの配列
     */
	public static void adjustPreferdHeight(JComponent components[])
	{

		if (components == null || components.length < 2)
			return;

		Dimension size[] = new Dimension[components.length];
		int h = Integer.MIN_VALUE;

		for (int i = 0; i < components.length; i++) {
			size[i] = components[i].getPreferredSize();

			if (h < size[i].height) {
				h = size[i].height;
			}
		}

		for (int i = 0; i < components.length; i++) {
			components[i].setPreferredSize(new Dimension(size[i].width, h));
		}

	}

}
