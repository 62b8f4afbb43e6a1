/*
 * Handles the resize frame's button: it parses a whole-number percentage, stores it on the
 * operator, transforms the GUI's current image and displays the result if one is returned.
 */
package com.quararia.jipt.gui.listener.inputbox;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.processing.ResizeImageOperator;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ResizeInputListener implements ActionListener
{
	private JTextField inputField = null;
	private ImageProcessingGui imageGui = null;
	private ResizeImageOperator resizeImageOperator = null;

	public ResizeInputListener(ImageProcessingGui imageGui, ResizeImageOperator resizeImageOperator,	JTextField inputField)
	{
		super();
		
		this.resizeImageOperator = resizeImageOperator;
		this.imageGui = imageGui;
		this.inputField = inputField;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		int resizePercent;
		try
		{
			// Integer.parseInt does not trim, so " 50", "50%" or "12.5" are rejected, while "0" or
			// "-20" parse and are passed on unchanged.
			resizePercent = Integer.parseInt(inputField.getText());
		}
		catch(NumberFormatException exception)
		{
			JOptionPane.showMessageDialog(imageGui, "The resize percentage must be a whole number.");
			return;
		}
		
		// The percentage is set before transform, on the operator instance shared with every frame
		// the menu opens.
		resizeImageOperator.setResizePercent(resizePercent);
		
		Image image = resizeImageOperator.transform(imageGui.getDisplayedImage());
		
		// On a null result the displayed image stays as it was.
		if(image != null)
		{
			imageGui.setDisplayedImage(image);
		}
		
	}

}
