/*
 * Performs morphological erosion with a cross-shaped mask. Each output colour channel is the
 * minimum of that channel over the pixel and its in-bounds neighbours above, left, below and
 * right. Results go into a separate array, so an eroded pixel never affects its neighbours'
 * results; channel 0 is set to 255.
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
 * Don't get it?
 * Check the wiki page on Morphological Image processing
 */
public class Eroder extends ImageOperator {

  @Override
  public Image transform(Image image) {

    // B = cross-shaped mask: the pixel and its four direct neighbours

    int[][][] imgData = PixelExtractor.getPixelData(image);

    int numRows = imgData.length;
    int numCols = imgData[0].length;

    int[][][] erodedImageData = new int[numRows][numCols][4];

    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {

        ArrayList<int[]> toConsider = new ArrayList<int[]>();
        toConsider.add(imgData[row][col]);

        // Edge pixels use fewer values; a corner pixel compares only itself and two neighbours.
        if (row != 0) {
          toConsider.add(imgData[row - 1][col]);
        }

        if (col != 0) {
          toConsider.add(imgData[row][col - 1]);
        }

        if (row != numRows - 1) {
          toConsider.add(imgData[row + 1][col]);
        }

        if (col != numCols - 1) {
          toConsider.add(imgData[row][col + 1]);
        }

        erodedImageData[row][col][0] = 255;
        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          int[] toConsiderArray = new int[toConsider.size()];

          int count = 0;
          for (Iterator<int[]> i = toConsider.iterator(); i.hasNext();) {
            int color = i.next()[colorIndex];
            toConsiderArray[count] = color;
            count++;
          }

          // After sorting, element 0 is the minimum; the values 40, 90 and 10 give 10.
          Arrays.sort(toConsiderArray);
          erodedImageData[row][col][colorIndex] = toConsiderArray[0];
        }
      }
    }

    int[] imgDataOneD = PixelExtractor.toOneDImg(erodedImageData);
    image = new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));

    return image;
  }

}
