package com.quararia.jipt.util;

import java.awt.Image;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads pictures from files.
 */
public class ImageCreator
{
	/**
	 * Reads the PNG, JPEG, GIF or BMP file at the given path.
	 * 
	 * @param path
	 *            path of the picture file
	 * @return the picture, or null where the file is not a picture that can be
	 *         read
	 * @throws FileNotFoundException
	 *             where there is no such file
	 */
	public static Image createImage(String path) throws FileNotFoundException
	{
		File file = new File(path);
		if (!file.isFile())
		{
			throw new FileNotFoundException(path);
		}

		try
		{
			return ImageIO.read(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
