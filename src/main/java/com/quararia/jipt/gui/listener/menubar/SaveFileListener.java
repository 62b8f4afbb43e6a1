/*
 * Writes the picture the main window shows to a PNG file the user picks. On an action it opens a
 * save dialog that starts in ./images, turns the displayed image into pixels through
 * PixelExtractor, rebuilds them as an ARGB BufferedImage and writes that with ImageIO. A failed
 * write is reported in a message dialog over the window.
 */
package com.quararia.jipt.gui.listener.menubar;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.util.PixelExtractor;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveFileListener implements ActionListener
{
	/**
	 * The window whose displayed image is saved; it is also the parent of the error dialog.
	 */
	private ImageProcessingGui imageProcessingGui = null;
	
	public SaveFileListener(ImageProcessingGui imageProcessingGui)
	{
		super();
		this.imageProcessingGui = imageProcessingGui;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File("./images"));
		int returnVal = fileChooser.showSaveDialog(null);
		Image image = imageProcessingGui.getDisplayedImage();
		
		if(returnVal == JFileChooser.APPROVE_OPTION && image != null)
		{
			// the operators' images load only when asked, so build the file's image from the pixels
			int[][][] imgData = PixelExtractor.getPixelData(image);
			int numRows = imgData.length;
			// imgData[0] needs a picture with at least one row.
			int numCols = imgData[0].length;
			BufferedImage bufferedImage = new BufferedImage(numCols, numRows, BufferedImage.TYPE_INT_ARGB);
			// With a scan size of numCols, setRGB takes row-major pixels, which is the layout
			// toOneDImg gives; in a 2-wide picture, row 1 col 0 sits at index 2.
			bufferedImage.setRGB(0, 0, numCols, numRows, PixelExtractor.toOneDImg(imgData), 0, numCols);
			
			try {
				// The chosen file is written as named, with no ".png" added, and its content is
				// PNG whatever its extension.
				ImageIO.write(bufferedImage, "png", fileChooser.getSelectedFile());
			} catch (IOException e) {
				e.printStackTrace();
				// The exception's message goes into the dialog, so the user sees why the write
				// failed.
				JOptionPane.showMessageDialog(imageProcessingGui, "The picture could not be saved: " + e.getMessage());
			}
		}

	}

}
