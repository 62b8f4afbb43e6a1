/*
 * Generic menu listener that, on each click, starts a new ProcessingThread holding the GUI and the
 * operator given at construction, so the processing runs on that thread rather than on the Swing
 * event thread.
 */
package com.quararia.jipt.gui.listener.menubar;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.processing.ImageOperator;
import com.quararia.jipt.processing.ProcessingThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImageOperationListener implements ActionListener
{
	private ImageProcessingGui sourceGUI = null;
	private ImageOperator imageOperator = null;
	
	public ImageOperationListener(ImageProcessingGui sourceGui, ImageOperator imageOperator)
	{
		super();
		
		this.sourceGUI = sourceGui;
		this.imageOperator = imageOperator;
	}
	
	public ImageProcessingGui getSourceGUI()
	{
		return this.sourceGUI;
	}
	
	public ImageOperator getImageOperator()
	{
		return this.imageOperator;
	}
	
	public void setSourceGUI(ImageProcessingGui sourceGUI)
	{
		// actionPerformed reads this field at click time, so the next click works on the newly set
		// GUI.
		this.sourceGUI = sourceGUI;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		ProcessingThread thread = new ProcessingThread(sourceGUI, imageOperator);
		// No earlier thread is awaited, so rapid clicks start several threads with the same
		// operator instance.
		thread.start();
	}
}
