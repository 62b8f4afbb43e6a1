/*
 * Finds edges with the Canny method and handles each of the three color channels separately.
 * transform extracts the pixel data, blurs it with a 5x5 Gaussian and takes Sobel gradients from
 * SobelEdgeDetector. It turns those gradients into a magnitude and a direction per pixel and
 * channel, then snaps each direction to one of four axes. Non-maximum suppression then thins edges
 * along those axes, and hysteresis thresholding keeps strong pixels plus the weak ones linked to
 * them. The helpers pass plain row-column-channel arrays from step to step.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.ArrayDeque;

public class CannyEdgeDetector extends ImageOperator{

	private static final long serialVersionUID = 1L;

	@Override
	public Image transform(Image image) {

		//get the height and width of the imgData array
		int[][][] imgData = PixelExtractor.getPixelData(image);
		// These are read before any stage runs, and the output image is built with them.
		int numRows = imgData.length;
		int numCols = imgData[0].length;

		// Blurring first keeps pixel noise from giving strong Sobel responses; both gradients
		// below read the blurred data.
		imgData = applyGaussian(imgData); 
		int[][][] gx = SobelEdgeDetector.applyVerticalSobel(imgData);
		int[][][] gy = SobelEdgeDetector.applyHorizontalSobel(imgData);
		// The ratio must be taken before squaring, because squaring drops the signs of gx and gy
		// and the angle depends on them.
		double[][][] gyDividedByGx = divideImgData(gy, gx);
		gx = squareImgData(gx);
		gy = squareImgData(gy);

		// The magnitude per channel is sqrt(gx^2 + gy^2); for example, gx = 3 and gy = 4 give 5.
		int[][][] magnitudeSum = addImageData(gx, gy);
		double[][][] magnitudeSumSqrt = squareRootImgData(magnitudeSum);	

		double[][][] imgAngles = inverseTanImgData(gyDividedByGx);
		directions[][][] quantizedImgAngles = quantizeImgAngles(imgAngles);

		double[][][] supressedNonMaxima = supressNonMaxima(magnitudeSumSqrt, quantizedImgAngles);

		double [][][] thresholdedImgData = thresholdByHysteresis(supressedNonMaxima);
		int[][][] thresholdedImgDataInt = toInt(thresholdedImgData);

		int[] imgDataOneD = PixelExtractor.toOneDImg(thresholdedImgDataInt);

		return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
	}

	/**
	 * These are the four axes a gradient angle is snapped to; each one picks the pair of neighbors
	 * compared during non-maximum suppression.
	 */
	private static enum directions{
		W_E, NW_SE, N_S, NE_SW
	}

	/**
	 * Maps each channel's angle in degrees to one of four 45-degree sectors centered on 0, 45, 90
	 * and 135 and their opposites. For example, 10 gives W_E, 50 gives NE_SW, 80 gives N_S and -40
	 * gives NW_SE. The result has 3 slots per pixel, indexed by colorIndex - 1, because alpha has
	 * no angle.
	 */
	private static directions[][][] quantizeImgAngles(double[][][] imgData){
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		directions[][][] data = new directions[numRows][numCols][3];
		for(int row = 0; row < numRows; row++){
			for(int col = 0; col<numCols; col++){
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					if(((imgData[row][col][colorIndex] >= -22.5) && (imgData[row][col][colorIndex] <= 22.5)) || ((imgData[row][col][colorIndex] >= 157.5) || (imgData[row][col][colorIndex] <= -157.5))){//west to east
						data[row][col][colorIndex - 1] = directions.W_E;

					}
					else if(((imgData[row][col][colorIndex] > 112.5) && (imgData[row][col][colorIndex] < 157.5)) || ((imgData[row][col][colorIndex] > -67.5) && (imgData[row][col][colorIndex] < -22.5))){//northwest to southeast
						data[row][col][colorIndex - 1] = directions.NW_SE;
					}
					else if(((imgData[row][col][colorIndex] >= 67.5) && (imgData[row][col][colorIndex] <= 112.5)) || ((imgData[row][col][colorIndex] >= -112.5) && (imgData[row][col][colorIndex] <= -67.5))){//north to south
						data[row][col][colorIndex - 1] = directions.N_S;
					}
					else if(((imgData[row][col][colorIndex] > 22.5) && (imgData[row][col][colorIndex] < 67.5)) || ((imgData[row][col][colorIndex] > -157.5) && (imgData[row][col][colorIndex] < -112.5))){//northeast to southwest
						data[row][col][colorIndex - 1] = directions.NE_SW;
					}
				}
			}
		}
		return data;

	}

	/**
	 * Zeroes a channel value when either neighbor along its axis is strictly larger, which thins a
	 * wide edge to its ridge; if the neighbors are only equal, the value is kept. Comparisons read
	 * magnitude, while writes go to gN, which has one pixel of padding, hence the +1 offsets.
	 */
	private static double[][][] supressNonMaxima(double[][][] magnitude, directions[][][] quantizedAngles){
		int numRows = magnitude.length;
		int numCols = magnitude[0].length;
		double[][][] gN = magnitude;
		gN = padImageAllSides(gN, 1); //will be used to get the neighbors of a pixel
		// Outermost rows and columns are skipped, so border pixels keep their magnitude and every
		// neighbor index stays inside magnitude.
		for(int row = 1; row < numRows-1; row++){
			for(int col = 1; col < numCols-1; col++){
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					switch(quantizedAngles[row][col][colorIndex - 1]){ 
					case W_E:
						if((magnitude[row][col-1][colorIndex] > magnitude[row][col][colorIndex]) || (magnitude[row][col+1][colorIndex] > magnitude[row][col][colorIndex])){
							gN[row + 1][col + 1][colorIndex] = 0;
						}

						break;
					case NW_SE:
						if((magnitude[row - 1][col - 1][colorIndex] > magnitude[row][col][colorIndex]) || (magnitude[row + 1][col + 1][colorIndex] > magnitude[row][col][colorIndex])){
							gN[row + 1][col + 1][colorIndex] = 0;
						}

						break;
					case N_S:
						if((magnitude[row - 1][col][colorIndex] > magnitude[row][col][colorIndex]) || (magnitude[row + 1][col][colorIndex] > magnitude[row][col][colorIndex])){
							gN[row + 1][col + 1][colorIndex] = 0;
						}

						break;
					case NE_SW:
						if((magnitude[row - 1][col + 1][colorIndex] > magnitude[row][col][colorIndex]) || (magnitude[row + 1][col - 1][colorIndex] > magnitude[row][col][colorIndex])){
							gN[row + 1][col + 1][colorIndex] = 0;
						}

					default:
						break;
					}
				}
			}
		}
		// Removes the padding by way of int data, since unPadImageAllSides is called with an int
		// array here.
		int[][][] gNInt = toInt(gN);
		gNInt = unPadImageAllSides(gNInt, 1);
		return toDouble(gNInt);
	}

	/**
	 * A channel value of 13 or more is strong, a value from 5 up to below 13 is weak, and a lower
	 * value is dropped. Strong pixels seed a stack, and each pixel popped from it promotes weak
	 * 8-neighbors in the same channel, which are pushed in turn. For example, a chain of 20, 8, 8
	 * survives, while an isolated 8 becomes 0.
	 */
	public static double[][][] thresholdByHysteresis(double[][][] imgData){
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		double highThreshold = 13; 
		double lowThreshold = 5;
		double[][][] gNH = new double[numRows][numCols][4];
		double[][][] gNL = new double[numRows][numCols][4];
		ArrayDeque<int[]> edgePixels = new ArrayDeque<int[]>(); //strong pixels, and the weak ones joined to them
		for(int row = 0; row < numRows; row++){
			for(int col = 0; col < numCols; col++){
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					if(imgData[row][col][colorIndex] < highThreshold){
						gNH[row][col][colorIndex] = 0;
					}
					else{
						gNH[row][col][colorIndex] = imgData[row][col][colorIndex];
						edgePixels.push(new int[]{row, col, colorIndex});
					}

					// gNL keeps weak values only. For a strong or too-low value it gets 0 minus
					// gNH, which is zero or negative, so the flood fill below never picks it up.
					if((imgData[row][col][colorIndex] < lowThreshold) || ((gNH[row][col][colorIndex] > 0))){
						gNL[row][col][colorIndex] = gNL[row][col][colorIndex] - gNH[row][col][colorIndex];
					}
					else{
						gNL[row][col][colorIndex] = imgData[row][col][colorIndex];
					}

				}
			}
		}
		while(!edgePixels.isEmpty()){ //a weak pixel among the 8 neighbors of an edge pixel becomes an edge pixel too
			int[] edgePixel = edgePixels.pop();
			int colorIndex = edgePixel[2];
			for(int row = Math.max(edgePixel[0] - 1, 0); row <= Math.min(edgePixel[0] + 1, numRows - 1); row++){
				for(int col = Math.max(edgePixel[1] - 1, 0); col <= Math.min(edgePixel[1] + 1, numCols - 1); col++){
					// A promoted pixel gets gNH equal to its gNL, so this test fails on later
					// visits and each weak pixel is pushed at most once, which ends the loop.
					if((gNL[row][col][colorIndex] > 0) && (gNL[row][col][colorIndex] > gNH[row][col][colorIndex])){
						gNH[row][col][colorIndex] = gNL[row][col][colorIndex];
						edgePixels.push(new int[]{row, col, colorIndex});
					}
				}
			}
		}
		// Every kept edge, strong or promoted, is set to full intensity.
		for(int row = 0; row < numRows; row++){
			for(int col = 0; col < numCols; col++){
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					if(gNH[row][col][colorIndex] > 0){
						gNH[row][col][colorIndex] = 255;
					}
				}
			}
		}

		return gNH;
	}

	/**
	 * Smooths each channel with a 5x5 integer kernel whose weights sum to 159, so scaling by 1/159
	 * leaves a flat region of 100 at 100. After the 2-pixel padding, the window at padded rows
	 * row..row+4 and columns col..col+4 is centered on the original pixel. The sizes are read
	 * before padding, so the result keeps the original size.
	 */
	public static int[][][] applyGaussian(int[][][] imgData){
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		int[][][] resultImgData = new int[numRows][numCols][4];
		double gausCoef = (double) 1/159; //normalizes by the sum of the filter weights
		int[][] gaussFilter = new int[5][5];
		gaussFilter[0][0] = 2;
		gaussFilter[0][1] = 4;
		gaussFilter[0][2] = 5;
		gaussFilter[0][3] = 4;
		gaussFilter[0][4] = 2;

		gaussFilter[1][0] = 4;
		gaussFilter[1][1] = 9;
		gaussFilter[1][2] = 12;
		gaussFilter[1][3] = 9;
		gaussFilter[1][4] = 4;

		gaussFilter[2][0] = 5;
		gaussFilter[2][1] = 12;
		gaussFilter[2][2] = 15;
		gaussFilter[2][3] = 12;
		gaussFilter[2][4] = 5;

		gaussFilter[3][0] = 4;
		gaussFilter[3][1] = 9;
		gaussFilter[3][2] = 12;
		gaussFilter[3][3] = 9;
		gaussFilter[3][4] = 4;

		gaussFilter[4][0] = 2;
		gaussFilter[4][1] = 4;
		gaussFilter[4][2] = 5;
		gaussFilter[4][3] = 4;
		gaussFilter[4][4] = 2;

		// Padding by 2 lets the 5x5 window cover border pixels without bounds checks.
		imgData = padImageAllSides(imgData, 2);

		for(int row = 0; row<numRows; row++){
			for(int col = 0; col<numCols; col++){
				for(int colorIndex = 1; colorIndex<4; colorIndex++){
					resultImgData[row][col][colorIndex]=(int) Math.round((gausCoef * ((imgData[row][col][colorIndex] * gaussFilter[0][0]) + 
							(imgData[row][col+1][colorIndex] * gaussFilter[0][1]) +
							(imgData[row][col+2][colorIndex] * gaussFilter[0][2]) +
							(imgData[row][col+3][colorIndex] * gaussFilter[0][3]) +
							(imgData[row][col+4][colorIndex] * gaussFilter[0][4]) +
							(imgData[row+1][col][colorIndex] * gaussFilter[1][0])+
							(imgData[row+1][col+1][colorIndex] * gaussFilter[1][1]) +
							(imgData[row+1][col+2][colorIndex] * gaussFilter[1][2]) +
							(imgData[row+1][col+3][colorIndex] * gaussFilter[1][3]) +
							(imgData[row+1][col+4][colorIndex] * gaussFilter[1][4]) +
							(imgData[row+2][col][colorIndex] * gaussFilter[2][0]) +
							(imgData[row+2][col+1][colorIndex] * gaussFilter[2][1]) +
							(imgData[row+2][col+2][colorIndex] * gaussFilter[2][2]) +
							(imgData[row+2][col+3][colorIndex] * gaussFilter[2][3]) +
							(imgData[row+2][col+4][colorIndex] * gaussFilter[2][4]) +
							(imgData[row+3][col][colorIndex] * gaussFilter[3][0]) +
							(imgData[row+3][col+1][colorIndex] * gaussFilter[3][1])+
							(imgData[row+3][col+2][colorIndex] * gaussFilter[3][2]) +
							(imgData[row+3][col+3][colorIndex] * gaussFilter[3][3]) +
							(imgData[row+3][col+4][colorIndex] * gaussFilter[3][4]) +
							(imgData[row+4][col][colorIndex] * gaussFilter[4][0]) +
							(imgData[row+4][col+1][colorIndex] * gaussFilter[4][1]) +
							(imgData[row+4][col+2][colorIndex] * gaussFilter[4][2]) + 
							(imgData[row+4][col+3][colorIndex] * gaussFilter[4][3]) +
							(imgData[row+4][col+4][colorIndex] * gaussFilter[4][4]))
							));
				}
				resultImgData[row][col][0] = 255;
			}
		}
		return resultImgData;
	}

	/**
	 * Turns each channel's gy/gx ratio into an angle in degrees using arctangent, and sets alpha
	 * to 255.
	 */
	private static double[][][] inverseTanImgData(double[][][] imgData){
		int numRows = imgData.length;
		int numCols = imgData[0].length;
		double[][][] data = new double[numRows][numCols][4];
		for(int row = 0; row < numRows; row++){
			for(int col = 0; col < numCols; col++){
				data[row][col][0] = 255;
				for(int colorIndex = 1; colorIndex < 4; colorIndex++){
					data[row][col][colorIndex] = Math.toDegrees(Math.atan(imgData[row][col][colorIndex]));
				}
			}
		}
		return data;
	}

}
