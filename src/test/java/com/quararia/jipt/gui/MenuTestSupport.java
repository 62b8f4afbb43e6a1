/*
 * Helpers that drive the main window as the tests need. showGui builds the window on the event
 * thread, click finds a menu item by its label and queues its click, and apply waits for the shown
 * picture to change and returns its pixels. waitFor polls up to 30 seconds and is used by window
 * and fileChooser to find what the actions open, with find searching the component tree. After
 * each test every window is disposed, so the next test starts with none.
 */
package com.quararia.jipt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Drives the main window as a user would: menu items found by their labels and
 * clicked, pictures made by the tests and read back through PixelExtractor.
 */
abstract class MenuTestSupport
{
	/**
	 * Set by showGui, or by a subclass; click and apply read it.
	 */
	protected ImageProcessingGui gui;

	@After
	public void closeWindows() throws Exception
	{
		// Disposes every window, including dialogs and picture windows left by the test, on the
		// event thread.
		SwingUtilities.invokeAndWait(() ->
		{
			for (Window window : Window.getWindows())
			{
				window.dispose();
			}
		});
	}

	/** A picture of 0xRRGGBB values, as read from a file. */
	protected static BufferedImage picture(int[][] rgb)
	{
		// Width is the length of the first row and height the number of rows, so all rows must be
		// as long as the first; TYPE_INT_RGB makes each pixel read back with alpha 255.
		BufferedImage image = new BufferedImage(rgb[0].length, rgb.length, BufferedImage.TYPE_INT_RGB);
		for (int row = 0; row < rgb.length; row++)
		{
			for (int col = 0; col < rgb[0].length; col++)
			{
				image.setRGB(col, row, rgb[row][col]);
			}
		}
		return image;
	}

	protected static BufferedImage grayPicture(int[][] values)
	{
		int[][] rgb = new int[values.length][values[0].length];
		for (int row = 0; row < values.length; row++)
		{
			for (int col = 0; col < values[0].length; col++)
			{
				// Multiplying by 0x010101 copies the value into all three channels, e.g. 200 gives
				// 0xc8c8c8.
				rgb[row][col] = values[row][col] * 0x010101;
			}
		}
		return picture(rgb);
	}

	protected void showGui(Image image) throws Exception
	{
		// invokeAndWait makes sure the window exists and shows its picture when showGui returns.
		SwingUtilities.invokeAndWait(() ->
		{
			gui = new ImageProcessingGui();
			gui.setVisible(true);
			if (image != null)
			{
				gui.setDisplayedImage(image);
			}
		});
	}

	protected void click(String label)
	{
		for (MenuElement menu : gui.getJMenuBar().getSubElements())
		{
			for (MenuElement item : menu.getSubElements()[0].getSubElements())
			{
				if (((JMenuItem) item).getText().equals(label))
				{
					// The click is queued, not waited for: an item that opens a modal dialog would
					// block until the dialog closes, and the test thread must stay free to answer
					// it.
					SwingUtilities.invokeLater(((JMenuItem) item)::doClick);
					return;
				}
			}
		}
		fail("no menu item " + label);
	}

	/** Clicks the item and gives the pixels of the picture it shows then. */
	protected int[][][] apply(String label)
	{
		Image before = gui.getDisplayedImage();
		click(label);
		// The change is found by identity, so an operation must show a new Image object or this
		// waits until the time runs out.
		return PixelExtractor.getPixelData(waitFor(() -> gui.getDisplayedImage() != before ? gui.getDisplayedImage() : null));
	}

	protected static <T> T waitFor(Supplier<T> found)
	{
		// Polls every 20 ms until the supplier gives a value other than null, for at most 30
		// seconds; on timeout fail throws, so the null return after it is not reached.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			T value = found.get();
			if (value != null)
			{
				return value;
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
		return null;
	}

	protected static Window window(String title)
	{
		return waitFor(() ->
		{
			for (Window window : Window.getWindows())
			{
				// Only frames and dialogs have titles; other windows get null and never match.
				String windowTitle = window instanceof Frame ? ((Frame) window).getTitle() : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
				if (window.isShowing() && title.equals(windowTitle))
				{
					return window;
				}
			}
			return null;
		});
	}

	protected static JFileChooser fileChooser()
	{
		return waitFor(() ->
		{
			for (Window window : Window.getWindows())
			{
				// Only showing windows are searched, so a chooser in a window that is no longer
				// showing is passed over.
				JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
				if (chooser != null)
				{
					return chooser;
				}
			}
			return null;
		});
	}

	/**
	 * Depth first: the first match in component order is returned, and a child's subtree is
	 * searched before the next sibling.
	 */
	protected static <T extends Component> T find(Container container, Class<T> type)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				return type.cast(component);
			}
			T found = component instanceof Container ? find((Container) component, type) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The pixels of the picture shown in a window of ImageDisplay. */
	protected static int[][][] shownIn(Window window)
	{
		// Takes the icon of the first JLabel in the window.
		return PixelExtractor.getPixelData(((ImageIcon) find(window, JLabel.class).getIcon()).getImage());
	}

	/** Channels 1 to 3 of every pixel must be the expected value, alpha 255. */
	protected static void assertGray(int[][] expected, int[][][] actual)
	{
		assertEquals(expected.length, actual.length);
		assertEquals(expected[0].length, actual[0].length);
		for (int row = 0; row < expected.length; row++)
		{
			for (int col = 0; col < expected[0].length; col++)
			{
				for (int colorIndex = 0; colorIndex < 4; colorIndex++)
				{
					// The message names the pixel and channel, so a failure points at the place it
					// fails; channel 0 must always be 255.
					assertEquals("pixel " + row + "," + col + " channel " + colorIndex, colorIndex == 0 ? 255 : expected[row][col], actual[row][col][colorIndex]);
				}
			}
		}
	}
}
