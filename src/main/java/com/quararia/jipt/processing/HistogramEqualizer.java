package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * Uhh just look at the Wiki, though I'm pretty sure this doesn't exactly work, as the associated
 * histogram still looks sketchy.
 */
public class HistogramEqualizer extends ImageOperator {

  @Override
  public Image transform(Image image) {

    int[][][] imgData = PixelExtractor.getPixelData(image);
    int numRows = imgData.length;
    int numCols = imgData[0].length;

    int numPixels = numRows * numCols;
    // output scale: how many pixels are we to map to
    // input scale: descrete domain of ints where img intensities lie

    double[][] histogram = new double[3][256];
    int[][] s = new int[3][256];

    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {
        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          int intensity = imgData[row][col][colorIndex];
          // Intensities are used as indices, so each must be in 0..255.
          histogram[colorIndex - 1][intensity] += 1;
        }
      }
    }

    for (int histogramIndex = 0; histogramIndex < 3; histogramIndex++) {
      for (int bin = 0; bin < 256; bin++) {
        // Dividing by the pixel count turns counts into probabilities that sum to 1 per channel.
        histogram[histogramIndex][bin] = histogram[histogramIndex][bin] / numPixels;
      }
    }

    // s[bin] = round(255 × cumulative probability up to bin). If half the pixels are 0, s[0] =
    // round(127.5) = 128, and the last occupied bin maps to 255. Each channel is equalized
    // separately.
    for (int histogramIndex = 0; histogramIndex < 3; histogramIndex++) {
      for (int bin = 0; bin < 256; bin++) {
        double cdfTotal = 0;
        for (int i = 0; i <= bin; i++) {
          cdfTotal += 255 * histogram[histogramIndex][i];
        }
        s[histogramIndex][bin] = (int) Math.round(cdfTotal);
      }
    }

    // slaps new histogram onto image
    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {
        for (int i = 1; i < 4; i++) {
          // Each value is replaced through its own channel's lookup table.
          imgData[row][col][i] = s[i - 1][imgData[row][col][i]];
        }
      }
    }

    int[] imgDataOneD = PixelExtractor.toOneDImg(imgData);
    return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
  }
}
