package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * One level of the two-dimensional Haar fast wavelet transform of each color channel: the
 * approximation in the top-left quarter, the horizontal, vertical and diagonal details in the
 * top-right, bottom-left and bottom-right quarters, scaled between 0 and 255 for display.
 */
public class FastWaveletTransformer extends ImageOperator {

  @Override
  public Image transform(Image image) {
    int[][][] imgData = PixelExtractor.getPixelData(image);
    int numRows = imgData.length;
    int numCols = imgData[0].length;

    // an odd last row or column is paired with itself
    int halfRows = (numRows + 1) / 2;
    int halfCols = (numCols + 1) / 2;
    double[][][] waveletData = new double[2 * halfRows][2 * halfCols][4];

    for (int row = 0; row < halfRows; row++) {
      int top = 2 * row;
      int bottom = Math.min(top + 1, numRows - 1);

      for (int col = 0; col < halfCols; col++) {
        int left = 2 * col;
        int right = Math.min(left + 1, numCols - 1);

        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          double topLeft = imgData[top][left][colorIndex];
          double topRight = imgData[top][right][colorIndex];
          double bottomLeft = imgData[bottom][left][colorIndex];
          double bottomRight = imgData[bottom][right][colorIndex];

          waveletData[row][col][colorIndex] = (topLeft + topRight + bottomLeft + bottomRight) / 4;
          waveletData[row][col + halfCols][colorIndex] = (topLeft + topRight - bottomLeft - bottomRight) / 4;
          waveletData[row + halfRows][col][colorIndex] = (topLeft - topRight + bottomLeft - bottomRight) / 4;
          waveletData[row + halfRows][col + halfCols][colorIndex] = (topLeft - topRight - bottomLeft + bottomRight) / 4;
        }
      }
    }

    double[][][] scaledData = scaleColorData(waveletData);

    // an odd size keeps the picture's own size, without the details that fall outside it
    double[][][] waveletImageData = new double[numRows][numCols][];
    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {
        waveletImageData[row][col] = scaledData[row][col];
        waveletImageData[row][col][0] = 255;
      }
    }

    int[] imgDataOneD = PixelExtractor.toOneDImg(waveletImageData);
    return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
  }

}
