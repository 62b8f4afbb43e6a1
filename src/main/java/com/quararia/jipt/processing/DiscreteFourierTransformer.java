/*
 * Builds a centred Fourier magnitude image of the input and, as a check, a reconstruction from the
 * inverse transform, and shows both in windows. transform first multiplies each pixel by
 * (-1)^(row+col) so the zero frequency lands mid-image. It then builds the 2D transform as two
 * passes of coefficient-matrix products, one along each row of channel 1 and then one along each
 * column. Finally it takes the magnitude, log-compresses it and rescales it to 0..255.
 * getFourierInverse reverses the passes with conjugate coefficients, divides by the pixel count
 * and undoes the sign shift. Pixel arrays are indexed [row][col][channel], with channel 0 forced
 * to 255.
 */
package com.quararia.jipt.processing;

import com.quararia.jipt.gui.ImageDisplay;
import com.quararia.jipt.math.Complex;
import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * This class brought me much pain. Pretty much from start to finish.
 * Enter at your own risk.
 */
public class DiscreteFourierTransformer extends ImageOperator {

  /**
   * Returns the input image unchanged; its results appear only through ImageDisplay, once as the
   * magnitude image and once as the inverse reconstruction. Cost grows with rows*cols*(rows+cols),
   * since each pass is a plain matrix-vector product.
   */
  @Override
  public Image transform(Image image) {
    int[][][] imgData = PixelExtractor.getPixelData(image);
    int numImgRows = imgData.length;
    int numImgCols = imgData[0].length;

    // Multiplying by (-1)^(row+col) moves the zero-frequency term from (0,0) to (rows/2, cols/2),
    // so low frequencies show in the centre. For example, a value of 100 at (0,1) becomes -100.
    double[][][] shiftedImgData = shiftPeriod(imgData);

    
    // Compute DFT matrix
    Complex[][] rowCoefMatrix = getOneDimFourierCoefMatrix(numImgCols, false);
    // Each row of channel 1 is multiplied by the cols-by-cols coefficient matrix, giving
    // dftMatrix[row][u] as the sum over x of e^(j2*pi*u*x/cols) * f(row,x).
    Complex[][] dftMatrix = computeDFTMatrixRows(shiftedImgData, rowCoefMatrix);

    Complex[][] colCoefMatrix = getOneDimFourierCoefMatrix(numImgRows, false);
    // Transforming every column of the row results completes the separable 2D transform; rows and
    // columns each use a square matrix of their own length.
    dftMatrix = computeDFTMatrixCols(dftMatrix, colCoefMatrix);
    
    // Get the magnitude matrix of the DFT
    double[][] dftMagMatrix = getDFTMagnitudeMatrix(dftMatrix);
    
    // log(1+|F|) compresses the huge centre term so that weaker frequencies stay visible; a
    // magnitude of 0 maps to 0 and 99 maps to about 4.6.
    dftMagMatrix = logMagnitudeData(dftMagMatrix);
    // After this step the smallest log magnitude is 0 and the largest is 255.
    dftMagMatrix = scaleMagnitudeData(dftMagMatrix);

    double[][][] fourierImageData = new double[numImgRows][numImgCols][4];

    for (int row = 0; row < numImgRows; row++) {
      for (int col = 0; col < numImgCols; col++) {

        // All three colour channels get the same value, so the magnitude image is gray.
        fourierImageData[row][col][0] = 255;

        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {

          // The clamp keeps every value within 0..255 before the conversion to int.
          if (dftMagMatrix[row][col] < 0) {
            fourierImageData[row][col][colorIndex] = 0;
          } else if (dftMagMatrix[row][col] > 255) {
            fourierImageData[row][col][colorIndex] = 255;
          } else {
            fourierImageData[row][col][colorIndex] = dftMagMatrix[row][col];
          }

        }
      }
    }

    int[][][] fourierImageDataInt = toInt(fourierImageData);
    int[] imgDataOneD = PixelExtractor.toOneDImg(fourierImageDataInt);

    // The scan width equals numImgCols, so the flat array is read row by row as a numImgCols-wide,
    // numImgRows-high image.
    Image fourierImage =
        new Container().createImage(new MemoryImageSource(numImgCols, numImgRows, imgDataOneD, 0, numImgCols));
    
    // The inverse passes allocate new arrays instead of writing into dftMatrix, so the matrix used
    // above for the magnitude image is left as it was.
    this.showInverseFourierImage(dftMatrix, "Inverse Fourier Image");

    ImageDisplay.displayImage(fourierImage, "Fourier Magnitude Image");
    
    return image;
  }

  /**
   * Inverse fourier data.
   */
  public int[][][] getFourierInverse(Complex[][] dftMatrix) {
    int numRows = dftMatrix.length;
    int numCols = dftMatrix[0].length;
    
    Complex[][] coefMatrix;
    // Columns are inverted first and rows second, the reverse of the forward order, each pass
    // using the conjugate coefficients produced by forInverse = true.
    coefMatrix = getOneDimFourierCoefMatrix(numRows, true);
    dftMatrix = computeDFTMatrixCols(dftMatrix, coefMatrix);
    
    coefMatrix = getOneDimFourierCoefMatrix(numCols, true);

    dftMatrix = computeInverseDFTMatrixRows(dftMatrix, coefMatrix);

    double[][][] spatialImgData = new double[numRows][numCols][4];

    for (int i = 0; i < numRows; i++) {
      for (int j = 0; j < numCols; j++) {
        spatialImgData[i][j][0] = 255;
        for (int k = 1; k < 4; k++) {
          // Forward and inverse sums each contribute a factor per dimension, so the raw round trip
          // is numRows*numCols times too large; a 4x4 image comes back 16 times too large without
          // this division. Only the real part is kept, and that one value goes into all three
          // colour channels.
          spatialImgData[i][j][k] = dftMatrix[i][j].getReal() / (numRows * numCols);
        }
      }
    }
    
    // Even after iFFT, we must shift the image data, as R_shift(R_shift(f((x,y)) = f(x,y)
    spatialImgData = shiftPeriod(spatialImgData); 
    // Here values are back in the unshifted domain, because applying the (-1)^(row+col) factor
    // twice multiplies by 1.
    int[][][] spatialImgDataInt = toInt(spatialImgData);

    return spatialImgDataInt;
  }
  
  /**
   * Displays inverse fourier image.
   */
  protected void showInverseFourierImage(Complex[][] dftMatrix, String title) {
    int numRows = dftMatrix.length;
    int numCols = dftMatrix[0].length;
    // The reconstruction has the same dimensions as dftMatrix, which the image source below uses
    // as width numCols and height numRows.
    int[][][] spatialImgData = this.getFourierInverse(dftMatrix);
    
    int[] imgDataOneD = PixelExtractor.toOneDImg(spatialImgData);

    Image spatialImage =
        new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
    ImageDisplay.displayImage(spatialImage, title);

  }

  /**
   * Each entry is sqrt(re^2 + im^2); for example, 3+4j gives 5.
   */
  public static double[][] getDFTMagnitudeMatrix(Complex[][] dftMatrix) {
    int rows = dftMatrix.length;
    int cols = dftMatrix[0].length;

    double[][] magMatrix = new double[rows][cols];

    for (int u = 0; u < rows; u++) {
      for(int v = 0; v < cols; v++) {
        double magnitude = Math.sqrt((dftMatrix[u][v].getReal()*dftMatrix[u][v].getReal()) + 
                    (dftMatrix[u][v].getImaginary()*dftMatrix[u][v].getImaginary()));
        magMatrix[u][v] = magnitude;
      }
    }
    
    return magMatrix;
  }
  
  /**
   * This is the squared magnitude without the square root, so 3+4j gives 25.
   */
  public static double[][] getDFTPowerSpectrumMatrix(Complex[][] dftMatrix) {
    int rows = dftMatrix.length;
    int cols = dftMatrix[0].length;

    double[][] powerSpectrumMatrix = new double[rows][cols];

    for (int u = 0; u < rows; u++) {
      for(int v = 0; v < cols; v++) {
        powerSpectrumMatrix[u][v] = 
            Math.pow(dftMatrix[u][v].getReal(), 2) + Math.pow(dftMatrix[u][v].getImaginary(), 2); 
      }
    }
    
    return powerSpectrumMatrix;  
  }

  /**
   * Log scales each value in the input matrix.
   */
  protected static double[][] logMagnitudeData(double[][] magnitudeData) {
    int numRows = magnitudeData.length;
    int numCols = magnitudeData[0].length;
    // c is a fixed multiplier of 1, which leaves the natural log unscaled.
    double c = 1;

    double[][] logImgData = new double[numRows][numCols];
    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col = col + 1) {
        // Adding 1 maps a zero magnitude to 0 rather than to negative infinity, and keeps every
        // non-negative input finite.
        logImgData[row][col] = c * Math.log(1 + magnitudeData[row][col]);
      }
    }
    return logImgData;
  }

  /**
   * Rescale data between [0 and 255]
   */
  protected static double[][] scaleMagnitudeData(double[][] magnitudeData) {
    int numImgRows = magnitudeData.length;
    int numImgCols = magnitudeData[0].length;

    // The minimum and maximum both start at the first element, which is why the else-if below can
    // skip the max check once a value sets a new min.
    double min = magnitudeData[0][0];
    double max = magnitudeData[0][0];

    for (int row = 0; row < numImgRows; row++) {
      for (int col = 0; col < numImgCols; col = col + 1) {
        if (magnitudeData[row][col] < min) {
          min = magnitudeData[row][col];
        } else if (magnitudeData[row][col] > max) {
          max = magnitudeData[row][col];
        }
      }
    }

    double K = 255;
    double[][] scaledImgData = new double[numImgRows][numImgCols];
    for (int row = 0; row < numImgRows; row++) {
      for (int col = 0; col < numImgCols; col = col + 1) {
        // This maps values linearly onto 0..255. With min 2 and max 12, the value 7 becomes 255 *
        // 5/10 = 127.5.
        scaledImgData[row][col] = K * ((magnitudeData[row][col] - min) / (max - min));
      }
    }

    return scaledImgData;
  }

  /**
   * Row shift period from the standard Fourier coordinate system to one more appropriate.
   */
  protected static double[][][] shiftPeriod(int[][][] imgData) {
    // This overload creates a new double array from int pixels, while the double overload below
    // changes its argument in place. Only channels 1..3 get the sign flip; at (1,2) the factor is
    // -1, so 200 becomes -200.
    int numImgRows = imgData.length;
    int numImgCols = imgData[0].length;

    double[][][] shiftedImgData = new double[numImgRows][numImgCols][4];

    for (int row = 0; row < numImgRows; row++) {
      for (int col = 0; col < numImgCols; col++) {
        shiftedImgData[row][col][0] = 255;
        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          shiftedImgData[row][col][colorIndex] = imgData[row][col][colorIndex] * Math.pow(-1, row+col);
        }
      }
    }
    return shiftedImgData;
  }

  protected static Complex[][] computeDFTMatrixRows(double[][][] imgData,
      Complex[][] coefMatrix) {
    int rows = imgData.length;
    int cols = imgData[0].length;

    Complex[][] dftMatrix = new Complex[rows][cols];

    for (int row = 0; row < rows; row++) {
      double[] rowIntensities = new double[cols];

      // Only color channel 1 is transformed
      for (int col = 0; col < cols; col++) {
        // Channels 2 and 3 therefore have no effect on either the magnitude image or the
        // reconstruction.
        rowIntensities[col] = imgData[row][col][1];
      }

      Complex[] F = multComplexMatrixByRealVector(coefMatrix, rowIntensities);
      dftMatrix[row] = F;
    }

    return dftMatrix;
  }
  
  /**
   * Each row of complex data is multiplied by the coefficient matrix, the complex-input version of
   * computeDFTMatrixRows.
   */
  protected static Complex[][] computeInverseDFTMatrixRows(Complex[][] fourierData, Complex[][] coefMatrix) {
    int rows = fourierData.length;
    int cols = fourierData[0].length;

    Complex[][] dftMatrix = new Complex[rows][cols];

    for (int row = 0; row < rows; row++) {
      Complex[] rowVals = fourierData[row];

      Complex[] F = multComplexMatrixByComplexVector(coefMatrix, rowVals);
      dftMatrix[row] = F;
    }

    return dftMatrix;
  }

  protected static Complex[][] computeDFTMatrixCols(Complex[][] fourierData, Complex[][] coefMatrix) {
    int rows = fourierData.length;
    int cols = fourierData[0].length;

    Complex[][] dftMatrix = new Complex[rows][cols];

    // Each column is copied into a vector, multiplied by the rows-by-rows coefficient matrix, and
    // the results are written back into the same column of a new array.
    for (int col = 0; col < cols; col++) {

      Complex[] colVals = new Complex[rows];
      for (int row = 0; row < rows; row++) {
          colVals[row] = fourierData[row][col];
      }

      Complex[] F = multComplexMatrixByComplexVector(coefMatrix, colVals);

      for (int row = 0; row < rows; row++) {
        dftMatrix[row][col] = F[row];
      }
    }

    
    return dftMatrix;
  }

  /**
   * This needs a square matrix whose size equals the vector length, because the result length is
   * taken from the column count while one entry is filled per row.
   */
  protected static Complex[] multComplexMatrixByComplexVector(Complex[][] matrix,
                                                              Complex[] vector) {
    int rows = matrix.length;
    int cols = matrix[0].length;

    double newReal;
    double newImaginary;
    
    Complex[] newComplexVec = new Complex[cols];
    for (int row = 0; row < rows; row++) {
      
      Complex complexRowSum = new Complex(0, 0);
      for (int col = 0; col < cols; col++) {
        // (a+bj)(c+dj) = (ac-bd) + (ad+bc)j; for example, (1+2j)(3+4j) gives -5+10j.
        newReal = (matrix[row][col].getReal() * vector[col].getReal()) - (matrix[row][col].getImaginary() * vector[col].getImaginary());
        newImaginary = (matrix[row][col].getReal() * vector[col].getImaginary()) + (vector[col].getReal() * matrix[row][col].getImaginary());

        Complex tmpComplex = new Complex(newReal, newImaginary);
        complexRowSum =  complexRowSum.addComplex(tmpComplex); 
      }
      
      newComplexVec[row] = complexRowSum;
    }

    return newComplexVec;

  }

  /**
   * This builds an M-by-M matrix with entry [u][x] = cos(theta) + j*sin(theta). For M=4 and u=x=1,
   * theta is pi/2, so the forward entry is j and the inverse entry is -j.
   */
  protected static Complex[][] getOneDimFourierCoefMatrix(int M, boolean forInverse) {
    int inverseCoef = forInverse ? -1 : 1;
    Complex[][] fCoef = new Complex[M][M];

    // computes e^(j2*pi*u*x/M), with the exponent negated for the inverse
    for (int u = 0; u < M; u++) {
      for (int x = 0; x < M; x++) {
        // inverseCoef * 2 * Math.PI becomes a double before u and x are multiplied in, so u*x is
        // never computed as an int.
        double angle_radians = inverseCoef * 2 * Math.PI * u * x / M;
        fCoef[u][x] = new Complex(Math.cos(angle_radians), Math.sin(angle_radians));
      }
    }

    return fCoef;
  }

  protected static Complex[] multComplexMatrixByRealVector(Complex[][] complexMatrix,
                                                           double[] realVector) {
    int rows = complexMatrix.length;
    int cols = complexMatrix[0].length;

    Complex[] newComplexVec = new Complex[cols];

    for (int row = 0; row < rows; row++) {
      Complex complexRowSum = new Complex(0, 0);
      for (int col = 0; col < cols; col++) {
        // Scaling each complex coefficient by the real intensity and summing gives the row's
        // transform without any imaginary input terms.
        Complex tmpComplex = complexMatrix[row][col].multiplyByReal(realVector[col]);
        complexRowSum =  complexRowSum.addComplex(tmpComplex); 
      }
      newComplexVec[row] = complexRowSum;
    }

    return newComplexVec;
  }

  /**
   * Row shift period, from the standard Fourier coordinate system to one more appropriate to
   * computer vision.
   */
  protected static double[][][] shiftPeriod(double[][][] dftData) {
    // Changes dftData in place and returns the same array; calling it twice restores the original
    // values, because (-1)^(2(row+col)) = 1.
    int numImgRows = dftData.length;
    int numImgCols = dftData[0].length;

    for (int row = 0; row < numImgRows; row++) {
      for (int col = 0; col < numImgCols; col++) {
        dftData[row][col][0] = 255;
        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          dftData[row][col][colorIndex] =
              dftData[row][col][colorIndex] * Math.pow(-1, (col + row));
        }
      }
    }

    return dftData;
  }

  /**
   * Creates a padded image, as specified by p = 2M and q = 2N.
   * 
   * In general, padding with 0's means that we don't introduce any new frequencies.
   */
  protected int[][][] padImageForFourier(int[][][] imgData) {
    // Padding doubles each dimension, with P as the width and Q as the height, so a 3-row,
    // 5-column image becomes 6 rows by 10 columns. The original pixels fill the top-left corner.
    int numImgRows = imgData.length;
    int numImgCols = imgData[0].length;

    int P = 2 * numImgCols;
    int Q = 2 * numImgRows;

    int[][][] paddedImgData = new int[Q][P][4];

    // Copy over the original image data
    for (int row = 0; row < numImgRows; row++) {
      for (int col = 0; col < numImgCols; col++) {
        for (int colorIndex = 0; colorIndex < 4; colorIndex++) {
          paddedImgData[row][col][colorIndex] = imgData[row][col][colorIndex];
        }
      }
    }

    // Fill in the right columns of the paddedImgData with zeroes
    for (int col = numImgCols; col < P; col++) {
      for (int row = 0; row < Q; row++) {

        paddedImgData[row][col][0] = 255;

        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          paddedImgData[row][col][colorIndex] = 0;
        }
      }
    }

    // Fill in the rest of the paddedImgData rows with zeroes
    for (int row = numImgRows; row < Q; row++) {
      for (int col = 0; col < P; col++) {

        paddedImgData[row][col][0] = 255;

        for (int colorIndex = 1; colorIndex < 4; colorIndex++) {
          paddedImgData[row][col][colorIndex] = 0;
        }
      }
    }

    return paddedImgData;
  }

  /**
   * Removes the padding from the input image data, assumes data has been properly padded by
   * {@link #padImageForFourier}
   */
  protected int[][][] unPadImageAfterFourier(int[][][] imgData) {
    // Halving each dimension keeps only the top-left quadrant; an odd size is truncated, so 7 rows
    // become 3.
    int numRows = imgData.length / 2;
    int numCols = imgData[0].length / 2;

    int[][][] unPaddedImgData = new int[numRows][numCols][4];
    for (int row = 0; row < numRows; row++) {
      for (int col = 0; col < numCols; col++) {
        for (int colorIndex = 0; colorIndex < 4; colorIndex++) {
          unPaddedImgData[row][col][colorIndex] = imgData[row][col][colorIndex];
        }
      }
    }

    return unPaddedImgData;
  }
}
