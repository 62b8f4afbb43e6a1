/*
 * Builds the application's menu bar: a File menu for opening and saving, and an Operations menu
 * with one item per image operation, each wired to the ImageProcessingGui passed in. Most
 * operation items use ImageOperationListener, which hands its operator to a new ProcessingThread
 * on each click. The low-pass and resize items first open an input frame to collect a parameter,
 * and the Laplacian item transforms directly inside its listener. Every operator object is created
 * once, when the menu bar is built, so each item reuses the same instance on every click.
 */
package com.quararia.jipt.gui;

import com.quararia.jipt.gui.listener.menubar.BilinearInterpolationScalerListener;
import com.quararia.jipt.gui.listener.menubar.ImageOperationListener;
import com.quararia.jipt.gui.listener.menubar.LaplacianSharpenerListener;
import com.quararia.jipt.gui.listener.menubar.LowPassFilterListener;
import com.quararia.jipt.gui.listener.menubar.OpenFileListener;
import com.quararia.jipt.gui.listener.menubar.SaveFileListener;
import com.quararia.jipt.processing.BilinearInterpolationScaler;
import com.quararia.jipt.processing.Blurer;
import com.quararia.jipt.processing.CannyEdgeDetector;
import com.quararia.jipt.processing.Closer;
import com.quararia.jipt.processing.ColorInvertor;
import com.quararia.jipt.processing.Dilater;
import com.quararia.jipt.processing.DiscreteFourierTransformer;
import com.quararia.jipt.processing.Eroder;
import com.quararia.jipt.processing.FastWaveletTransformer;
import com.quararia.jipt.processing.GaussianNoiseAdder;
import com.quararia.jipt.processing.GrayScaler;
import com.quararia.jipt.processing.HistogramEqualizer;
import com.quararia.jipt.processing.LaplacianSharpener;
import com.quararia.jipt.processing.LowPassFilter;
import com.quararia.jipt.processing.Opener;
import com.quararia.jipt.processing.SobelEdgeDetector;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ImageProcessingMenuBar extends JMenuBar
{
	private static final long serialVersionUID = -8999897272839615649L;

	/**
	 * The GUI reference is the only input, and it is handed to every listener, so all of them read
	 * and replace the same displayed image. Items are added to their menus in the order written,
	 * which is the order they appear on screen.
	 */
	public ImageProcessingMenuBar(ImageProcessingGui imageProcessingGui)
	{
		JMenu fileMenu = new JMenu("File");
		JMenu operationMenu = new JMenu("Operations");
		
		// File items get listeners that take only the GUI, since opening and saving need no
		// operator object.
		JMenuItem openMenuItem = new JMenuItem("Open");
		ActionListener openListener = new OpenFileListener(imageProcessingGui);
		openMenuItem.addActionListener(openListener);
		fileMenu.add(openMenuItem);
		
		JMenuItem saveMenuItem = new JMenuItem("Save");
		ActionListener saveListener = new SaveFileListener(imageProcessingGui);
		saveMenuItem.addActionListener(saveListener);
		fileMenu.add(saveMenuItem);
		
		JMenuItem gausMenuItem = new JMenuItem("Add Gaussian Noise");
		// ImageOperationListener is the generic path: it keeps the operator and starts a fresh
		// ProcessingThread with it and the GUI on each click. The items that use it differ only in
		// label and operator class.
		ActionListener gausListener = new ImageOperationListener(imageProcessingGui, new GaussianNoiseAdder());
		gausMenuItem.addActionListener(gausListener);
		operationMenu.add(gausMenuItem);
		
		JMenuItem blurMenuItem = new JMenuItem("Blur - Spatial Averaging");
		ActionListener blurListener = new ImageOperationListener(imageProcessingGui, new Blurer());
		blurMenuItem.addActionListener(blurListener);
		operationMenu.add(blurMenuItem);
		
		JMenuItem sobelMenuItem = new JMenuItem("Detect Edges - Sobel");
		ActionListener sobelListener = new ImageOperationListener(imageProcessingGui, new SobelEdgeDetector());
		sobelMenuItem.addActionListener(sobelListener);
		operationMenu.add(sobelMenuItem);
		
		JMenuItem cannyMenuItem = new JMenuItem("Detect Edges - Canny");
		ActionListener cannyListener = new ImageOperationListener(imageProcessingGui, new CannyEdgeDetector());
		cannyMenuItem.addActionListener(cannyListener);
		operationMenu.add(cannyMenuItem);
		
		JMenuItem dftMenuItem = new JMenuItem("Discrete Fourier Transform");
		ActionListener dftListener = new ImageOperationListener(imageProcessingGui, new DiscreteFourierTransformer());
		dftMenuItem.addActionListener(dftListener);
		operationMenu.add(dftMenuItem);
		
		JMenuItem fwtMenuItem = new JMenuItem("Fast Wavelet Transform");
		ActionListener fwtListener = new ImageOperationListener(imageProcessingGui, new FastWaveletTransformer());
		fwtMenuItem.addActionListener(fwtListener);
		operationMenu.add(fwtMenuItem);
		
		JMenuItem grayScaleMenuItem = new JMenuItem("Gray Scale");
		ActionListener grayScaleListener = new ImageOperationListener(imageProcessingGui, new GrayScaler());
		grayScaleMenuItem.addActionListener(grayScaleListener);
		operationMenu.add(grayScaleMenuItem);
		
		JMenuItem histogramEqualizeMenuItem = new JMenuItem("Histogram Equalization");
		ActionListener histogramEqualizeListener = new ImageOperationListener(imageProcessingGui, new HistogramEqualizer());
		histogramEqualizeMenuItem.addActionListener(histogramEqualizeListener);
		operationMenu.add(histogramEqualizeMenuItem);
		
		JMenuItem colorInvertorMenuItem = new JMenuItem("Invert Colors");
		ActionListener colorInvertorListener = new ImageOperationListener(imageProcessingGui, new ColorInvertor());
		colorInvertorMenuItem.addActionListener(colorInvertorListener);
		operationMenu.add(colorInvertorMenuItem);
		
		JMenuItem lowPassFilterMenuItem = new JMenuItem("Low Pass Filter");
		// This listener opens an input frame instead of running at once, because the filter needs
		// a frequency first. The single LowPassFilter created here goes to every frame it opens,
		// so a frequency set in one frame stays on that instance for later runs.
		ActionListener lowPassFilterListener = new LowPassFilterListener(imageProcessingGui, new LowPassFilter());
		lowPassFilterMenuItem.addActionListener(lowPassFilterListener);
		operationMenu.add(lowPassFilterMenuItem);
		
		JMenuItem closerMenuItem = new JMenuItem("Morphology - Close");
		ActionListener closerListener = new ImageOperationListener(imageProcessingGui, new Closer());
		closerMenuItem.addActionListener(closerListener);
		operationMenu.add(closerMenuItem);
		
		JMenuItem dilaterMenuItem = new JMenuItem("Morphology - Dilate");
		ActionListener dilateListener = new ImageOperationListener(imageProcessingGui, new Dilater());
		dilaterMenuItem.addActionListener(dilateListener);
		operationMenu.add(dilaterMenuItem);
		
		JMenuItem erodeMenuItem = new JMenuItem("Morphology - Erode");
		ActionListener erodeListener = new ImageOperationListener(imageProcessingGui, new Eroder());
		erodeMenuItem.addActionListener(erodeListener);
		operationMenu.add(erodeMenuItem);
		
		JMenuItem openerMenuItem = new JMenuItem("Morphology - Open");
		ActionListener openerListener = new ImageOperationListener(imageProcessingGui, new Opener());
		openerMenuItem.addActionListener(openerListener);
		operationMenu.add(openerMenuItem);
		
		JMenuItem bilinearResizeMenuItem = new JMenuItem("Resize - Bilinear Interpolation");
		// The listener and the resize frame only see this object as a ResizeImageOperator, so they
		// depend on setResizePercent and transform alone. A click asks for a percentage before
		// anything is scaled.
		ActionListener bilinearResizeListener = new BilinearInterpolationScalerListener(imageProcessingGui, new BilinearInterpolationScaler());
		bilinearResizeMenuItem.addActionListener(bilinearResizeListener);
		operationMenu.add(bilinearResizeMenuItem);
		
		JMenuItem laplaceSharpenMenuItem = new JMenuItem("Sharpen - Laplacian");
		// Unlike the generic items, this listener calls transform inside actionPerformed, so
		// sharpening runs on the Swing event thread and the window does not respond until it
		// returns.
		ActionListener laplaceSharpenListener = new LaplacianSharpenerListener(imageProcessingGui, new LaplacianSharpener());
		laplaceSharpenMenuItem.addActionListener(laplaceSharpenListener);
		operationMenu.add(laplaceSharpenMenuItem);

		// Only the two top-level menus are added to the bar; the items reach it through them.
		add(fileMenu);
		add(operationMenu);
	}
}
