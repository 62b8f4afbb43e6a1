/*
 * Main window that shows the current picture centered in a scrollable label under a menu bar given
 * this frame; closing it exits the program.
 */
package com.quararia.jipt.gui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * The main window: the File and Operations menus above the picture that is
 * being processed.
 */
public class ImageProcessingGui extends JFrame
{
	private static final long serialVersionUID = 4390517286230194178L;

	private volatile Image displayedImage = null;
	private JLabel imageLabel = new JLabel("", JLabel.CENTER);

	public ImageProcessingGui()
	{
		super();

		setTitle("JIPT");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setJMenuBar(new ImageProcessingMenuBar(this));
		add(new JScrollPane(imageLabel));
		setSize(800, 600);
	}

	public Image getDisplayedImage()
	{
		return displayedImage;
	}

	public void setDisplayedImage(Image image)
	{
		displayedImage = image;
		// Keeps the field and the shown icon in step; getDisplayedImage returns the picture last
		// passed here, or null before any call.
		imageLabel.setIcon(new ImageIcon(image));
	}
}
