package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * The Sobel edge detector applies a filter to an image which creates an image
 * which is essentially a 2D derivative on the entire image.
 */
public class SobelEdgeDetector extends ImageOperator
{

    /**
     * Transforms image data using the sobel filter. A border is padded on all
     * sides and then removed, so the result has the same size as the input.
     * 
     * @param image
     *            image to apply Sobel filter to
     * @return edge detected image that has been generated using the Sobel edge
     *         detection transform
     */
    public Image transform(Image image)
    {
        // pull image data from image
        int[][][] imgData = PixelExtractor.getPixelData(image);
        int numRows = imgData.length;
        int numCols = imgData[0].length;

        // apply the sobel filter to the image
        imgData = applySobel(imgData);

        // create a new image in order to view the image post filter
        int[] imgDataOneD = PixelExtractor.toOneDImg(imgData);
        return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
    }

    /**
     * Convenience method to apply a sobel filter to given image.
     * 
     * @param imageData
     *            block of image data
     * @return an image that has been Sobel filtered
     */
    public static int[][][] applySobel(int[][][] imageData)
    {
        // Padding by one lets the 3 x 3 filters, which only write interior pixels, cover every
        // original pixel; the unused outer ring is cut off again by unPadImageAllSides.
        imageData = padImageAllSides(imageData, 1);
        int[][][] vertSobelData = applyVerticalSobel(imageData);
        int[][][] horizSobelData = applyHorizontalSobel(imageData);

        // The two responses are summed with their signs, not as magnitudes, and then clamped in
        // place to 0 to 255, so negative sums become 0. For a left-to-right step from 0 to 255,
        // the vertical filter gives 255 + 510 + 255 = 1020, the horizontal 0, and the pixel
        // becomes 255. The sum also forces channel 0 to 255.
        int[][][] imgData = addImageData(vertSobelData, horizSobelData);
        imgData = boundImgData(imgData);

        imgData = unPadImageAllSides(imgData, 1);

        return imgData;
    }

    /**
     * Applies a horizontal sobel filter to the given image.
     * 
     * @param imageData
     *            block of image data
     * @return an image that has been sobel filtered horizontally
     */
    public static int[][][] applyHorizontalSobel(int[][][] imageData)
    {
        int numRows = imageData.length;
        int numCols = imageData[0].length;
        int[][][] horizontalSobelImgData = new int[numRows][numCols][4];

        // create the appropriate filter of appropriate size
        double[][] horizontalFilter = new double[3][3];
        // Top row positive and bottom row negative, so this responds to change from row to row,
        // that is, to horizontal edges.
        horizontalFilter[0][0] = 1;
        horizontalFilter[0][1] = 2;
        horizontalFilter[0][2] = 1;
        horizontalFilter[1][0] = 0;
        horizontalFilter[1][1] = 0;
        horizontalFilter[1][2] = 0;
        horizontalFilter[2][0] = -1;
        horizontalFilter[2][1] = -2;
        horizontalFilter[2][2] = -1;

        // apply the filter
        for (int row = 0; row < numRows - 2; row++)
        {
            for (int col = 0; col < numCols - 2; col++)
            {
                // Channel 0 is copied from the centre pixel rather than set to 255.
                horizontalSobelImgData[row + 1][col + 1][0] = imageData[row + 1][col + 1][0];
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    horizontalSobelImgData[row + 1][col + 1][colorIndex] = (int) Math.round((imageData[row][col][colorIndex]
                            * horizontalFilter[0][0] + imageData[row][col + 1][colorIndex] * horizontalFilter[0][1]
                            + imageData[row][col + 2][colorIndex] * horizontalFilter[0][2] + imageData[row + 1][col][colorIndex]
                            * horizontalFilter[1][0] + imageData[row + 1][col + 1][colorIndex] * horizontalFilter[1][1]
                            + imageData[row + 1][col + 2][colorIndex] * horizontalFilter[1][2] + imageData[row + 2][col][colorIndex]
                            * horizontalFilter[2][0] + imageData[row + 2][col + 1][colorIndex] * horizontalFilter[2][1]
                            + imageData[row + 2][col + 2][colorIndex] * horizontalFilter[2][2]));
                }
            }
        }

        return horizontalSobelImgData;
    }

    /**
     * Applies a vertical sobel filter to the given image.
     * 
     * @param imageData
     *            block of image data
     * @return an image that has been sobel filtered vertically
     */
    public static int[][][] applyVerticalSobel(int[][][] imageData)
    {
        int numRows = imageData.length;
        int numCols = imageData[0].length;
        // create the appropriate filter of appropriate size
        double[][] verticalFilter = new double[3][3];
        // Left column negative and right column positive, so this responds to change across
        // columns, that is, to vertical edges.
        verticalFilter[0][0] = -1;
        verticalFilter[0][1] = 0;
        verticalFilter[0][2] = 1;
        verticalFilter[1][0] = -2;
        verticalFilter[1][1] = 0;
        verticalFilter[1][2] = 2;
        verticalFilter[2][0] = -1;
        verticalFilter[2][1] = 0;
        verticalFilter[2][2] = 1;

        // apply the filter
        int[][][] verticalSobelimageData = new int[numRows][numCols][4];
        // Same interior-only bounds as applyHorizontalSobel, so both results line up pixel for
        // pixel.
        for (int row = 0; row < numRows - 2; row++)
        {
            for (int col = 0; col < numCols - 2; col++)
            {
                verticalSobelimageData[row + 1][col + 1][0] = imageData[row + 1][col + 1][0];
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    verticalSobelimageData[row + 1][col + 1][colorIndex] = (int) Math.round((imageData[row][col][colorIndex]
                            * verticalFilter[0][0] + imageData[row][col + 1][colorIndex] * verticalFilter[0][1]
                            + imageData[row][col + 2][colorIndex] * verticalFilter[0][2] + imageData[row + 1][col][colorIndex]
                            * verticalFilter[1][0] + imageData[row + 1][col + 1][colorIndex] * verticalFilter[1][1]
                            + imageData[row + 1][col + 2][colorIndex] * verticalFilter[1][2] + imageData[row + 2][col][colorIndex]
                            * verticalFilter[2][0] + imageData[row + 2][col + 1][colorIndex] * verticalFilter[2][1]
                            + imageData[row + 2][col + 2][colorIndex] * verticalFilter[2][2]));
                }
            }
        }

        return verticalSobelimageData;
    }
}
