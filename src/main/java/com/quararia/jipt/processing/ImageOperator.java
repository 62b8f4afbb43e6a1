package com.quararia.jipt.processing;

import java.awt.Image;

/**
 * Image operators are used to transform image data in one form or another. For
 * instance, resizing an image would be done by an Image Operator. Image Operators are
 * implemented by specifying what kind of transformation should be performed in
 * the transform(Image image) method. In the end, an image is returned whose data
 * has been transformed.
 */
public abstract class ImageOperator
{
    /**
     * Method which all Image Operators should have. Simple transform the data of
     * the given image and return that image. Do not modify input Image.
     * 
     * @param image
     *            image on which to perform the transformation operation
     * @return image that has been transformed
     */
    public abstract Image transform(Image image);

    /**
     * Pads an image by padSize pixels on all sides. Essentially adds a border
     * around the image along its outside.
     * 
     * @param imgData
     *            block of image data
     * @param padSize
     *            number of pixels to add on each side
     * @return an image that's padSize pixels larger on each side
     */
    public static int[][][] padImageAllSides(int[][][] imgData, int padSize)
    {
        // Pixel data is indexed [row][col][channel] with four channels; channel 0 is held at 255
        // throughout these helpers and channels 1 to 3 carry the colour values. At least one row
        // is required, since the column count is read from row 0.
        int numRows = imgData.length;
        int numCols = imgData[0].length;

        // For example, a 3 x 5 image with padSize 1 becomes 5 x 7, and the original pixel (0, 0)
        // lands at (1, 1).
        int newNumRows = numRows + 2 * padSize;
        int newNumCols = numCols + 2 * padSize;
        int[][][] paddedImgData = new int[newNumRows][newNumCols][4];
        for (int row = 0; row < newNumRows; row++)
        {
            for (int col = 0; col < newNumCols; col++)
            {
                for (int colorIndex = 0; colorIndex < 4; colorIndex++)
                {
                    // Border pixels get channel 0 set to 255 and 0 in every colour channel, so
                    // filters see black around the edges.
                    paddedImgData[row][col][colorIndex] = colorIndex == 0 ? 255 : 0;
                }
            }
        }
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for (int colorIndex = 0; colorIndex < 4; colorIndex++)
                {
                    // Every input pixel needs at least four entries; the output always has exactly
                    // four.
                    paddedImgData[row + padSize][col + padSize][colorIndex] = imgData[row][col][colorIndex];
                }
            }
        }

        return paddedImgData;
    }

    /**
     * Pads an image by padSize pixels on all sides. Essentially adds a border
     * around the image.
     * 
     * @param imgData
     *            block of image data
     * @param padSize
     *            number of pixels to add on each side
     * @return an image that's padSize pixels larger on each side
     */
    public static double[][][] padImageAllSides(double[][][] imgData, int padSize)
    {
        int numRows = imgData.length;
        int numCols = imgData[0].length;
        // Unlike the int version, the channel count follows the input rather than being fixed at
        // four.
        int numThirdArray = imgData[0][0].length;

        int newNumRows = numRows + 2 * padSize;
        int newNumCols = numCols + 2 * padSize;
        double[][][] paddedImgData = new double[newNumRows][newNumCols][numThirdArray];
        for (int row = 0; row < newNumRows; row++)
        {
            for (int col = 0; col < newNumCols; col++)
            {
                for (int colorIndex = 0; colorIndex < numThirdArray; colorIndex++)
                {
                    paddedImgData[row][col][colorIndex] = colorIndex == 0 ? 255 : 0;
                }
            }
        }
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for (int colorIndex = 0; colorIndex < numThirdArray; colorIndex++)
                {
                    paddedImgData[row + padSize][col + padSize][colorIndex] = imgData[row][col][colorIndex];
                }
            }
        }

        return paddedImgData;
    }

    /**
     * Bounds image color data between 0 and 255.
     * 
     * @param imgData
     *            block of image data
     * @return an image that has all rgb data values bounded between 0 and 255.
     */
    public static int[][][] boundImgData(int[][][] imgData)
    {
        // Clamps in place: the argument itself is changed and returned, not a copy. Channel 0 is
        // left as it is.
        int numRows = imgData.length;
        int numCols = imgData[0].length;
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    if (imgData[row][col][colorIndex] < 0)
                    {
                        imgData[row][col][colorIndex] = 0;
                    }
                    else if (imgData[row][col][colorIndex] > 255)
                    {
                        imgData[row][col][colorIndex] = 255;
                    }
                }
            }
        }

        return imgData;
    }

    /**
     * Adds two block of image data together and returns one block of image data
     * which is the sum of the other two.
     * 
     * @param imgData1
     *            block of image data
     * @param imgData2
     *            other block of image data
     * @return an "added" image
     */
    public static int[][][] addImageData(int[][][] imgData1, int[][][] imgData2)
    {
        // Output size comes from imgData1, so imgData2 must be at least as large in every
        // dimension. Sums are not clamped, so 200 + 100 gives 300; pass the result through
        // boundImgData to bring it back into 0 to 255.
        int numRows = imgData1.length;
        int numCols = imgData1[0].length;
        int[][][] addedData = new int[numRows][numCols][4];

        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                addedData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    addedData[row][col][colorIndex] = imgData1[row][col][colorIndex] + imgData2[row][col][colorIndex];
                }
            }
        }

        return addedData;
    }

    /**
     * Adds two block of image data together and returns one block of image data
     * which is the sum of the other two.
     * 
     * @param imgData1
     *            block of image data
     * @param imgData2
     *            other block of image data
     * @return an "added" image
     */
    public double[][][] addImageData(double[][][] imgData1, double[][][] imgData2)
    {
        int numRows = imgData1.length;
        int numCols = imgData1[0].length;
        double[][][] addedData = new double[numRows][numCols][4];

        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                addedData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    addedData[row][col][colorIndex] = imgData1[row][col][colorIndex] + imgData2[row][col][colorIndex];
                }
            }
        }

        return addedData;
    }

    /**
     * Takes the square root of the data in the image.
     * 
     * @param imgData
     *            block of image data
     * @return an image whose color data is the square root of the input
     */
    public static double[][][] squareRootImgData(int[][][] imgData)
    {
        // Negative colour values give NaN, as Math.sqrt does for any negative argument.
        int numRows = imgData.length;
        int numCols = imgData[0].length;
        double[][][] sqrtImgData = new double[numRows][numCols][4];

        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                sqrtImgData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    sqrtImgData[row][col][colorIndex] = Math.sqrt(imgData[row][col][colorIndex]);
                }
            }
        }

        return sqrtImgData;
    }

    /**
     * Divides one image by another. Dividing by 0 gives an infinite value of the
     * dividend's sign, and 0 where the dividend is 0 too.
     * 
     * @param imgData1
     *            block of image data
     * @param imgData2
     *            other block of image data
     * @return an "divided" image
     */
    public static double[][][] divideImgData(int[][][] imgData1, int[][][] imgData2)
    {
        int numRows = imgData1.length;
        int numCols = imgData1[0].length;
        double[][][] dividedImgData = new double[numRows][numCols][4];

        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                dividedImgData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    if (imgData2[row][col][colorIndex] != 0)
                    {
                        // The cast forces floating-point division, so 3 / 2 gives 1.5 rather than
                        // 1.
                        dividedImgData[row][col][colorIndex] = (double) imgData1[row][col][colorIndex]
                                / imgData2[row][col][colorIndex];
                    }
                    else
                    {
                        dividedImgData[row][col][colorIndex] = imgData1[row][col][colorIndex] == 0 ? 0 : imgData1[row][col][colorIndex] * Double.POSITIVE_INFINITY;
                    }
                }
            }
        }

        return dividedImgData;
    }

    /**
     * Simply multiplies image data by itself.
     * 
     * @param imgData
     *            block of image data
     * @return An image whose color data is multiplied by itself.
     */
    public static int[][][] squareImgData(int[][][] imgData)
    {
        // Squares in place and returns the same array. 255 squares to 65025, but any value above
        // 46340 overflows int and wraps.
        int numRows = imgData.length;
        int numCols = imgData[0].length;
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    imgData[row][col][colorIndex] *= imgData[row][col][colorIndex];
                }
            }
        }

        return imgData;
    }

    /**
     * Utility method to convert the given double block of image data to integer
     * image data.
     * 
     * @param doubleImgData
     *            block of image data
     * @return An image converted to int block
     */
    public static int[][][] toInt(double[][][] doubleImgData)
    {
        // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2. The output always
        // has four channels, with channel 0 forced to 255.
        int numRows = doubleImgData.length;
        int numCols = doubleImgData[0].length;
        int[][][] intImgData = new int[numRows][numCols][4];

        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                intImgData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    intImgData[row][col][colorIndex] = (int) Math.round(doubleImgData[row][col][colorIndex]);
                }
            }
        }

        return intImgData;
    }

    /**
     * Utility method to convert the given integer block of image data to double
     * image data.
     * 
     * @param intImgData
     *            int block of image data
     * @return An image converted to double block
     */
    public static double[][][] toDouble(int[][][] intImgData)
    {
        int numRows = intImgData.length;
        int numCols = intImgData[0].length;
        // Keeps the input's channel count, but channel 0 is overwritten with 255 whatever the
        // input held.
        int numThirdArray = intImgData[0][0].length;
        double[][][] doubleImgData = new double[numRows][numCols][numThirdArray];

        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                doubleImgData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < numThirdArray; colorIndex++)
                {
                    doubleImgData[row][col][colorIndex] = intImgData[row][col][colorIndex];
                }
            }
        }

        return doubleImgData;
    }

    /**
     * Removes padding from image on all sides.
     * 
     * @param imgData
     *            block of image data
     * @param unpadSize
     *            Size of padding to remove
     * @return the block of image data with the pad removed.
     */
    public static int[][][] unPadImageAllSides(int[][][] imgData, int unpadSize)
    {
        int numRows = imgData.length;
        int numCols = imgData[0].length;
        // Reverses padImageAllSides: a 5 x 7 block with unpadSize 1 becomes 3 x 5, taking the
        // pixels that start at (1, 1). If 2 * unpadSize exceeds either dimension, the new size is
        // negative and the allocation throws NegativeArraySizeException.
        int totalPad = 2 * unpadSize;
        // create an array which will be 2 * unpadSize less rows and columns
        // than the original image
        int newNumRows = numRows - totalPad;
        int newNumCols = numCols - totalPad;
        int[][][] unpaddedImgData = new int[newNumRows][newNumCols][4];

        // assign the new array all the non border image data
        for (int row = 0; row < newNumRows; row++)
        {
            for (int col = 0; col < newNumCols; col++)
            {
                for (int colorIndex = 0; colorIndex < 4; colorIndex++)
                {
                    unpaddedImgData[row][col][colorIndex] = imgData[row + unpadSize][col + unpadSize][colorIndex];
                }
            }
        }

        return unpaddedImgData;
    }

    /**
     * Scales the values of the the given block of image data to fall between 0
     * and 255.
     * 
     * @param imgData
     *            block of image data
     * @return the block of image data with updated scaled color values
     */
    protected static double[][][] scaleColorData(double[][][] imgData)
    {
        // Maps colour values linearly so the smallest becomes 0 and the largest 255. For example,
        // with min -10 and max 90, a value of 40 becomes 255 * 50 / 100 = 127.5.
        int numRows = imgData.length;
        int numCols = imgData[0].length;

        // get min and max values
        double min = imgData[0][0][1];
        // Both bounds start from the first pixel's first colour channel; channel 0 never takes
        // part in the search.
        double max = imgData[0][0][1];
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    if (imgData[row][col][colorIndex] < min)
                    {
                        min = imgData[row][col][colorIndex];
                    }
                    else if (imgData[row][col][colorIndex] > max)
                    {
                        max = imgData[row][col][colorIndex];
                    }
                }
            }
        }

        // scale factor
        double K = 255;
        // remap image data
        double[][][] scaledImgData = new double[numRows][numCols][4];
        // Channel 0 of the result is never written and stays 0.0.
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    scaledImgData[row][col][colorIndex] = K * ((imgData[row][col][colorIndex] - min) / (max - min));
                }
            }
        }

        return scaledImgData;
    }
}
