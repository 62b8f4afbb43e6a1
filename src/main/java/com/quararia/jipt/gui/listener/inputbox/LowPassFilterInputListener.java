/*
 * Handles the low-pass frame's Filter button: it parses the typed frequency, stores it on the
 * filter, runs the filter on the GUI's current image and shows the result.
 */
package com.quararia.jipt.gui.listener.inputbox;

import com.quararia.jipt.gui.ImageProcessingGui;
import com.quararia.jipt.processing.LowPassFilter;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class LowPassFilterInputListener implements ActionListener
{
	private JTextField inputField = null;
	private ImageProcessingGui imageGui = null;
	private LowPassFilter lowPassFilter = null;

	public LowPassFilterInputListener(ImageProcessingGui imageGui, LowPassFilter lowPassFilter,	JTextField inputField)
	{
		super();
		
		this.lowPassFilter = lowPassFilter;
		this.imageGui = imageGui;
		this.inputField = inputField;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		double frequency;
		try
		{
			// Double.parseDouble ignores surrounding spaces and accepts forms such as "2.5", "1e2"
			// or "NaN"; an empty field or "abc" throws and leads to the dialog below.
			frequency = Double.parseDouble(inputField.getText());
		}
		catch(NumberFormatException exception)
		{
			JOptionPane.showMessageDialog(imageGui, "The low pass frequency must be a number.");
			// Returning here leaves both the filter's frequency and the displayed image unchanged.
			return;
		}
		
		lowPassFilter.setFrequency(frequency);
		
		Image image = lowPassFilter.transform(imageGui.getDisplayedImage());
		
		// A null result from transform keeps the current image on display.
		if(image != null)
		{
			imageGui.setDisplayedImage(image);
		}
		
	}

}
