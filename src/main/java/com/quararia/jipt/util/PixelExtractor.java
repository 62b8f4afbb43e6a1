package com.quararia.jipt.util;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.util.Arrays;

/**
 * Converts between images and blocks of image data, int[row][col][4] with
 * index 0 alpha and 1 to 3 red, green and blue.
 */
public class PixelExtractor
{
	/**
	 * Gets the block of image data of the given image, waiting for the image to
	 * be loaded.
	 * 
	 * @param image
	 *            image to read
	 * @return block of image data, each channel between 0 and 255
	 */
	public static int[][][] getPixelData(Image image)
	{
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
		try
		{
			grabber.grabPixels();
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}

		int numRows = grabber.getHeight();
		int numCols = grabber.getWidth();
		int[] pixels = (int[]) grabber.getPixels();
		int[][][] imgData = new int[numRows][numCols][4];
		for (int row = 0; row < numRows; row++)
		{
			for (int col = 0; col < numCols; col++)
			{
				for (int colorIndex = 0; colorIndex < 4; colorIndex++)
				{
					imgData[row][col][colorIndex] = (pixels[row * numCols + col] >> (24 - 8 * colorIndex)) & 0xff;
				}
			}
		}

		return imgData;
	}

	/**
	 * Converts a block of image data to the row-major ARGB pixels that a
	 * MemoryImageSource takes.
	 * 
	 * @param imgData
	 *            block of image data
	 * @return one pixel a value, each channel held between 0 and 255
	 */
	public static int[] toOneDImg(int[][][] imgData)
	{
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		double[][][] doubleImgData = new double[numRows][numCols][];
		for (int row = 0; row < numRows; row++)
		{
			for (int col = 0; col < numCols; col++)
			{
				doubleImgData[row][col] = Arrays.stream(imgData[row][col]).asDoubleStream().toArray();
			}
		}

		return toOneDImg(doubleImgData);
	}

	/**
	 * Converts a block of image data to the row-major ARGB pixels that a
	 * MemoryImageSource takes.
	 * 
	 * @param imgData
	 *            block of image data
	 * @return one pixel a value, each channel rounded and held between 0 and 255
	 */
	public static int[] toOneDImg(double[][][] imgData)
	{
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		int[] pixels = new int[numRows * numCols];
		for (int row = 0; row < numRows; row++)
		{
			for (int col = 0; col < numCols; col++)
			{
				int pixel = 0;
				for (int colorIndex = 0; colorIndex < 4; colorIndex++)
				{
					long channel = Math.round(imgData[row][col][colorIndex]);
					pixel = (pixel << 8) | (int) Math.max(0, Math.min(255, channel));
				}
				pixels[row * numCols + col] = pixel;
			}
		}

		return pixels;
	}
}
