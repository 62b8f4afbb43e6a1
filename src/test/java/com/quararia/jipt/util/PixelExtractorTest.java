/*
 * Tests that PixelExtractor's conversions undo each other and that toOneDImg rounds channels and
 * holds them between 0 and 255.
 */
package com.quararia.jipt.util;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

import org.junit.Test;

public class PixelExtractorTest
{
	@Test
	public void pixelsComeBackFromAnOperatorsImage()
	{
		int[][][] imgData = {{{255, 1, 2, 3}, {255, 250, 128, 0}, {255, 7, 8, 9}}, {{255, 10, 20, 30}, {255, 0, 0, 0}, {255, 255, 255, 255}}};

		// A 3 x 2 picture made from the row-major pixels must read back as the same block.
		Image image = new Container().createImage(new MemoryImageSource(3, 2, PixelExtractor.toOneDImg(imgData), 0, 3));

		assertArrayEquals(imgData, PixelExtractor.getPixelData(image));
	}

	@Test
	public void valuesOutsideTheRangeAreHeldAndDoNotRunIntoTheNextChannel()
	{
		// -20.4 rounds to -20 and is held at 0, 300 held at 255, 12.5 rounds to 13, or 0x0d; 254.6
		// gives 255, and both -0.4 and NaN round to 0.
		assertArrayEquals(new int[] {0xff00ff0d, 0xffff0000}, PixelExtractor.toOneDImg(new double[][][] {{{255, -20.4, 300, 12.5}, {255, 254.6, -0.4, Double.NaN}}}));
		// -5 is held at 0 and 256 at 255.
		assertArrayEquals(new int[] {0xff00ff00}, PixelExtractor.toOneDImg(new int[][][] {{{255, -5, 256, 0}}}));
	}
}
