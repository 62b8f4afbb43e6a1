/*
 * Performs grayscale dilation. Each output channel takes the largest value of that channel among
 * the pixel and its up to four edge-sharing neighbors, and alpha is set to 255.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * This dilater is a dilater using a flat 1, 4 connected neighborhood.
 *
 *
 */
public class Dilater extends ImageOperator{

	private static final long serialVersionUID = -3919063262223326622L;

	@Override
	public Image transform(Image image) {

		int[][][] imgData = PixelExtractor.getPixelData(image);

		int numRows = imgData.length;
		int numCols = imgData[0].length;
		// Results go to a separate array so that dilated values never feed into a neighbor's
		// maximum.
		int[][][] dilatedImageData = new int[numRows][numCols][4];

		for(int row = 0; row < numRows; row++){
			for(int col = 0; col < numCols; col++){
				ArrayList<int[]> toConsider = new ArrayList<int[]>();
				toConsider.add(imgData[row][col]);
				// Border pixels get fewer candidates: a corner pixel compares 3 values, an edge
				// pixel 4 and an inner pixel 5.
				if(row != 0){
					toConsider.add(imgData[row - 1][col]);
				}
				if(col != 0){
					toConsider.add(imgData[row][col - 1]);
				}
				if(row != numRows - 1){
					toConsider.add(imgData[row + 1][col]);
				}
				if(col != numCols - 1){
					toConsider.add(imgData[row][col + 1]);
				}
				dilatedImageData[row][col][0] = 255;
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					int[] toConsiderArray = new int[toConsider.size()];
					Iterator<int[]> iterator = toConsider.iterator();
					int count = 0;
					while(iterator.hasNext()){
						int color = (iterator.next())[colorIndex];
						toConsiderArray[count] = color;
						count++;
					}
					// The ascending sort puts the maximum last; for candidates 10, 40 and 25 the
					// result is 40.
					Arrays.sort(toConsiderArray);
					dilatedImageData[row][col][colorIndex] = toConsiderArray[toConsider.size() - 1];
				}
			}
		}
		int[] imgDataOneD = PixelExtractor.toOneDImg(dilatedImageData);
		Image dilatedImage = new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
		return dilatedImage;
	}
}
