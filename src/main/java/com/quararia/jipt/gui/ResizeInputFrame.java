/*
 * Small window that collects a resize percentage; its Resize button passes the text field,
 * operator and GUI to ResizeInputListener, which parses the value and runs the resize.
 */
package com.quararia.jipt.gui;

import com.quararia.jipt.gui.listener.inputbox.ResizeInputListener;
import com.quararia.jipt.processing.ResizeImageOperator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ResizeInputFrame extends JFrame
{
	private static final long serialVersionUID = -8708265140878686839L;
	
	public ResizeInputFrame(ImageProcessingGui sourceGui, ResizeImageOperator resizeImageOperator)
	{
		super();
		
		setTitle("Image Resize Input");
		// Closing disposes only this window, so the main GUI keeps running; each menu click builds
		// a new frame.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Places the window's top-left corner 500 pixels right of and 300 pixels below the screen
		// origin.
		setLocation(500, 300);
		
		JLabel resizePercentLabel = new JLabel("Resize Percentage: ");
		JTextField resizePercentInput = new JTextField();
		resizePercentInput.setColumns(3);
		JButton resizeButton = new JButton("Resize");
		resizeButton.addActionListener(new ResizeInputListener(sourceGui, resizeImageOperator, resizePercentInput));
		
		JPanel inputPanel = new JPanel();
		inputPanel.add(resizePercentLabel);
		inputPanel.add(resizePercentInput);
		inputPanel.add(resizeButton);
		
		add(inputPanel);
		
		pack();
	}

	@SuppressWarnings("unused")
	private ResizeInputFrame()
	{
		// Force constructor with parameters
	}

}
