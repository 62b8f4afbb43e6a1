package com.quararia.jipt.gui;

import com.quararia.jipt.gui.listener.inputbox.LowPassFilterInputListener;
import com.quararia.jipt.processing.LowPassFilter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LowPassFilterInputFrame extends JFrame
{
	private static final long serialVersionUID = -8708265140878686839L;
	
	public LowPassFilterInputFrame(ImageProcessingGui sourceGui, LowPassFilter lowPassFilter)
	{
		super();
		
		setTitle("Low Pass Filter");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		JLabel resizePercentLabel = new JLabel("Low Pass Frequency: ");
		JTextField resizePercentInput = new JTextField();
		resizePercentInput.setColumns(3);
		JButton resizeButton = new JButton("Filter");
		resizeButton.addActionListener(new LowPassFilterInputListener(sourceGui, lowPassFilter, resizePercentInput));
		
		JPanel inputPanel = new JPanel();
		inputPanel.add(resizePercentLabel);
		inputPanel.add(resizePercentInput);
		inputPanel.add(resizeButton);
		
		add(inputPanel);
		
		pack();
	}

	@SuppressWarnings("unused")
	private LowPassFilterInputFrame()
	{
		// Force constructor with parameters
	}

}
