package com.quararia.jipt.processing;

import com.quararia.jipt.util.PixelExtractor;

import java.awt.Container;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class LaplacianSharpener extends ImageOperator
{
    /**
     * Weight of the Laplacian response added back to the original; 1 unless set through the
     * constructor or setC.
     */
    private double c = 1;
    
    public LaplacianSharpener()
    {
        super();
    }
    
    public LaplacianSharpener(double c)
    {
        this.c = c;
    }
    
    public void setC(double c)
    {
        this.c = c;
    }

    /**
     * Sharpens image data by applying a laplacian filter to it. First the image data
     * is padded by one pixel on all sides and is filtered with a laplacian filter, the
     * padding is then removed and the filtered data, times c, is added to the original image,
     * resulting in data of the same size as the original image.
     * @param image
     *            image to apply laplacian filer to.
     * @return the sharpened image
     */
    public Image transform(Image image)
    {
        int[][][] imgData = PixelExtractor.getPixelData(image);
        // Sizes are taken before padding, so the loops below run over the original image and the
        // result keeps its size.
        int numRows = imgData.length;
        int numCols = imgData[0].length;

        int[][][] laplacianImgData = new int[numRows][numCols][4];
        // With one pixel of padding, original pixel (row, col) sits at (row + 1, col + 1), so the
        // 3 x 3 window starting at (row, col) never leaves the array.
        imgData = padImageAllSides(imgData, 1);

        // create the filter
        double[][] filter = new double[3][3];
        // The weights sum to zero, so flat regions give 0 and stay unchanged once added back. For
        // a pixel of 100 with four neighbours of 80, the response is 400 - 320 = 80, giving 180
        // when c is 1.
        filter[0][0] = 0;
        filter[0][1] = -1;
        filter[0][2] = 0;
        filter[1][0] = -1;
        filter[1][1] = 4;
        filter[1][2] = -1;
        filter[2][0] = 0;
        filter[2][1] = -1;
        filter[2][2] = 0;

        // apply the filter
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                laplacianImgData[row][col][0] = 255;
                for (int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    laplacianImgData[row][col][colorIndex] = (int) Math.round((imgData[row][col][colorIndex] * filter[0][0]
                            + imgData[row][col + 1][colorIndex] * filter[0][1] + imgData[row][col + 2][colorIndex] * filter[0][2]
                            + imgData[row + 1][col][colorIndex] * filter[1][0] + imgData[row + 1][col + 1][colorIndex] * filter[1][1]
                            + imgData[row + 1][col + 2][colorIndex] * filter[1][2] + imgData[row + 2][col][colorIndex] * filter[2][0]
                            + imgData[row + 2][col + 1][colorIndex] * filter[2][1] + imgData[row + 2][col + 2][colorIndex] * filter[2][2]));
                }
            }
        }
        // Unpadding realigns imgData with laplacianImgData so the same indices name the same
        // pixel.
        imgData = unPadImageAllSides(imgData, 1);
        
        for (int row = 0; row < numRows; row++)
        {
            for (int col = 0; col < numCols; col++)
            {
                for(int colorIndex = 1; colorIndex < 4; colorIndex++)
                {
                    laplacianImgData[row][col][colorIndex] = (int) Math.round(c * laplacianImgData[row][col][colorIndex]) + imgData[row][col][colorIndex];
                    // Clamped here because the sum can fall outside 0 to 255.
                    if(laplacianImgData[row][col][colorIndex] < 0)
                    {
                        laplacianImgData[row][col][colorIndex] = 0;
                    }
                    else if(laplacianImgData[row][col][colorIndex] >= 255)
                    {
                        laplacianImgData[row][col][colorIndex] = 255;
                    }
                }
            }
        }
        
        int[] imgDataOneD = PixelExtractor.toOneDImg(laplacianImgData);
        return new Container().createImage(new MemoryImageSource(numCols, numRows, imgDataOneD, 0, numCols));
    }
}
