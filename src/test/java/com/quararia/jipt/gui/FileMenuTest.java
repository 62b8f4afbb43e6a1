/*
 * Tests the File menu through the running window. Starting through Main must show a window with
 * its menus and items in a fixed order and no picture. Open must show the pixels of a chosen PNG,
 * and Save must write the shown picture, here after Invert Colors, to a PNG whose pixels read back
 * unchanged. File dialogs are answered by setting the chooser's file and approving it on the event
 * thread.
 */
package com.quararia.jipt.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quararia.jipt.main.Main;
import com.quararia.jipt.util.PixelExtractor;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMenuTest extends MenuTestSupport
{
	/**
	 * Each test gets a fresh folder, which is deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startOpensTheMainWindowWithItsMenus()
	{
		Main.main(new String[0]);
		// Main.main can return before its window shows, so the frames are polled until a showing
		// ImageProcessingGui appears.
		gui = (ImageProcessingGui) waitFor(() -> Arrays.stream(Frame.getFrames())
				.filter(frame -> frame instanceof ImageProcessingGui && frame.isShowing()).findFirst().orElse(null));

		List<String> labels = new ArrayList<>();
		for (MenuElement menu : gui.getJMenuBar().getSubElements())
		{
			labels.add(((JMenu) menu).getText());
			// A JMenu's first sub element is its popup menu, whose sub elements are the items, so
			// the list has each menu's label followed by its items in order.
			for (MenuElement item : menu.getSubElements()[0].getSubElements())
			{
				labels.add(((JMenuItem) item).getText());
			}
		}
		assertEquals(Arrays.asList("File", "Open", "Save", "Operations", "Add Gaussian Noise", "Blur - Spatial Averaging",
				"Detect Edges - Sobel", "Detect Edges - Canny", "Discrete Fourier Transform", "Fast Wavelet Transform", "Gray Scale",
				"Histogram Equalization", "Invert Colors", "Low Pass Filter", "Morphology - Close", "Morphology - Dilate",
				"Morphology - Erode", "Morphology - Open", "Resize - Bilinear Interpolation", "Sharpen - Laplacian"), labels);
		assertNull(gui.getDisplayedImage());
	}

	@Test
	public void openShowsTheChosenPicture() throws Exception
	{
		File file = folder.newFile("picture.png");
		// The picture has no alpha, so each pixel reads back with alpha 255; 0x123456 gives 0x12,
		// 0x34 and 0x56.
		ImageIO.write(picture(new int[][] {{0xff0000, 0x00ff00}, {0x0000ff, 0x123456}}), "png", file);
		showGui(null);

		choose("Open", file);

		// The open runs after the dialog closes, so the test waits until a picture is shown.
		int[][][] shown = PixelExtractor.getPixelData(waitFor(gui::getDisplayedImage));
		assertArrayEquals(new int[][][] {{{255, 255, 0, 0}, {255, 0, 255, 0}}, {{255, 0, 0, 255}, {255, 0x12, 0x34, 0x56}}}, shown);
	}

	@Test
	public void saveWritesThePictureShown() throws Exception
	{
		showGui(picture(new int[][] {{0x102030, 0xfffefd}}));
		int[][][] inverted = apply("Invert Colors");
		File file = new File(folder.getRoot(), "saved.png");

		choose("Save", file);

		// Inverting gives 255 minus each colour channel: 0x10 becomes 0xef and 0xfe becomes 1.
		assertArrayEquals(new int[][][] {{{255, 0xef, 0xdf, 0xcf}, {255, 0, 1, 2}}}, inverted);
		// The file must hold exactly the pixels that were shown.
		assertArrayEquals(inverted, PixelExtractor.getPixelData(ImageIO.read(file)));
	}

	/** Clicks the item, chooses the file in its dialog and waits for the listener to finish. */
	private void choose(String label, File file) throws Exception
	{
		click(label);
		// The chooser is polled for until its dialog shows, because click only queues the click.
		JFileChooser chooser = fileChooser();
		// Swing components are changed on the event thread; approving the selection closes the
		// dialog and lets the listener go on.
		SwingUtilities.invokeAndWait(() ->
		{
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The empty task runs only after the events queued before it, so the listener's work is
		// done before the test reads the file or the picture.
		SwingUtilities.invokeAndWait(() -> {});
	}
}
