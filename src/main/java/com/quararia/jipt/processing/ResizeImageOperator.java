package com.quararia.jipt.processing;

/**
 * Image operator base class to be used when resizing an image in order to produce
 * a new image to a percentage of the old image.
 */
public abstract class ResizeImageOperator extends ImageOperator
{
    /**
     * 100 means the original size.
     */
    private int resizePercent = 100;
    
    public ResizeImageOperator()
    {
        super();
    }
    
    /**
     * Initialize the new resize percent.
     * 
     * @param resizePercent percentage of the original image to resize.
     */
    public ResizeImageOperator(int resizePercent)
    {
        // Stored as given: unlike setResizePercent, values below 1 are not replaced with 100.
        this.resizePercent = resizePercent;
    }
    
    /**
     * Get the resize percentage.
     * 
     * @return the resize percentage
     */
    public int getResizePercent()
    {
        return resizePercent;
    }

    /**
     * Set the resize percentage. If a value less than 1 is used, it will be set
     * back to 100.
     * 
     * @param resizePercent
     *            percentage of the original image to resize
     */
    public void setResizePercent(int resizePercent)
    {
        this.resizePercent = resizePercent > 0 ? resizePercent : 100;
    }
}
