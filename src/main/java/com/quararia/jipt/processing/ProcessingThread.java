package com.quararia.jipt.processing;

import com.quararia.jipt.gui.ImageProcessingGui;

import java.awt.Image;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * This thread is used to transform the image data as a separate thread so that
 * the GUI is not blocked waiting for transform to be completed. First a JLabel
 * in a JFrame is brought up in order to inform the user that it needs to wait
 * for processing to be completed.
 */
public class ProcessingThread extends Thread
{
    private ImageProcessingGui imageProcessingGui = null;
    private ImageOperator imageOperator = null;

    /**
     * Initialize processing thread data.
     * 
     * @param imageProcessingGui
     *            GUI that contains the image to be transformed (processed)
     * @param imageOperator
     *            Image operator to be used for transformation on the image
     */
    public ProcessingThread(ImageProcessingGui imageProcessingGui, ImageOperator imageOperator)
    {
        super();
        this.imageOperator = imageOperator;
        this.imageProcessingGui = imageProcessingGui;
    }

    /**
     * Transform the image using the imageOperator given to the processing
     * thread at initialization.
     */
    public void run()
    {
        // setup message
        JFrame frame = new JFrame("Processing...");
        JLabel text = new JLabel("Processing...");
        frame.setLocation(500, 300);
        frame.add(text);
        frame.pack();
        frame.setVisible(true);

        // The transform runs on this thread, not the caller's, while the message frame stays
        // visible.
        Image image = imageOperator.transform(imageProcessingGui.getDisplayedImage());

        // A null result leaves the displayed image unchanged.
        if (image != null)
        {
            imageProcessingGui.setDisplayedImage(image);
        }

        // The frame is disposed only after transform returns, so it stays up for the whole run.
        frame.dispose();
    }

}
