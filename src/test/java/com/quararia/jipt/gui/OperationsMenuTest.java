/*
 * Tests each item of the Operations menu through the running window, and a few operators directly.
 * Most tests show a gray picture, click the item through apply and compare the new picture's
 * pixels with values worked out by hand. Items that ask for a value go through enter, which fills
 * the input window and presses its button, and the Fourier item is checked in the two windows it
 * opens. Gray pictures hold one value in all three channels, so assertGray can compare one number
 * for each pixel.
 */
package com.quararia.jipt.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quararia.jipt.processing.FastWaveletTransformer;
import com.quararia.jipt.processing.LaplacianSharpener;
import com.quararia.jipt.util.PixelExtractor;

import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OperationsMenuTest extends MenuTestSupport
{
	/**
	 * One pixel of 200 in the middle of a black 5 x 5 picture.
	 */
	private static final int[][] SPOT = {{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 200, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}};
	/**
	 * The middle pixel and its four direct neighbours at 200.
	 */
	private static final int[][] CROSS = {{0, 0, 0, 0, 0}, {0, 0, 200, 0, 0}, {0, 200, 200, 200, 0}, {0, 0, 200, 0, 0}, {0, 0, 0, 0, 0}};

	/** The picture with every value v turned into 200 - v. */
	private static int[][] negative(int[][] values)
	{
		// 200 becomes 0 and 0 becomes 200, turning a spot into a hole.
		return Arrays.stream(values).map(row -> Arrays.stream(row).map(value -> 200 - value).toArray()).toArray(int[][]::new);
	}

	private static int[][] pixels(int[][][] imgData)
	{
		// Row-major list of the pixel arrays themselves, not copies, which lets a test compare a
		// pixel by identity.
		return Arrays.stream(imgData).flatMap(Arrays::stream).toArray(int[][]::new);
	}

	/** Opens the item's input window, types the value and presses its button. */
	private Window enter(String label, String title, String value) throws Exception
	{
		click(label);
		// The input window is found by its title once it shows.
		Window input = window(title);
		SwingUtilities.invokeAndWait(() ->
		{
			// The first text field and the first button found in the window are used.
			find(input, JTextField.class).setText(value);
			find(input, JButton.class).doClick();
		});
		return input;
	}

	@Test
	public void gaussianNoiseMovesEachPixelByAtMostSixty() throws Exception
	{
		int[][] flat = new int[8][8];
		Arrays.stream(flat).forEach(row -> Arrays.fill(row, 128));
		showGui(grayPicture(flat));

		int[][][] noisy = apply("Add Gaussian Noise");

		boolean changed = false;
		for (int[] pixel : pixels(noisy))
		{
			assertEquals(255, pixel[0]);
			// Every pixel must stay within 60 of 128, stay gray and stay opaque, and at least one
			// must change.
			assertTrue(Math.abs(pixel[1] - 128) <= 60);
			assertTrue(pixel[1] == pixel[2] && pixel[2] == pixel[3]);
			changed |= pixel[1] != 128;
		}
		assertTrue(changed);
	}

	@Test
	public void blurGivesTheMeanOfTheNeighboursInside() throws Exception
	{
		showGui(grayPicture(new int[][] {{0, 30, 60}, {90, 120, 150}, {180, 210, 240}}));

		// Each value is the mean of the pixel and its neighbours inside the picture: the corner
		// gives (0 + 30 + 90 + 120) / 4 = 60, the top middle (0 + 30 + 60 + 90 + 120 + 150) / 6 =
		// 75 and the centre 1080 / 9 = 120.
		assertGray(new int[][] {{60, 75, 90}, {105, 120, 135}, {150, 165, 180}}, apply("Blur - Spatial Averaging"));
	}

	@Test
	public void sobelBrightensTheEdgeWhereItLies() throws Exception
	{
		showGui(grayPicture(new int[][] {{0, 0, 0, 200, 200, 200}, {0, 0, 0, 200, 200, 200}, {0, 0, 0, 200, 200, 200},
				{0, 0, 0, 200, 200, 200}, {0, 0, 0, 200, 200, 200}, {0, 0, 0, 200, 200, 200}}));

		// The step lies between columns 2 and 3, and the middle rows show both columns beside it
		// at 255; the first and last rows are fixed as the operator gives them.
		int[] edge = {0, 0, 255, 255, 0, 0};
		assertGray(new int[][] {{0, 0, 255, 0, 0, 0}, edge, edge, edge, edge, {0, 0, 255, 255, 255, 0}}, apply("Detect Edges - Sobel"));
	}

	@Test
	public void cannyOutlinesASquareAndADiamondInThinLines() throws Exception
	{
		int[][] shapes = new int[20][34];
		for (int row = 0; row < 20; row++)
		{
			for (int col = 0; col < 34; col++)
			{
				// An 8 x 8 square in rows 6 to 13 and columns 4 to 11, and a diamond of radius 6
				// centred on row 10, column 24.
				boolean inside = row >= 6 && row < 14 && col >= 4 && col < 12 || Math.abs(row - 10) + Math.abs(col - 24) <= 6;
				shapes[row][col] = inside ? 200 : 0;
			}
		}
		showGui(grayPicture(shapes));

		int[][][] edges = apply("Detect Edges - Canny");

		// where the step lies halfway between two pixels, both are kept
		String[] expected = {"..................................", "..................................", "..................................",
				"..................................", "........................#.........", ".......##.............#####.......",
				"....########.........##...##......", "....#......#........##.....##.....", "....#......#.......##.......##....",
				"...##......##......#.........#....", "...##......##.....##.........##...", "....#......#.......#.........#....",
				"....#......#.......##.......##....", "....########........##.....##.....", ".......##............##...##......",
				"......................#####.......", "........................#.........", "..................................",
				"..................................", ".................................."};
		// '#' stands for 255 and '.' for 0.
		int[][] expectedValues = Arrays.stream(expected).map(row -> row.chars().map(mark -> mark == '#' ? 255 : 0).toArray()).toArray(int[][]::new);
		assertGray(expectedValues, edges);
	}

	@Test
	public void fourierTransformShowsMagnitudeAndInverseBesideThePicture() throws Exception
	{
		// Red channels, used as the expected inverse: 0x64 is 100, 0x8c 140, 0x78 120, 0xa0 160,
		// 0x96 150, 0x6e 110 and 0x82 130.
		Image original = picture(new int[][] {{0x640000, 0x8c1020, 0x780000, 0xa00000}, {0x96ffff, 0x6e0000, 0x820000, 0x8c0000},
				{0x780000, 0xa00000, 0x640000, 0x960000}, {0x8c0000, 0x6e0000, 0x960000, 0x780000}});
		showGui(original);

		click("Discrete Fourier Transform");

		int[][][] magnitude = shownIn(window("Fourier Magnitude Image"));
		for (int[] pixel : pixels(magnitude))
		{
			// Comparing by identity is possible because pixels keeps the arrays themselves; only
			// magnitude[2][2] may reach 255.
			assertTrue(pixel[1] < 255 || pixel == magnitude[2][2]);
		}
		assertEquals(255, magnitude[2][2][1]);
		assertGray(new int[][] {{100, 140, 120, 160}, {150, 110, 130, 140}, {120, 160, 100, 150}, {140, 110, 150, 120}},
				shownIn(window("Inverse Fourier Image")));
		// The main window keeps the same picture object, so the transform shows its results only
		// in the two windows.
		assertTrue(gui.getDisplayedImage() == original);
	}

	@Test
	public void waveletPutsApproximationAndDetailsInTheQuarters() throws Exception
	{
		// Pairs of columns give the approximation 20, 120 and 220; rows are alike, so the
		// horizontal and diagonal details are 0, and the vertical detail is 0 except for the
		// middle pair, (20 - 220 + 20 - 220) / 4 = -100, in column 1 of the bottom half.
		int[][] halves = {{20, 20, 20, 220, 220, 220}, {20, 20, 20, 220, 220, 220}, {20, 20, 20, 220, 220, 220}, {20, 20, 20, 220, 220, 220}};
		showGui(grayPicture(halves));

		int[][][] wavelet = apply("Fast Wavelet Transform");

		// The top-right quarter holds a detail of 0, so this is the shade every zero detail takes
		// after scaling.
		int flat = wavelet[0][3][1];
		assertTrue(wavelet[0][0][1] < wavelet[0][1][1] && wavelet[0][1][1] < wavelet[0][2][1]);
		assertArrayEquals(wavelet[0][0], wavelet[1][0]);
		for (int row = 0; row < 4; row++)
		{
			for (int col = 0; col < 6; col++)
			{
				boolean approximationOrEdge = row < 2 && col < 3 || row >= 2 && col == 1;
				assertTrue(approximationOrEdge || wavelet[row][col][1] == flat);
			}
		}
		assertNotEquals(flat, wavelet[2][1][1]);
	}

	@Test
	public void waveletStretchesItsValuesFromBlackToWhite()
	{
		// Approximation 102.5, horizontal and vertical details 47.5, diagonal 2.5; the expected
		// values fit a stretch of 2.5 to 0 and 102.5 to 255, with (47.5 - 2.5) / 100 * 255 =
		// 114.75 rounded to 115.
		assertGray(new int[][] {{255, 115}, {115, 0}}, PixelExtractor.getPixelData(new FastWaveletTransformer().transform(grayPicture(new int[][] {{200, 100}, {100, 10}}))));
	}

	@Test
	public void waveletKeepsAnOddSize()
	{
		// 5 x 7 is paired into 3 x 4 blocks, whose 6 x 8 result is cut back to the picture's size.
		int[][][] wavelet = PixelExtractor.getPixelData(new FastWaveletTransformer().transform(grayPicture(new int[5][7])));

		assertEquals(5, wavelet.length);
		assertEquals(7, wavelet[0].length);
	}

	@Test
	public void grayScaleTakesTheMeanOfTheChannels() throws Exception
	{
		showGui(picture(new int[][] {{0x1e3c5a, 0x0a0a0b}}));

		// 0x1e3c5a has channels 30, 60 and 90, mean 60; 0x0a0a0b gives 31 / 3, shown as 10.
		assertGray(new int[][] {{60, 10}}, apply("Gray Scale"));
	}

	@Test
	public void histogramEqualizationSpreadsTheValues() throws Exception
	{
		showGui(grayPicture(new int[][] {{0, 50}, {100, 200}}));

		// Each of the four values appears once, so the share up to each is a quarter more: 255
		// times 0.25, 0.5, 0.75 and 1 gives 63.75, 127.5, 191.25 and 255, rounded to 64, 128, 191
		// and 255.
		assertGray(new int[][] {{64, 128}, {191, 255}}, apply("Histogram Equalization"));
	}

	@Test
	public void invertColorsInvertsEachChannel() throws Exception
	{
		showGui(picture(new int[][] {{0x0a141e}}));

		// 255 minus 10, 20 and 30.
		assertArrayEquals(new int[] {255, 245, 235, 225}, apply("Invert Colors")[0][0]);
	}

	@Test
	public void lowPassFilterAboveThePictureSizeGivesItsRedChannelBack() throws Exception
	{
		showGui(picture(new int[][] {{0x64ff00, 0x8c0000, 0x7800ff}, {0x960000, 0x6e00ff, 0x820000}}));
		Image before = gui.getDisplayedImage();

		Window input = enter("Low Pass Filter", "Low Pass Filter", "100");

		// Read without waiting, because doClick runs the button's listeners before the
		// invokeAndWait in enter returns.
		assertGray(new int[][] {{100, 140, 120}, {150, 110, 130}}, PixelExtractor.getPixelData(gui.getDisplayedImage()));
		assertTrue(gui.getDisplayedImage() != before);
		closeInput(input);
	}

	@Test
	public void lowPassFilterWithASmallFrequencySmooths() throws Exception
	{
		// A checkerboard of 0 and 250; after a low frequency every value must move well away from
		// both.
		showGui(grayPicture(new int[][] {{0, 250, 0, 250}, {250, 0, 250, 0}, {0, 250, 0, 250}, {250, 0, 250, 0}}));

		enter("Low Pass Filter", "Low Pass Filter", "1");

		for (int[] pixel : pixels(PixelExtractor.getPixelData(gui.getDisplayedImage())))
		{
			assertTrue(pixel[1] > 20 && pixel[1] < 230);
		}
	}

	@Test
	public void closeKeepsTheSpotAndRemovesTheHole() throws Exception
	{
		showGui(grayPicture(negative(SPOT)));

		// Closing the hole in the 200 field leaves it all 200.
		assertGray(negative(new int[5][5]), apply("Morphology - Close"));
	}

	@Test
	public void dilateGrowsASpotIntoACross() throws Exception
	{
		showGui(grayPicture(SPOT));

		// The spot grows into the middle pixel and its four neighbours.
		assertGray(CROSS, apply("Morphology - Dilate"));
	}

	@Test
	public void erodeGrowsAHoleIntoACross() throws Exception
	{
		showGui(grayPicture(negative(SPOT)));

		assertGray(negative(CROSS), apply("Morphology - Erode"));
	}

	@Test
	public void openRemovesASpot() throws Exception
	{
		showGui(grayPicture(SPOT));

		// Opening removes the lone spot and leaves all black.
		assertGray(new int[5][5], apply("Morphology - Open"));
	}

	@Test
	public void resizeInterpolatesBetweenPixels() throws Exception
	{
		showGui(grayPicture(new int[][] {{0, 100}, {200, 40}}));

		Window input = enter("Resize - Bilinear Interpolation", "Image Resize Input", "200");

		// 200 percent turns 2 x 2 into 4 x 4; new values lie halfway, e.g. (0 + 100) / 2 = 50 and
		// (0 + 100 + 200 + 40) / 4 = 85, and the last row and column repeat the ones before them.
		assertGray(new int[][] {{0, 50, 100, 100}, {100, 85, 70, 70}, {200, 120, 40, 40}, {200, 120, 40, 40}},
				PixelExtractor.getPixelData(gui.getDisplayedImage()));
		closeInput(input);
	}

	@Test
	public void laplacianSharpensTheBordersOfAFlatPictureAlike() throws Exception
	{
		int[][] flat = new int[4][4];
		Arrays.stream(flat).forEach(row -> Arrays.fill(row, 100));
		showGui(grayPicture(flat));

		assertGray(new int[][] {{255, 200, 200, 255}, {200, 100, 100, 200}, {200, 100, 100, 200}, {255, 200, 200, 255}},
				apply("Sharpen - Laplacian"));
	}

	@Test
	public void laplacianStrengthWeighsTheFilter()
	{
		int[][] flat = new int[4][4];
		Arrays.stream(flat).forEach(row -> Arrays.fill(row, 100));

		// At strength 0.5 the border gains half as much as in the menu test: edges 150 instead of
		// 200, and corners 200, where the menu test sees them held at 255.
		assertGray(new int[][] {{200, 150, 150, 200}, {150, 100, 100, 150}, {150, 100, 100, 150}, {200, 150, 150, 200}},
				PixelExtractor.getPixelData(new LaplacianSharpener(0.5).transform(grayPicture(flat))));
	}

	/** Closing an input window closes only that window. */
	private void closeInput(Window input) throws Exception
	{
		// The close event is sent on the event thread, as a user closing the window would send it.
		SwingUtilities.invokeAndWait(() -> input.dispatchEvent(new WindowEvent(input, WindowEvent.WINDOW_CLOSING)));

		assertFalse(input.isDisplayable());
		assertTrue(gui.isDisplayable());
	}
}
