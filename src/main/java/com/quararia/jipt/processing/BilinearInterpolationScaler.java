package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * This sclaer scales an image using bilinear interpolation.
 * 
 *
 */
public class BilinearInterpolationScaler extends ResizeImageOperator {
	
	public BilinearInterpolationScaler(){
		super();
	}
	
	public BilinearInterpolationScaler(int resizePercent){
		super(resizePercent);
	}

	@Override
	public Image transform(Image image){
		int[][][] imgData = PixelExtractor.getPixelData(image);
		int numRows = imgData.length;
		int numCols= imgData[0].length;
		double scaleFactor = (double) this.getResizePercent() / 100;
		//determine which pixels from the old image can be used to calculate the new scaled image
		double mapFactor = 1 / scaleFactor;
		//now we can determine the height and width of the new scaled image
		int newNumRows = (int) Math.floor(numRows * scaleFactor);
		int newNumCols = (int) Math.floor(numCols * scaleFactor);
		int[][][] scaledImgData = new int[newNumRows][newNumCols][4];
		for(int row = 0; row < newNumRows; row++){
			//get the rows in the old image we are going to use for calculations
			int rowFloor = (int) Math.floor(row * mapFactor);
			int rowCeiling = rowFloor + 1;
			//use this becaue there is no next row
			if(rowCeiling >= numRows){
				rowCeiling = rowFloor;
			}
			//get the distances between x and the floor and x and the ceiling
			double rowDistance1 = (row * mapFactor) - rowFloor;
			// The two weights always sum to 1; at 1.5 both are 0.5, so the result stays within the
			// range of the four source values.
			double rowDistance2 = 1 - rowDistance1;

			for(int col = 0; col< newNumCols; col++){
				//get the columns in the old image we are going to use for calculations
				int colFloor = (int) Math.floor(col * mapFactor);
				int colCeiling = colFloor + 1;
				//use this becaue there is no next column
				if(colCeiling >= numCols){
					colCeiling = colFloor;
				}
				//get the distances between x and the floor and x and the ceiling
				double colDistance1 = (col * mapFactor) - colFloor;
				double colDistance2 = 1 - colDistance1;
				//do not change the ALPHA channel
				scaledImgData[row][col][0] = 255;
				//get the RGB values for the scaled image using bilinear interpolation
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					double upperLeftColor = imgData[rowFloor][colFloor][colorIndex];
					double upperRightColor = imgData[rowFloor][colCeiling][colorIndex];
					double lowerLeftColor = imgData[rowCeiling][colFloor][colorIndex];
					double lowerRightColor = imgData[rowCeiling][colCeiling][colorIndex];
					double rowInterp1 = (upperLeftColor * rowDistance2) + (lowerLeftColor * rowDistance1);
					double rowInterp2 = (upperRightColor * rowDistance2) + (lowerRightColor * rowDistance1);
					// The cast truncates, so 127.9 becomes 127.
					scaledImgData[row][col][colorIndex] = (int) ((rowInterp1 * colDistance2) + (rowInterp2 * colDistance1));
				}
			}
		}
		int[] imgDataOneD = PixelExtractor.toOneDImg(scaledImgData);
		return new Container().createImage(new MemoryImageSource(newNumCols, newNumRows, imgDataOneD, 0, newNumCols));
	}

}
