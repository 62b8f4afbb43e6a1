/*
 * Blurs a picture with a box filter: pixels are read into a row, column and channel block, each
 * RGB channel is averaged over the in-bounds 3 x 3 window, alpha is made opaque, and the result is
 * rebuilt as an image.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * This blurer gives each pixel the mean of its 3 x 3 neighborhood, counting at
 * the borders only the neighbors inside the image.
 */
public class Blurer extends ImageOperator{

	@Override
	public Image transform(Image image) {

		int[][][] imgData = PixelExtractor.getPixelData(image);

		int numRows = imgData.length;
		int numCols = imgData[0].length;
		double[][][] blurredImageData = new double[numRows][numCols][4];

		for(int row = 0; row < numRows; row++){
			for(int col = 0; col < numCols; col++){
				int numNeighbors = 0;
				// Clamping the window bounds shrinks it at the edges, so a corner pixel averages 4
				// pixels, an edge pixel 6 and an interior one 9.
				for(int neighborRow = Math.max(row - 1, 0); neighborRow <= Math.min(row + 1, numRows - 1); neighborRow++){
					for(int neighborCol = Math.max(col - 1, 0); neighborCol <= Math.min(col + 1, numCols - 1); neighborCol++){
						numNeighbors++;
						for(int colorIndex = 1; colorIndex < 4; colorIndex++){
							blurredImageData[row][col][colorIndex] += imgData[neighborRow][neighborCol][colorIndex];
						}
					}
				}
				// Alpha is set to 255 rather than averaged, so the output is fully opaque.
				blurredImageData[row][col][0] = 255;
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					blurredImageData[row][col][colorIndex] /= numNeighbors;
				}
			}
		}
		int[] imgDataOneD = PixelExtractor.toOneDImg(blurredImageData);
		Image blurredImage = new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
		return blurredImage;
	}
}
