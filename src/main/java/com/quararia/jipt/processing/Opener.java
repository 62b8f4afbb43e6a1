package com.quararia.jipt.processing;

import java.awt.Image;

/**
 * Performs a morphological opening which is an eroding transformation of the
 * image data followed by a dilating transformation.
 */
public class Opener extends ImageOperator
{
    /**
     * Transforms image data, first by eroding it and then by dilating it.
     * 
     * @param image
     *            Image to transform/erode
     * @return an image which has been eroded then dilated
     */
    public Image transform(Image image)
    {
        // Erosion must come before dilation; the reverse order gives a closing instead of an
        // opening.
        Eroder eroder = new Eroder();
        image = eroder.transform(image);
        Dilater dilater = new Dilater();
        image = dilater.transform(image);

        return image;
    }
}
