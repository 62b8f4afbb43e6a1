/*
 * Checks the two failures of ImageCreator.createImage: a path with no file throws
 * FileNotFoundException, and a file that is no picture gives null.
 */
package com.quararia.jipt.util;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageCreatorTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(expected = FileNotFoundException.class)
	public void aMissingFileIsNotFound() throws Exception
	{
		ImageCreator.createImage(new File(folder.getRoot(), "missing.png").getPath());
	}

	@Test
	public void aFileThatIsNoPictureGivesNull() throws Exception
	{
		File file = folder.newFile("notes.png");
		// The .png name does not matter: ImageIO.read gives null when no reader recognises the
		// content.
		Files.writeString(file.toPath(), "no picture");

		assertNull(ImageCreator.createImage(file.getPath()));
	}
}
