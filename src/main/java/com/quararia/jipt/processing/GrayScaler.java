/*
 * Converts the image to gray by replacing each pixel's three colour channels with their mean. The
 * extracted pixel array is changed in place before a new image is built from it, and channel 0 is
 * left untouched.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class GrayScaler extends ImageOperator {

  @Override
  public Image transform(Image image) {
    int[][][] imgData = PixelExtractor.getPixelData(image);

    int numRows = imgData.length;
    int numCols = imgData[0].length;

    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {
        int colorSum = 0;
        // start at 1 to skip channel 0
        for (int channel = 1; channel < 4; channel++) {
          colorSum += imgData[row][col][channel];
        }

        // The cast truncates, so the values 100, 101 and 101 sum to 302 and give 100.67, which
        // becomes 100.
        int grayScaleColor = (int) (colorSum / 3.0);

        for (int channel = 1; channel < 4; channel++) {
          imgData[row][col][channel] = grayScaleColor;
        }
      }
    }

    int[] imgDataOneD = PixelExtractor.toOneDImg(imgData);
    return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
  }

}
