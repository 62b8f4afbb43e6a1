/*
 * Menu listener for bilinear resizing that opens a fresh ResizeInputFrame on each click, passing
 * along the GUI and the one operator it was built with.
 */
package com.quararia.jipt.gui.listener.menubar;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.gui.ResizeInputFrame;
import com.quararia.jipt.processing.ResizeImageOperator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BilinearInterpolationScalerListener implements ActionListener
{
	private ImageProcessingGui sourceGui = null;
	private ResizeImageOperator imageOperator = null;
	
	public BilinearInterpolationScalerListener(ImageProcessingGui sourceGui, ResizeImageOperator imageOperator)
	{
		super();
		
		this.sourceGui = sourceGui;
		this.imageOperator = imageOperator;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Nothing is scaled here; the frame's button triggers the resize once a percentage is
		// entered.
		new ResizeInputFrame(sourceGui, imageOperator).setVisible(true);
	}

}
