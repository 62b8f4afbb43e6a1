/*
 * Tests two steps of CannyEdgeDetector directly, without the window. The Gaussian step must keep a
 * flat picture unchanged wherever its filter lies wholly inside, and hysteresis must keep only
 * weak pixels joined to a strong one.
 */
package com.quararia.jipt.processing;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CannyEdgeDetectorTest
{
	@Test
	public void gaussianKeepsAFlatPictureUpToItsLastRowsAndColumns()
	{
		int[][][] flat = new int[8][8][4];
		Arrays.stream(flat).flatMap(Arrays::stream).forEach(pixel -> Arrays.fill(pixel, 100));

		int[][][] blurred = CannyEdgeDetector.applyGaussian(flat);

		// two pixels from the border the 5 x 5 filter sees only the picture
		for (int row = 2; row < 6; row++)
		{
			for (int col = 2; col < 6; col++)
			{
				// Only channel 1 is checked.
				assertEquals("pixel " + row + "," + col, 100, blurred[row][col][1]);
			}
		}
	}

	@Test
	public void hysteresisKeepsOnlyTheWeakPixelsJoinedToAStrongOne()
	{
		// 20 is strong and 8 weak: the 8 at the top left joins 20 diagonally through the 8 below
		// it and stays, while the 8 at the top right touches nothing and goes; the 3 touches 20
		// yet is dropped, so it falls below the weak level.
		double[][] values = {{8, 0, 0, 0, 8}, {0, 8, 0, 0, 0}, {0, 0, 20, 0, 0}, {0, 0, 0, 3, 0}};
		double[][][] imgData = new double[4][5][4];
		for (int row = 0; row < 4; row++)
		{
			for (int col = 0; col < 5; col++)
			{
				Arrays.fill(imgData[row][col], values[row][col]);
			}
		}

		double[][][] edges = CannyEdgeDetector.thresholdByHysteresis(imgData);

		double[][] expected = {{255, 0, 0, 0, 0}, {0, 255, 0, 0, 0}, {0, 0, 255, 0, 0}, {0, 0, 0, 0, 0}};
		for (int row = 0; row < 4; row++)
		{
			for (int col = 0; col < 5; col++)
			{
				// A delta of 0 asks for exact values.
				assertEquals("pixel " + row + "," + col, expected[row][col], edges[row][col][1], 0);
			}
		}
	}
}
