/*
 * Adds roughly Gaussian noise by summing three uniform draws on [0,40) and subtracting their mean
 * of 60. The noise therefore lies in [-60,60) and centres on 0. Each noisy channel value is
 * clamped to 0..255, and channel 0 is set to 255.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.Random;

/**
 * Adds noise by summing 3 uniform distributions.
 * Look at Wiki for explanation on this transform.
 *
 */
public class GaussianNoiseAdder extends ImageOperator {

  private static final double SIGMA = 20;

  @Override
  public Image transform(Image image) {

    int[][][] imgData = PixelExtractor.getPixelData(image);

    int numRows = imgData.length;
    int numCols = imgData[0].length;

    double[][][] noisyImg = new double[numRows][numCols][4];

    Random random = new Random();
    double X = 40;
    // Each draw averages X/2, so three draws average 3X/2 = 60, and subtracting that centres the
    // noise at 0.
    double mean = 3*X/2;
    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {

        // The three draws are made once per pixel, so all three colour channels of a pixel receive
        // the same noise value.
        double rand1 = random.nextDouble() * X;
        double rand2 = random.nextDouble() * X;
        double rand3 = random.nextDouble() * X;

        noisyImg[row][col][0] = 255;
        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          double noise = rand1 + rand2 + rand3 - mean;

          // The result is clamped at both ends; for example, 250 plus noise 20 becomes 255, and 10
          // plus noise -30 becomes 0.
          if (noise + imgData[row][col][colorIndex] > 255) {
            noisyImg[row][col][colorIndex] = 255;
          } else if (noise + imgData[row][col][colorIndex] < 0) {
            noisyImg[row][col][colorIndex] = 0;
          } else {
            noisyImg[row][col][colorIndex] = noise + imgData[row][col][colorIndex];
          }
        }

      }
    }

    int[] imgDataOneD = PixelExtractor.toOneDImg(noisyImg);
    image = new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));

    return image;

  }

}
