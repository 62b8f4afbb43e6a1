/*
 * Small window that collects a low-pass frequency; its Filter button hands the text field, filter
 * and GUI to LowPassFilterInputListener, which parses the value and runs the filter.
 */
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
		
		JLabel frequencyLabel = new JLabel("Low Pass Frequency: ");
		JTextField frequencyInput = new JTextField();
		frequencyInput.setColumns(3);
		JButton filterButton = new JButton("Filter");
		// The listener keeps the field itself, not its text, so whatever is typed when Filter is
		// pressed is what gets parsed.
		filterButton.addActionListener(new LowPassFilterInputListener(sourceGui, lowPassFilter, frequencyInput));
		
		JPanel inputPanel = new JPanel();
		inputPanel.add(frequencyLabel);
		inputPanel.add(frequencyInput);
		inputPanel.add(filterButton);
		
		add(inputPanel);
		
		// Sizes the window to the panel's preferred size; with setColumns(3) the field is about
		// three characters wide. No location is set, so the window opens at the default position.
		pack();
	}

	@SuppressWarnings("unused")
	private LowPassFilterInputFrame()
	{
		// Force constructor with parameters
	}

}
