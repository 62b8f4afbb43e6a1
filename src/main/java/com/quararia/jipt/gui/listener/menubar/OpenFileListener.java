/*
 * Lets the user pick a file with a Swing chooser, loads it through ImageCreator and, if an image
 * comes back, makes it the GUI's displayed image.
 */
package com.quararia.jipt.gui.listener.menubar;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.util.ImageCreator;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFileChooser;

public class OpenFileListener implements ActionListener
{
	private ImageProcessingGui imageProcessingGui = null;
	
	public OpenFileListener(ImageProcessingGui imageProcessingGui)
	{
		super();
		this.imageProcessingGui = imageProcessingGui;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		JFileChooser fileChooser = new JFileChooser();
		// The relative path is resolved against the process's working directory.
		fileChooser.setCurrentDirectory(new File("./images"));
		// A null parent means the dialog is not tied to the main window; cancelling or closing it
		// skips everything below.
		int returnVal = fileChooser.showOpenDialog(null);
		
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			Image image = null;
			
			try {
				image = ImageCreator.createImage(file.getAbsolutePath());
			} catch (FileNotFoundException e) {
				// When the file is not found, the trace is printed, image stays null and the
				// displayed image is left unchanged.
				e.printStackTrace();
			}
			
			if(image != null)
			{
				imageProcessingGui.setDisplayedImage(image);
			}
		}

	}

}
