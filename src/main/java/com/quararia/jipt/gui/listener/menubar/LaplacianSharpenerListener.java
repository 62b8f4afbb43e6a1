/*
 * Menu listener that sharpens the GUI's current image with the given LaplacianSharpener and
 * displays the result.
 */
package com.quararia.jipt.gui.listener.menubar;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.processing.LaplacianSharpener;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LaplacianSharpenerListener implements ActionListener
{
	private ImageProcessingGui sourceGui = null;
	private LaplacianSharpener imageOperator = null;
	
	public LaplacianSharpenerListener(ImageProcessingGui sourceGui, LaplacianSharpener imageOperator)
	{
		super();
		
		this.sourceGui = sourceGui;
		this.imageOperator = imageOperator;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Runs synchronously inside actionPerformed, on the Swing event thread, so the window is
		// blocked until transform returns; a null result leaves the old image shown.
		Image image = imageOperator.transform(sourceGui.getDisplayedImage());
		
		if(image != null)
		{
			sourceGui.setDisplayedImage(image);
		}
	}

}
