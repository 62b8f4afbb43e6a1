package com.quararia.jipt.processing;

import com.quararia.jipt.math.Complex;
import com.quararia.jipt.math.ComplexOperator;
import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * Performs a Fourier Transform on the image data and in the frequency domain
 * applies a low pass filter to the image data. The image data is then inverse
 * fourier transformed and a new image is constructed with those new pixel values.
 */
public class LowPassFilter extends DiscreteFourierTransformer
{
    private double frequency = 0;
    
    public void setFrequency(double frequency)
    {
        this.frequency = frequency;
    }
    
    /**
     * Transforms image by applying a fourier transform to it, filtering out
     * frequencies farther than the set frequency from the center, and
     * transforming it back.
     * 
     * @param image
     *            Image to low pass filter
     * @return an image which is a low pass filtered variant of the input image
     */
    public Image transform(Image image)
    {
        // get the image data
        int[][][] imgData = PixelExtractor.getPixelData(image);
        int numRows = imgData.length;
        int numCols = imgData[0].length;

        // pad the image with extra zeros
        imgData = padImageForFourier(imgData);
        // Later steps work on the padded data, whose sizes are taken as twice the original; the
        // coefficient matrices and the filter are all built from these doubled sizes.
        numRows = numRows * 2;
        numCols = numCols * 2;

        // shift the period of the image by multiplying by -1 ^ (x+y)
        double[][][] shiftedImgData = shiftPeriod(imgData);

        // construct the fourier coef matrix which will be needed to formulate
        // the dft
        Complex[][] coefMatrix = getOneDimFourierCoefMatrix(numCols, false);
        // compute the dft matrix for the rows
        Complex[][] dftMatrix = computeDFTMatrixRows(shiftedImgData, coefMatrix);

        // construct the fourier coef matrix which will be needed to formulate
        // the dft
        coefMatrix = getOneDimFourierCoefMatrix(numRows, false);
        // compute the dft matrix for the cols
        dftMatrix = computeDFTMatrixCols(dftMatrix, coefMatrix);

        // no longer need the fourier coefficient matrix
        coefMatrix = null;

        double[][] lowPassFilter = createLowPassFilter(numRows, numCols, frequency);
        
        ComplexOperator co = new ComplexOperator();
        
        dftMatrix = co.matrixDotProduct(dftMatrix, lowPassFilter);

        // no longer need lowPass filter
        lowPassFilter = null;
        
        // get the inverse of the fourier transform
        imgData = getFourierInverse(dftMatrix);

        // no longer need the dft matrix
        dftMatrix = null;

        // unpad the image
        imgData = unPadImageAfterFourier(imgData);

        // get the number of rows and columns of the unpadded image
        numRows = numRows / 2;
        // Back to the original size so the MemoryImageSource dimensions match the unpadded pixel
        // count.
        numCols = numCols / 2;

        // create and image
        int[] imgDataOneD = PixelExtractor.toOneDImg(imgData);
        imgData = null;
        return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
    }

    protected static double[][] createLowPassFilter(int m, int n, double frequency)
    {
        double[][] lowPassFilter = new double[m][n];
        
        for(int u = 0; u < m; u++)
        {
            for(int v = 0; v < n; v++)
            {
                // Squared distance from the centre (m / 2, n / 2), where the period shift places
                // the zero frequency. Comparing against frequency squared avoids a square root.
                double distance = Math.pow(u - ((double) m / 2), 2) + Math.pow(v - ((double) n / 2), 2);
                if(distance <= Math.pow(frequency, 2))
                {
                    // A circular mask: 1 inside the radius, 0 outside. With m = n = 8 and
                    // frequency 2, (4, 6) is at distance 2 and kept, while (5, 6) is at squared
                    // distance 5 and removed. The default frequency 0 keeps only the centre
                    // element.
                    lowPassFilter[u][v] = 1;
                }
                else
                {
                    lowPassFilter[u][v] = 0;
                }
            }
        }
        
        return lowPassFilter;
    }
}
