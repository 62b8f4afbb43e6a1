/*
 * Starts the program by creating the image processing GUI and making it visible.
 */
package com.quararia.jipt.main;

import com.quararia.jipt.gui.ImageProcessingGui;

public class Main {
	
	public static void main(String[] args){
		ImageProcessingGui gui = new ImageProcessingGui();
		gui.setVisible(true);
	}

}
