/*
 * Menu listener that opens a new LowPassFilterInputFrame on each click, giving it the GUI and the
 * single LowPassFilter it was built with.
 */
package com.quararia.jipt.gui.listener.menubar;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.gui.LowPassFilterInputFrame;
import com.quararia.jipt.processing.LowPassFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LowPassFilterListener implements ActionListener
{
	private ImageProcessingGui sourceGui = null;
	private LowPassFilter imageOperator = null;
	
	public LowPassFilterListener(ImageProcessingGui sourceGui, LowPassFilter imageOperator)
	{
		super();
		
		this.sourceGui = sourceGui;
		this.imageOperator = imageOperator;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Several frames can be open at once, and all of them share that one filter.
		new LowPassFilterInputFrame(sourceGui, imageOperator).setVisible(true);
	}

}
