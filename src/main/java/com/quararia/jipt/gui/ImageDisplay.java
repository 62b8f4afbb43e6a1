package com.quararia.jipt.gui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Shows a picture in a window of its own, beside the main window.
 */
public class ImageDisplay
{
	public static void displayImage(Image image, String title)
	{
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(new JScrollPane(new JLabel(new ImageIcon(image))));
		frame.pack();
		frame.setVisible(true);
	}
}
