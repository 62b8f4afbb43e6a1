/*
 * Inverts the three color channels of every pixel in the extracted array in place, then builds an
 * image of the same size from it.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * This color invertor is applied to an image.
 */
public class ColorInvertor extends ImageOperator{

	@Override
	public Image transform(Image image) {
		int[][][] imgData = PixelExtractor.getPixelData(image);
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		for(int row =0; row < numRows; row++){
			for(int col = 0; col < numCols; col++){
				// Starting at 1 leaves channel 0, alpha, unchanged; a value of 200 becomes 55.
				for(int channel = 1; channel < 4; channel++){
					int invertedColor = 255 - imgData[row][col][channel];
					imgData[row][col][channel] = invertedColor;
				}
			}
		}
		int[] imgDataOneD = PixelExtractor.toOneDImg(imgData);
		return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
	}
}
